/*
 * Lists exam records, each with a title, score, time and an int pass status, next to an own score
 * and its description.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxScoreTotalBean {
    public OwnData own_data;
    public List<Records> exam_records;

    public class Records {
        public String dry_run_id;
        public String title;
        public String score;
        public String time_text;
        public String exam_record_id;
        public int status; // 0 不及格 1 及格
    }

    public class OwnData {
        public String score_desc;
        public String own_score;
    }
}
