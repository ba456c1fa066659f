/*
 * One exam subject with its id, name and type code; lists of it appear in ExaminationDataBean and
 * ExaminationSignUpBean.
 */
package com.solvovio.client.bean;

/**
 * 考级科目
 */
public class CourseListBean {
    private int course_id;
    private String course_name;
    private int course_type;

    public int getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public int getCourse_type() {
        return course_type;
    }
}
