/*
 * Holds one page of show orders with its own PageInfo type; each OrderBean carries show, theatre,
 * time and ticket text plus map coordinates.
 */
package com.solvovio.client.bean;

import java.util.List;

public class ShowOrderBean {


    /**
     * page_no : 1
     * page_size : 10
     * total_page : 0
     * total_size : 0
     */

    public PageInfo page_info;

    public List<OrderBean> orders;

    public class PageInfo {
        public int page_no;
        public int page_size;
        public int total_page;
        public int total_size;
    }

    public class OrderBean {
        public int product_id;
        public String name;
        public int is_end;
        public String theatre_name;
        public String address;
        public String time_desc;
        public String ticket_desc;

        /**
         * Only is_end equal to 1 counts as ended.
         */
        public boolean isEnd() {
            return is_end == 1;
        }
        public String theatre_address;

        public int ticket_type;
        public String ticket_type_text;
        public String order_num;
        public String product_name;
        /**
         * A plain boolean that defaults to false, with no matching int flag.
         */
        public boolean firstEnd;
        /**
         * Two coordinate pairs exist, lng/lat and theatre_lng/theatre_lat, all kept as Strings.
         */
        public String lng;
        public String lat;
        public String theatre_lat;
        public String theatre_lng;
    }
}
