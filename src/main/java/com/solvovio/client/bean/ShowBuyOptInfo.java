package com.solvovio.client.bean;

import com.solvovio.client.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Models the purchase options for a show: opt_btns lists buttons, and each theatre offers sell
 * modes that own a list of dated schedules. SellModes answers calendar questions by calling each
 * Schedules.sameDay, which turns day_time seconds into a Date and compares it with
 * TimeUtils.isSameDay. min_day_time and max_day_time are also epoch seconds converted to Dates the
 * same way.
 */
public class ShowBuyOptInfo implements Serializable {

    public List<OptBtns> opt_btns;
    public List<Theatres> theatres;


    public class Theatres implements Serializable {
        public String theatre_name;
        public List<SellModes> sell_modes;
    }

    public class SellModes implements Serializable {
        public String mode_name;
        public int sell_mode;
        public int opt_status;
        public long min_day_time;
        public long max_day_time;
        public int opt_btn_status;
        public String theatre_name;

        public List<Schedules> schedules;

        /**
         * 该场演出是否可以购买
         */
        public boolean buyEnable() {
            // Buying is allowed when either status is 1; for example opt_btn_status 0 with
            // opt_status 1 still returns true.
            return opt_btn_status == 1 || opt_status == 1;
        }

        public boolean contain(Date date) {
            // Null or empty schedules mean no day matches; otherwise the loop stops at the first
            // schedule on the same day.
            if (schedules == null || schedules.size() == 0) return false;
            for (Schedules s1 : schedules) {
                if (s1.sameDay(date)) {
                    return true;
                }
            }
            return false;
        }

        public List<Schedules> getSchedule(Date date) {
            List<Schedules> temp = new ArrayList<>();
            // Returns null when there are no schedules, but an empty list when schedules exist and
            // none fall on the date, so callers need both checks.
            if (schedules == null || schedules.size() == 0) return null;
            for (Schedules s1 : schedules) {
                if (s1.sameDay(date)) {
                    temp.add(s1);
                }
            }
            return temp;
        }

        public Date getMinDayTimeDate() {
            System.out.println("minDay---------------" + TimeUtils.formatDate(new Date(min_day_time * 1000)));
            // Multiplies seconds by 1000 to get milliseconds; the long field keeps the product in
            // range, e.g. 1700000000 becomes 1700000000000.
            return new Date(min_day_time * 1000);
        }

        public Date getMaxDayTimeDate() {
            System.out.println("maxDay---------------" + TimeUtils.formatDate(new Date(max_day_time * 1000)));
            return new Date(max_day_time * 1000);
        }

    }


    public class OptBtns implements Serializable {
        public String opt_btn_text;
        public int opt_btn_status;
        public int opt_btn_bg_color;
    }


    public class Schedules implements Serializable {
        public String schedule_id;
        public String time_text;
        public String surplus_num;
        public long day_time;
        public String opt_btn_text;
        public int opt_btn_status;


        /**
         * 开始购买
         */
        public boolean buyEnable() {
            // Unlike SellModes.buyEnable, only opt_btn_status is checked here.
            return opt_btn_status == 1;
        }

        public Date getDayTimeDate() {
            return new Date(day_time * 1000);
        }

        public boolean sameDay(Date date) {
            return TimeUtils.isSameDay(getDayTimeDate(), date);
        }

    }

}
