/*
 * Groups Trainer entries by category: trainers_tree is a list of categories, and each category
 * carries its id, its name and its own trainers list.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 首页-改编练习-全部课程
 */

public class PracticeCourseListBean {

    public List<CourseCategory> trainers_tree;

    public class CourseCategory {
        public String category_id;
        public String category_name;

        public List<Trainer> trainers;

    }
}
