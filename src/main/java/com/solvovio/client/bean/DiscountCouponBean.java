/*
 * Splits coupons into usable and unusable lists of the inner Coupons type. Each coupon carries
 * display texts, amounts as strings, start and end times as longs, and a selection flag.
 */
package com.solvovio.client.bean;

import java.util.List;

public class DiscountCouponBean {
    public List<Coupons> able_coupons;
    public List<Coupons> unable_coupons;

    public class Coupons {
        public String title;
        public int discount_type;
        public int coupon_type; //1是减免卷，2是优惠卷
        public String discount;
        public String discount_unit;
        public int user_coupon_id;
        public int is_use;
        public String discount_text;
        public String time_desc_v2;
        public String time_desc;
        public String price_limit_desc;
        public String full_amount;
        public String reduce_amount;
        public String coupon_desc;
        public long start_time;
        public long end_time;
        public String bg_url;
        /**
         * Starts false. Nothing here limits how many coupons in a list are checked at once.
         */
        public boolean isChecked;
    }
}
