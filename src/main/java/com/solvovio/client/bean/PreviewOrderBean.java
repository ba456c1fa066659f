/*
 * Describes an order preview: OrderBean carries prices, the product, coupons and flags for which
 * sections show, while TicketWayInfo and Contacter say whether a ticket way and contact details
 * are needed. Product and OrderBean.base_items both reuse Item rows of title, value and styling
 * ints, and CouponesListBean and UserCoupon describe coupons offered and chosen. Most nested
 * classes are non-static, so each instance needs an enclosing PreviewOrderBean; only
 * CouponesListBean is static and can be created on its own.
 */
package com.solvovio.client.bean;

import java.util.List;

public class PreviewOrderBean {

    public OrderBean order;

    /**
     * is_need : 0
     */

    public TicketWayInfo ticket_way_info;

    /**
     * is_need : 0
     * contacter :
     * mobile :
     * address :
     */

    public Contacter contacter;


    public class Product {

        public int product_id;
        public String product_name;
        public String product_img;
        public String product_tag_text;
        public String product_price_text;
        public String product_deposit_text;
        public String product_attributes_text;

        public List<Item> product_attributes;
    }

    /**
     * A labeled row used in both Product.product_attributes and OrderBean.base_items.
     */
    public class Item {
        public String title;
        public String value;
        public String top_line;
        public int font_color;
        public int type;
    }

    public static class CouponesListBean {
        public String coupones_name;
        public String coupones_desc;
        public String max_price;

        public String coupones_price;
        public int starttime;
        public int endtime;
        public int use_this;
        public int id;
    }

    /**
     * user_coupon_id : 3
     * user_coupon_text : 10元优惠券
     * is_recommend_coupon : 1
     */

    public class UserCoupon {
        public int user_coupon_id;
        public String user_coupon_text;
        public int is_recommend_coupon;
    }

    public class TicketWayInfo {
        public int is_need;
        public int ticket_way;
    }

    public class Contacter {
        public int is_need;
        public String contacter;
        public String mobile;
        public String address;
        public int contacter_id;
    }

    public class SubItem {
        public String title;
        public String value;
    }

    public class OrderBean {
        public int product_id;
        public String product_name;
        public String product_img;
        public String order_price;
        public String order_pay_text;
        public String order_price_text;
        public String had_pay_msg;
        public Product product;
        public String coupon_params;
        public int order_type;
        public int is_vip;
        /**
         * Available coupons come as a list here, while user_coupon holds a single coupon entry and
         * user_coupon_text repeats a coupon text at this level.
         */
        public List<CouponesListBean> coupon_list;

        public UserCoupon user_coupon;
        public List<OrderModule> order_modules;
        public int had_pay;
        public String user_coupon_text;

        public List<Item> base_items;

        /**
         * These three booleans are independent flags, one each for the coupon, invoice and remark
         * sections.
         */
        public boolean is_show_coupon;

        public boolean is_show_invoice;

        public boolean is_show_remark;

    }
}
