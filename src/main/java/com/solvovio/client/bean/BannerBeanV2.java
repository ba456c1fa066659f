/*
 * Holds banner entries, college info, bind info and information items on a ResultData
 * parameterised with itself. CollegeInfo picks a route by comparing next_page with three fixed
 * keys and reads its int show flag as a boolean.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

public class BannerBeanV2 extends ResultData<BannerBeanV2> {

    public List<Banner> banners;
    public CollegeInfo college_info;
    public BindInfo bind_info;
    public List<Information> informations;

    public class Banner {
        public String id_no;
        public int big_type;
        public int relation_id;
        public int product_id;
        public int banner_id;
        public String img;
        public int show_in;
        public String next_time;
        public int need_login;
        public String site_url;
        public String title;
        public String category_name;
        public String hot_text;
        public int top_float;
    }

    public class CollegeInfo {
        public boolean toHome() {
            // Calls equals on the literal, so a null next_page returns false instead of throwing;
            // matching is exact and case-sensitive.
            return "college-home".equals(this.next_page);
        }

        /**
         * Same null-tolerant exact match as toHome; since the three keys differ, at most one of
         * toHome, toSelect and toAuth is true for a given next_page.
         */
        public boolean toSelect() {
            return "subject-select".equals(this.next_page);
        }

        public boolean toAuth() {
            return "auth".equals(this.next_page);
        }

        public boolean isShow() {
            // Only 1 counts as shown; any other number gives false.
            return this.is_show == 1;
        }

        public String banner_url;
        public String next_page;
        public int is_show;

    }

    public class BindInfo {
        public int had_bind_weixin;
        public int weixin_time_length;
    }

    public class Information {
        public int status;
        public String status_text;
        public String information_id;
        public String content;
        public int big_type;
        /**
         * A String here but an int in Banner, so values from the two types are compared
         * differently.
         */
        public String relation_id;
    }
}
