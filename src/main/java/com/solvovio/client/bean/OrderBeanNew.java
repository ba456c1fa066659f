/*
 * Holds one order, reached through the order field. OrderNew carries product and price details
 * plus three nested parts: a list of OrderModule, a PayOrder, and a list of BtnModule buttons.
 * Each button has a SubInfo with an order number, image URLs and title/value DescBean pairs.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrderBeanNew {
    public OrderNew order;

    /**
     * The order number appears both here and in PayOrder and SubInfo, and nothing keeps these
     * copies equal.
     */
    public class OrderNew {
        public String order_num;
        public int stock_id;
        public int product_id;
        public String id_no;
        public int order_type;//购课类型
        public String product_name;
        public String product_img;
        public int buy_quantity;
        public int opt_btn_status;
        public String price_text;
        public String time_text;
        public String site_url;
        public int is_remark;
        public int is_online_pay;
        public int btn_style;
        public List<OrderModule> order_modules;
        public PayOrder pay_order;
        public List<BtnModule> btn_modules;
    }

    /**
     * btn_class is an int and no mapping to behaviour lives here.
     */
    public class BtnModule {
        public String btn_name;
        public String btn_text;
        public String btn_desc;
        public int btn_class;
        public SubInfo sub_info;
    }

    public class PayOrder {
        public String order_num;
        public int system_id;
        public String price_text;
    }

    public class SubInfo {
        public String order_num;
        public List<String> imgs;
        public List<DescBean> desc;
    }

    public class DescBean {
        public String title;
        public String value;
    }

}
