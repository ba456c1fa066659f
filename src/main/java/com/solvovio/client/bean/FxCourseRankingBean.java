/*
 * Holds ranking records for others plus the user's own record. OwnRecord.isShow returns true only
 * when is_show is 1.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxCourseRankingBean {
    public String user_subject_id;
    public OwnRecord own_record;
    public List<ExamRecord> exam_records;

    public class ExamRecord {
        public String user_name;
        public String score;
        public String no_text;
        public String time_text;
    }

    public class OwnRecord {
        public String user_name;
        public String score;
        public int is_show; /// 0 不显示 1 显示 是根据自己是否考试展示
        public String sort_text;

        public boolean isShow() {
            return is_show == 1;
        }
    }
}
