/*
 * Summarises a study plan: heading texts, a course count and a list of Course entries carrying
 * ids, titles, and daily and total numbers.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PlanCourse {

    public String text;
    public String sub_text;
    /**
     * Stored separately from the courses list, so it need not equal courses.size().
     */
    public int courses_count;
    public List<Course> courses;

    public class Course {
        public int course_id;
        public String course_img;
        public String course_title;
        public int daily_num;
        public String daily_num_text;
        public int is_actual;
        public int first_duration;
        public int total_num;
        public int study_plan_id;
    }

}
