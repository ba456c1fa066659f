/*
 * Holds a list of Courses under subject_courses.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxMyCourseRecommendBean {
    public List<Courses> subject_courses;
}
