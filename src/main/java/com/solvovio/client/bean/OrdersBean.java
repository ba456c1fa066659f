/*
 * Carries one page of an order list: a PageInfo block with paging numbers and a list of Order
 * entries. Each entry holds product, quantity, price and status texts plus a list of BtnModule
 * button descriptions.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrdersBean {

    public PageInfo page_info;
    public List<Order> orders;

    public class Order {
        public String order_num;
        public int product_id;
        public String product_img;
        public String order_desc;
        public String product_name;
        public String time_desc;
        /**
         * buy_quantity holds the number and buy_quantity_text a separate string; nothing here
         * keeps the two in step.
         */
        public int buy_quantity;
        public String buy_quantity_text;
        public int order_type;
        public String order_type_text;
        public String price_text;
        public String status_text;
        public String opt_btn_text;
        public int opt_btn_status;
        public int stock_id;
        public int system_id;
        public List<BtnModule> btn_modules;
    }

    /**
     * Declared beside Order rather than inside it, yet still non-static, so each instance belongs
     * to an enclosing OrdersBean.
     */
    public class BtnModule {

        public String btn_text;
        public int btn_class;
        public String btn_name;
    }

}
