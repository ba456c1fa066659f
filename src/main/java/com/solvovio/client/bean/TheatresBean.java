/*
 * Holds one page of a theatre list together with the paging counters that describe it.
 */
package com.solvovio.client.bean;

import java.util.List;

public class TheatresBean {
    public PageInfoBean page_info;
    public List<Theatres> theatres;

    /**
     * Paging counters sent with the list; page_no is the current page and total_page the page
     * count.
     */
    public class PageInfoBean{
        public int total_size;
        public int total_page;
        public int page_no;
        public int page_size;
    }
    public class Theatres{
        public int theatre_id;
        public String id_no;
        public String theatre_name;
        public String address;
        public String theatre_cover;
    }
}
