/*
 * Course detail response: the course, payment order info, share data, a marketing module with
 * tagged items and customer service details.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CourseDetailBean {
    public Courses course;
    public String pay_order;

    public Order order;

    public class Order {
        /**
         * Package-private fields, reachable only from code in com.solvovio.client.bean.
         */
        int had_pay;
        int contacter_id;
    }

    public ShareInfoBean share_info;

    public MarketModule market_module;

    public class MarketModule {
        public String module_text;

        public List<MarketModuleItem> module_items;
    }

    public class MarketModuleItem {
        public String content;
        public String tag_text;
    }

    public ServicerBean servicer;

    // 客服bean
    public class ServicerBean {
        public String servicer_img;
        public String servicer_name;
        public String servicer_desc;
        public int is_show;

        public boolean isShow(){
            // Shown only when is_show equals 1.
            return is_show == 1;
        }
    }

}
