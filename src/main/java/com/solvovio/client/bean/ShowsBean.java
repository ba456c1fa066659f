/*
 * A paged show list that extends ResultData parameterized with itself, adding page info, a list of
 * shows and one recommended show. Shows and RecommendShow share most fields but differ: only Shows
 * has live_status_text and status_info, and only RecommendShow has w, h and is_show.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 演出列表
 */
public class ShowsBean extends ResultData<ShowsBean> {


    /**
     * page_no : 1
     * page_size : 10
     * total_page : 85
     * total_size : 842
     */

    public PageInfo page_info;

    public List<Shows> shows;

    //推荐演出
    public RecommendShow recommend_show;

    public class Shows {
        public int show_id;
        public int show_type;
        public String title;
        public String cover_url;
        public String banner_url;
        public String time_text;
        public String live_status_text;
        public String date_text;
        public String price_text;
        public String address;
        public String theatre_name;
        public String hot_text;
        public String play_num_text;
        public String category_name;
        public StatusInfo status_info;
    }

    public class RecommendShow {
        public int show_id;
        public int show_type;
        public String title;
        public String cover_url;
        public String banner_url;
        public String time_text;
        public String date_text;
        public String price_text;
        public String address;
        public String theatre_name;
        public String hot_text;
        public String play_num_text;
        public String category_name;
        public int w;
        public int h;
        public int is_show;

    }

    public class StatusInfo {
        /**
         * text : 1.2万人已参与
         * style : 1
         */

        public String text;
        public int style;
    }

    /**
     * Sample paging: 842 items at page size 10 give 85 pages, since 842 divided by 10 rounds up to
     * 85.
     */
    public class PageInfo {
        public int page_no;
        public int page_size;
        public int total_page;
        public int total_size;
    }

}
