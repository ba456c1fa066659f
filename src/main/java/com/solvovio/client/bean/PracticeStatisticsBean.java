/*
 * Holds practice statistics: a list of TrainerData rows, a time_limit text and a background URL.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PracticeStatisticsBean {


    public List<TrainerData> trainer_data;
    public String time_limit;
    //背景url
    public String bg_url;

    public class TrainerData {
        public String text;
        public String percentage;
        public String study_num;
        public String finish_num;
        public String no;
        public boolean middle;

        public boolean empty;

        /**
         * Leaves both middle and empty at their default false.
         */
        public TrainerData() {
        }

        /**
         * Builds a row with only the empty flag set; text, the counts and finish_records stay
         * null.
         */
        public TrainerData(boolean empty) {
            this.empty = empty;
        }

        public List<TrainerRecord> finish_records;
    }

    /**
     * One finished record, referenced from TrainerData.finish_records.
     */
    public class TrainerRecord {
        public String trainer_record_id;
        public String title;
        public String time_text;
    }
}
