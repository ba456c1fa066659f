/*
 * Groups courses by level, each level holding Courses objects, alongside a ScoreInfo summary of
 * exam state.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

public class FxCourseSubjectBean {
    public ScoreInfo score_info;
    public List<CourseInfo> courses;
    public String empty_text;

    public class CourseInfo {
        public String level_name;
        public String level_score_text;
        public String level_id;
        public String level_score;
        public List<Courses> level_courses;
    }

    public class ScoreInfo implements Serializable {
        public long time;
        public String title;
        public String desc;
        public String total_score;

        public String is_host_text; //我是主考官
        public String resit_exam_text; //重考
        public String dry_run_text; //重考
        public String dry_run_title; //重考

        public int is_host; // 1是，0不是
        public int resit_exam; // 1是，0不是
        public String dry_run_id;
        public String exam_record_id;
        public String course_subject_id;

        /**
         * Only the exact string "0" makes this false. A null dry_run_id returns true because
         * equals is called on the literal.
         */
        public boolean isUsable() {
            return !"0".equals(dry_run_id);
        }

        /**
         * Only resit_exam 1 gives true. Any other value, including the unset 0, gives false.
         */
        public boolean isResitAble() {
            return resit_exam == 1;
        }
    }
}
