/*
 * Holds today_schedules as Courses objects plus an empty_text string.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxCourseListBean {
    public String empty_text;
    public List<Courses> today_schedules;
}
