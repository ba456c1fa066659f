/*
 * Holds a week strip and today's courses.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxMyCourseBean {
    public List<Week> week_info;
    public List<MyCourse> today_courses;

    public class Week {
        public int week;
        public String week_text;
        public String date;
        public int is_choice;

        /**
         * Only is_choice 1 marks a week entry as chosen.
         */
        public boolean isChoice() {
            return is_choice == 1;
        }
    }

    /**
     * Inherits every Courses field and predicate, and adds an end time text and a list of title
     * and content pairs.
     */
    public class MyCourse extends Courses {
        public String end_time_text;
        public List<Item> contents;
    }

    public class Item {
        public String title;
        public String content;
    }
}
