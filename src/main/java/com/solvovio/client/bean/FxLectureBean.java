/*
 * Describes a lecture with its list of schedule entries. Each entry is tied to a school and
 * carries button text, status and colour.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

public class FxLectureBean {
    public Lecture lecture;

    public class Lecture {
        public String title;
        public String img;
        public String lecture_id;
        public String pay_order;
        public String last_time;
        public List<LectureSchedules> lecture_schedules;
    }

    public class LectureSchedules implements Serializable {
        public String school_name;
        public String address;
        public String schedule_speaker;
        public String time_text;
        public String school_id;
        public String schedule_id;
        public String opt_btn_text;
        public int opt_btn_status;
        public int opt_btn_bg_color;

        /**
         * Enabled only when opt_btn_status is 1. A value of 0 or any other value disables it.
         */
        public boolean btnEnable() {
            return opt_btn_status == 1;
        }
    }


}
