/*
 * Wraps a run summary: exercise, right and wrong counts, a score string and follow-up flags.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

public class FxExamOverBean implements Serializable {
    public ExamOver data;

    public class ExamOver implements Serializable {
        public String over_text;
        public int exercise_num;
        public int right_num;
        public int wrong_num;
        public String score;
        public String dry_run_id;
        public String title;
        public String desc;
        public int status;// 0（不合格） 是 1（合格） 否
        public long time;
        public int go_on;
        public String go_on_text;
        public int view_detail;

        /**
         * True only when status is 1. A status of 0 or any other value reads as not passed.
         */
        public boolean isPassed() {
            return status == 1;
        }
    }
}
