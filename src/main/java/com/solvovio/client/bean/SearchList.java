/*
 * Holds one page of search results and its PageInfo. SearchListBean is a single wide row type that
 * carries fields for shows, singers (per the field comment), courses, videos, theatres, artists,
 * sponsors and teachers together, with a shared StatusInfo for a style code and text.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 搜索结果 列表
 */

public class SearchList {

    public List<SearchListBean> search_list;
    /**
     * page_no : 1
     * page_size : 10
     * total_page : 26
     * total_size : 250
     */

    public PageInfo page_info;

    public class StatusInfo {
        public int style;
        public String text;
    }

    public class SearchListBean {
        public String address;
        public String hot_text;
        public String title;
        public int show_id;
        public String cover_url;
        public String time_text;
        public String live_status_text;
        public String price_text;
        public String play_num_text;
        public String theatre_name;
        /**
         * style : 2
         * text : 1.7万人想看
         */

        public StatusInfo status_info;

        //歌手
        public String name;
        public String img;
        public String id_no;
        /**
         *
         * 会员价文案
         */
        public String vip_price_text;
        /**
         *
         * show 搜索添加 是否为vip
         */
        public int is_vip;

        public int video_id;

        /**
         * Only is_vip equal to 1 counts as VIP; 0 or any other value returns false.
         */
        public boolean isVip() {
            return is_vip == 1;
        }

        public String category_name;

        public int course_type;
        public String course_star;
        public int course_id;

        public String course_img;
        public String course_price_text;
        public String money_text;
        public String course_title;

        public String mv_picture;
        /**
         * Several id fields coexist on one row: id, show_id, video_id, course_id, theatre_id, plus
         * the String artist_id and id_no.
         */
        public int id;
        public String headimage;
        public int mv_counts;

        public String star;
        public String product_unit;

        public String avatar;

        public String colleges;
        public String aitisatname;

        public int theatre_id;
        public String theatre_cover;
        public int time;
        /**
         * category_names and tag_texts are plain String arrays, unlike the List fields elsewhere
         * in this row.
         */
        public String[] category_names;
        public String[] tag_texts;

        public int live_status;
        public String artist_id;
        public String artistname;

        /**
         * Discount entries reuse the Courses.DiscountItem type rather than a type declared here.
         */
        public List<Courses.DiscountItem> discount_items;


        public String sponsor_name;
        public String sponsor_avatar;
        public String sell_num_text;
        public String original_price_text;
        public String recommended_price_text;
        public int teach_year;
        /**
         * teach_year, is_professional and top_float are raw ints; unlike is_vip they have no
         * boolean helper.
         */
        public int is_professional;
        public int top_float;

        public String teacher_name;
        public String teacher_avatar;
        public String teacher_slogen;
    }

}
