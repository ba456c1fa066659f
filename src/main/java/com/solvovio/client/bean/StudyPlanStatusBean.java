/*
 * Status data for study plans; it extends ResultData with itself as the type argument.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

public class StudyPlanStatusBean extends ResultData<StudyPlanStatusBean> {
    public int have_planned_course;
    public int status;
    public String text_one;
    public String text_one_name;
    public String text_two;
}
