/*
 * Describes a schedule as rows. Each row is a subject with its own list of timed Schedule entries,
 * a display type, enrollment flags and expiry data. This nested Schedule is a different type from
 * Courses.Schedule.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxCourseScheduleBean {
    public String now_week_text;
    public List<Row> calendar;

    public class Row {
        public String subject_id;
        public String big_type;
        public String category_name;
        public List<Schedule> schedules;
        public int type; // 0 正常显示 1 日历 2 空提示
        public int enroll_status; // 0 重新报名 1 续订楼层
        public int expiry_time;
        public String expiry_time_text;
        public String pay_order;

        public String desc;
        public String course_text;
        public String schedule_text;

        public int use_num;
        public int book_num;
        public String price;

        public int is_enroll;

        /**
         * True only when enroll_status is 1. The default 0 reads as not enrollable.
         */
        public boolean enrollEnable() {
            return enroll_status == 1;
        }

        /**
         * Reads is_enroll, a field separate from enroll_status. Only 1 gives true.
         */
        public boolean isEnroll() {
            return is_enroll == 1;
        }
    }

    public class Schedule {
        public int week;
        public String schedule_id;
        public String title;
        public String school_course_id;

        public String start_time_text;
        public int start_time;
        public String end_time_text;
        public int end_time;
    }
}
