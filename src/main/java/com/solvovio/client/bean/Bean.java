/*
 * Gathers many loosely related values in one flat type: video quality options, share info, payment
 * and status strings, live-room and lesson fields, gift lists and counters. Most fields are public
 * and read directly, and a few also have getters and setters that only read or replace the field.
 * Theme, LivingGift and VideoQuality are inner classes, so their instances need an enclosing Bean.
 */
package com.solvovio.client.bean;

import java.util.ArrayList;

public class Bean {
    public ArrayList<VideoQuality> video_qualitys;
    public String customer;
    /**
     * Private and read only through getShareInfo; this class has no setter for it.
     */
    private ShareInfoBean share_info;
    public ShareInfoBean getShareInfo() {
        return share_info;
    }
    public String info;
    /**
     * A String rather than a boolean, so callers compare its text.
     */
    public String success;
    public String pay_order;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    public String lesson_id;
    public int class_num_id;
    public String studios_time;
    public int class_type;
    public int is_living;
    public String url;
    public String group_id;
    public String crowd_total;
    public String money_total;
    public String student_money;
    public String teacher_money;
    public String upurl;
    public int id;
    public String status;
    public String image;
    public String content;
    public String title;
    public String avatar;
    public String username;
    public String collection_total;
    public int is_collect;
    public String people_total;
    public String share_url;
    public String express_name;
    public int record_id;
    public String record_data;
    public String version;
    public String studios_people_num;
    public String success_crowd_total;
    public String screen_type;
    public Theme theme;
    public int watch_starttime;
    public String living_status_desc;
    public int is_complete;
    public int had_pay;
    public String online_money;
    public int try_play_length;
    public int play_length;
    /**
     * A plain boolean that defaults to false and that no method here changes.
     */
    public boolean isChecked;
    public int can_comment;

    public int living_room_status;

    public int getWatch_starttime() {
        return watch_starttime;
    }

    public void setWatch_starttime(int watch_starttime) {
        this.watch_starttime = watch_starttime;
    }

    public int getHad_pay() {
        return had_pay;
    }

    public void setHad_pay(int had_pay) {
        this.had_pay = had_pay;
    }

    /**
     * Returns the list held in the field; with no setter, it changes only through direct field
     * access.
     */
    public ArrayList<VideoQuality> getVideo_qualitys() {
        return video_qualitys;
    }

    public Theme getTheme() {
        return theme;
    }

    public class Theme {
        public int comment_total;
    }

    public int transform_ret;

    /**
     * A long, unlike the int time and length fields above it.
     */
    public long starttime_buy_gift;
    public int show_send_gift;
    public ArrayList<LivingGift> live_gifts;

    public ArrayList<LivingGift> getLive_gifts() {
        return live_gifts;
    }

    public void setLive_gifts(ArrayList<LivingGift> live_gifts) {
        this.live_gifts = live_gifts;
    }

    public class LivingGift{
        public String gift_name;
        public String gift_id;
        public String gift_pic;
        public String gift_price;
    }

    public class VideoQuality {
        public int model_id;
        public String quality_text;
        public String video_url;
        public String video_price_text;
        public double video_price;
        /**
         * Belongs to one quality option and is separate from Bean.had_pay.
         */
        public int had_pay;
    }

}
