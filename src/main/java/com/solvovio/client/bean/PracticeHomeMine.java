/*
 * Holds a user's practice home summary: a weekly count, a filled-profile flag, the week's ranking,
 * the last practice record with its tip flag, and per-day entries in seven_days.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PracticeHomeMine {

    //上周练习次数
    public String total_num;
    //是否填写完整信息 1是 0否
    public int is_filled;
    public WeekTop week_top;
    public LastTime last_time;
    public List<Days> seven_days;

    /**
     * Only 1 means filled; 0 and every other value give false.
     */
    public boolean isFilled() {
        return is_filled == 1;
    }


    public class WeekTop {
        public String top_url;
        public String top_no;
        public String top_no_text;
        public List<String> top_users;
    }

    public class LastTime {
        public String tip_text;
        public String trainer_record_id;
        public String trainer_video_id;
        //是否显示提示 1是 0否
        public int is_tip;

        /**
         * True only when is_tip is exactly 1.
         */
        public boolean isTip() {
            return is_tip == 1 ? true : false;
        }
    }

    /**
     * All three day values are Strings, so any numeric use must parse them.
     */
    public class Days {
        public String date;
        public String date_no;
        public String num;
    }
}
