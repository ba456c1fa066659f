/*
 * Order preview data for a class before payment: contact and ticket details typed from
 * PreviewOrderBean, display rows with optional sub rows, pricing figures and candidate coupons.
 * Unit price, count, count total and final price are held separately as doubles, while the
 * discounted order price and its label are strings. No method here computes one value from
 * another. Coupon state is spread over coupones_list, user_coupon_id, user_coupon_text and
 * coupon_params, and each coupon's use_this marks the selected one.
 */
package com.solvovio.client.bean;

import java.util.List;

public class ClassOrderPreviewBean {
    public PreviewOrderBean.Contacter contacter;

    public List<Item> base_items;

    public PreviewOrderBean.TicketWayInfo ticket_way_info;

    /**
     * One labelled row of the preview. Its sub_items nests further title and value pairs beneath
     * it.
     */
    public class Item {
        public String title;
        public String value;
        public int font_color;
        public int top_line;

        public List<SubItem> sub_items;
    }

    /**
     * Title and value pair nested under an Item. Like Item, it is an inner class, so each instance
     * keeps a reference to its ClassOrderPreviewBean.
     */
    public class SubItem {
        public String title;
        public String value;
    }


    /**
     * user_coupon_id, message and had_pay have getters but no setters in this class, so callers
     * can only read them.
     */
    public String getUser_coupon_id() {
        return user_coupon_id;
    }

    private String user_coupon_id;

    public String getMessage() {
        return message;
    }

    private String message;

    public String getCoupon_params() {
        return coupon_params;
    }

    public void setCoupon_params(String coupon_params) {
        this.coupon_params = coupon_params;
    }

    private String coupon_params;
    private int had_pay;

    public int getHad_pay() {
        return had_pay;
    }

    private int teacher_id;
    private String teacher_name;
    private String teacher_avatar;
    private String single_class_type;
    private String img;
    private String title;
    private double per_price; //单价
    private int count;
    /**
     * count_price and last_price are stored as given. Nothing here multiplies per_price by count
     * or subtracts a discount.
     */
    private double count_price;
    private double last_price;

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public String getSingle_class_type() {
        return single_class_type;
    }

    public void setSingle_class_type(String single_class_type) {
        this.single_class_type = single_class_type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPer_price() {
        return per_price;
    }

    public void setPer_price(double per_price) {
        this.per_price = per_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getCount_price() {
        return count_price;
    }

    public void setCount_price(double count_price) {
        this.count_price = count_price;
    }

    public double getLast_price() {
        return last_price;
    }

    public void setLast_price(double last_price) {
        this.last_price = last_price;
    }

    public List<CouponesListBean> getCoupones_list() {
        return coupones_list;
    }

    public void setCoupones_list(List<CouponesListBean> coupones_list) {
        this.coupones_list = coupones_list;
    }

    /**
     * Left null unless set, so callers should check before iterating.
     */
    private List<CouponesListBean> coupones_list;

    public String getOrder_price_text() {
        return order_price_text;
    }

    public void setOrder_price_text(String order_price_text) {
        this.order_price_text = order_price_text;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    private String order_price_text;//优惠后金额文本
    private String order_price;//优惠后金额
    /**
     * Label for the applied coupon, kept apart from the string user_coupon_id.
     */
    private String user_coupon_text;

    public String getUser_coupon_text() {
        return user_coupon_text;
    }

    public void setUser_coupon_text(String user_coupon_text) {
        this.user_coupon_text = user_coupon_text;
    }

    //优惠券
    public static class CouponesListBean{

        /**
         * The coupon id is an int, while the order's user_coupon_id is a string, so comparing the
         * two needs a conversion.
         */
        private int id; //优惠券id
        private String coupones_name; //优惠券名称
        private String coupones_desc; //优惠券描述
        /**
         * Money amounts here are strings as received, so any arithmetic on them needs parsing
         * first.
         */
        private String max_price; //最大优惠金额
        private String coupones_price; //优惠券金额
        private int starttime; //优惠券生效时间
        private int endtime; //优惠券结束时间
        private int use_this; // 1:优惠券标记为当前选中项0：未选中

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoupones_name() {
            return coupones_name;
        }

        public void setCoupones_name(String coupones_name) {
            this.coupones_name = coupones_name;
        }

        public String getCoupones_desc() {
            return coupones_desc;
        }

        public void setCoupones_desc(String coupones_desc) {
            this.coupones_desc = coupones_desc;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public String getCoupones_price() {
            return coupones_price;
        }

        public void setCoupones_price(String coupones_price) {
            this.coupones_price = coupones_price;
        }

        public int getStarttime() {
            return starttime;
        }

        public void setStarttime(int starttime) {
            this.starttime = starttime;
        }

        public int getEndtime() {
            return endtime;
        }

        public void setEndtime(int endtime) {
            this.endtime = endtime;
        }

        public int getUse_this() {
            return use_this;
        }

        public void setUse_this(int use_this) {
            this.use_this = use_this;
        }
    }
}
