/*
 * Month calendar data whose calendar field is a grid: an outer list of rows, each a list of day
 * cells.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FinishCalendarBean {
    public String title;
    public String tips_text;
    public String star_text;
    public String current_month;
    public List<List<Calendar>> calendar;

    public class Calendar {
        public int day_status;// (0,默认,1当前,2过期.)
        public String day_time;
        public String day_text;
        public int is_point;
    }

}
