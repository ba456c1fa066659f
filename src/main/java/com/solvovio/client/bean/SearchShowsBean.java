/*
 * Holds combined search results for one tab as four separate lists: shows, courses, theatres and
 * videos. The StatusInfo declared here is a distinct type from SearchList.StatusInfo, even though
 * both hold the same style and text fields.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 合并搜索结果  综合tab
 */

public class SearchShowsBean {


    public List<Shows> shows;

    /**
     * The key is the singular course even though it holds a list of Courses.
     */
    public List<Courses> course;

    public List<Theatres> theatres;

    public List<VideoBean> videos;

    /**
     * A video row with an int video_id; price and play count arrive as display text, as in the
     * sample.
     */
    public class VideoBean {
        /**
         * video_id : 7
         * title : 冬天是最好的时节
         * cover_url :
         * price_text : 8
         * play_num_text : 2.2万
         * category_name : 热门推荐
         */
        public int video_id;
        public String title;
        public String cover_url;
        public String price_text;
        public String play_num_text;
        public String category_name;

    }

    public class Theatres {
        public int theatre_id;
        public String theatre_name;
        public String theatre_cover;
        public String id_no;
        public String address;
    }

    public class Shows {


        public String address;
        public String hot_text;
        public String title;
        public int show_id;
        public int show_type;
        public String cover_url;
        public String time_text;
        public String date_text;
        public String price_text;
        public String play_num_text;
        public String theatre_name;

        public StatusInfo status_info;
        public String category_name;
    }

    public class StatusInfo {

        public int style;
        public String text;
    }
}
