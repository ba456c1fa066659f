/*
 * A named group of selectable pieces; each ExaminationProjectBean in the list carries its own
 * local check state.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 报名曲目分组
 */
public class ExaminationCourseBean {
    private String name;
    private List<ExaminationProjectBean> list;

    public String getName() {
        return name;
    }

    public List<ExaminationProjectBean> getList() {
        return list;
    }
}
