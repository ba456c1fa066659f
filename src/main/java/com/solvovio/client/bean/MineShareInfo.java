/*
 * Holds the data for a share picture: image, QR code, avatar, name, day and hour texts, several
 * label texts, URLs, and a list of styled text items.
 */
package com.solvovio.client.bean;

import java.util.List;

public class MineShareInfo {

    public ShareData picture_data;

    public class ShareData {

        public String picture;
        public String qr_code;
        public String avatar;
        public String user_name;
        public String days;
        public String hours;
        public String invite_text;
        public String join_text;
        public String coupon_text;
        public String scan_text;
        public String bg_url;
        public String jump_url;
        public List<Item> ios_data;
    }

    /**
     * indexStart and indexEnd are ints, so they read 0 when absent and give no sign that a range
     * was never set.
     */
    public class Item {

        public String text;
        public String color;
        public String font_weight;
        public String font_size;
        public String line_spacing;
        public int indexStart;
        public int indexEnd;
    }
}
