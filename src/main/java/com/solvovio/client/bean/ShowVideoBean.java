/*
 * Holds one page of show videos; PageInfoBean carries the four paging counts seen in the sample,
 * and each VideoBean adds a banner_url.
 */
package com.solvovio.client.bean;

import java.util.List;

public class ShowVideoBean {

    /**
     * page_info : {"total_size":4,"page_no":1,"page_size":10,"total_page":1}
     */

    public PageInfoBean page_info;

    public List<VideoBean> videos;

    /**
     * Sample counts: 4 items at page size 10 give total_page 1.
     */
    public class PageInfoBean {
        public int total_size;
        public int page_no;
        public int page_size;
        public int total_page;
    }

    public class VideoBean {
        public int video_id;
        public String title;
        public String cover_url;
        public String price_text;
        public String play_num_text;
        public String category_name;
        //短视频 播放详情
        public String banner_url;
    }

}
