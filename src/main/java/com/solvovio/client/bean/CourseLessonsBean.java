/*
 * Lesson list of one course. Each lesson keeps an isSelect flag, false by default, for marking the
 * chosen lesson.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CourseLessonsBean {

    public String course_title;
    public List<CourseLesson> course_lessons;


    public class CourseLesson {
        public String id;
        public String sign;
        public String id_sign;
        public String lesson_title;
        public String lesson_url;

        public boolean isSelect;//是否是选中课程

    }

}
