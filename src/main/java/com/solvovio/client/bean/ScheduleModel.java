/*
 * Pairs a Date with a selected flag for a date-picking dialog.
 */
package com.solvovio.client.bean;

import java.util.Date;

/**
 * des:选择日期弹框
 */

public class ScheduleModel {

    /**
     * Keeps the given Date reference as is; selected starts false.
     */
    public ScheduleModel(Date date) {
        this.date = date;
    }

    public ScheduleModel() {
    }

    public Date date;
    public boolean selected;
}
