/*
 * Holds an order-detail response as plain state: a top-level status and info string plus one
 * nested DataBean carrying the order fields, two lists of per-class entries and a title link
 * object. Nothing here computes or validates; each accessor only reads or writes its backing
 * field, so values come back exactly as a setter or reflective filler left them. Unset fields keep
 * Java defaults: null for strings, lists and nested beans, and zero for the int and long fields.
 * Readers must therefore check data, title_url and both lists for null before use.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 订单详细信息
 */
public class OrderDetailBean {
    /**
     * Stays null until setData is called, so getData() can return null for a response whose data
     * part was absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top-level status, separate from DataBean's own field of the same name; setting one never
     * changes the other.
     */
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be created without an OrderDetailBean instance; it is the payload
     * behind getData() and encloses the three nested types below.
     */
    public static class DataBean {

        /**
         * Int fields whose names start with is_ are plain numbers with no range checks and default
         * to 0. Several pair with a string field of the same stem, such as is_per_price with
         * per_price, but the class never ties the two together.
         */
        private int is_per_price;
        private int is_count_time;
        /**
         * Prices and counts are kept as strings, so any arithmetic or comparison needs parsing by
         * the caller, and an unset value is null rather than zero.
         */
        private String per_price;
        private String count_time;
        private String count_price;
        private String should_pay_price;
        private int swal;
        private int is_activity_info;

        private int isqrcode;
        private String qrcode;
        private int is_class_info;
        private String class_arrangement;
        private int is_class_addr;
        private int is_class_appoint;
        private String class_addr;
        private String class_appoint;
        /**
         * order_id and order_num are two independent strings; nothing here keeps them consistent
         * with each other.
         */
        private String order_id;
        private String order_num;
        /**
         * The only long field; it defaults to 0 when unset, unlike the string fields around it,
         * which default to null.
         */
        private long order_time;
        private String status;
        private String reason;

        /**
         * Declared ahead of its field refund_price; declaration order has no effect on access, so
         * this reads the field defined a few lines further down.
         */
        public String getRefund_price() {
            return refund_price;
        }

        public void setRefund_price(String refund_price) {
            this.refund_price = refund_price;
        }

        private String refund_price;
        private String class_type;
        /**
         * Backs getIscomment/setIscomment rather than accessors named after the field, so code
         * looking for getIs_all_comment will not find one.
         */
        private int is_all_comment;

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * The accessor name differs from the field name, so a JavaBeans-style lookup sees a
         * property named iscomment, while the stored field is is_all_comment.
         */
        public int getIscomment() {
            return is_all_comment;
        }

        public void setIscomment(int iscomment) {
            this.is_all_comment = iscomment;
        }

        private String title_info;
        private String title_img;
        private String title_desc;
        /**
         * A nested object rather than a string; it stays null unless set, so reading its type or
         * id needs a null check first.
         */
        private TitleUrlBean title_url;

        public String getTitle_info() {
            return title_info;
        }

        public void setTitle_info(String title_info) {
            this.title_info = title_info;
        }

        public String getTitle_img() {
            return title_img;
        }

        public void setTitle_img(String title_img) {
            this.title_img = title_img;
        }

        public String getTitle_desc() {
            return title_desc;
        }

        public void setTitle_desc(String title_desc) {
            this.title_desc = title_desc;
        }

        public TitleUrlBean getTitle_url() {
            return title_url;
        }

        public void setTitle_url(TitleUrlBean title_url) {
            this.title_url = title_url;
        }

        public String getClass_type() {
            return class_type;
        }

        public void setClass_type(String class_type) {
            this.class_type = class_type;
        }

        public int getIs_per_price() {
            return is_per_price;
        }

        public void setIs_per_price(int is_per_price) {
            this.is_per_price = is_per_price;
        }

        public int getIs_count_time() {
            return is_count_time;
        }

        public void setIs_count_time(int is_count_time) {
            this.is_count_time = is_count_time;
        }

        public String getPer_price() {
            return per_price;
        }

        public void setPer_price(String per_price) {
            this.per_price = per_price;
        }

        public String getCount_time() {
            return count_time;
        }

        public void setCount_time(String count_time) {
            this.count_time = count_time;
        }

        public String getCount_price() {
            return count_price;
        }

        public void setCount_price(String count_price) {
            this.count_price = count_price;
        }

        public String getShould_pay_price() {
            return should_pay_price;
        }

        public void setShould_pay_price(String should_pay_price) {
            this.should_pay_price = should_pay_price;
        }

        public int getSwal() {
            return swal;
        }

        public void setSwal(int swal) {
            this.swal = swal;
        }

        public int getIs_activity_info() {
            return is_activity_info;
        }

        public void setIs_activity_info(int is_activity_info) {
            this.is_activity_info = is_activity_info;
        }

        private String activity_time;
        private String activity_addr;

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getActivity_addr() {
            return activity_addr;
        }

        public void setActivity_addr(String activity_addr) {
            this.activity_addr = activity_addr;
        }

        public int getIsqrcode() {
            return isqrcode;
        }

        public void setIsqrcode(int isqrcode) {
            this.isqrcode = isqrcode;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public int getIs_class_info() {
            return is_class_info;
        }

        public void setIs_class_info(int is_class_info) {
            this.is_class_info = is_class_info;
        }

        public String getClass_arrangement() {
            return class_arrangement;
        }

        public void setClass_arrangement(String class_arrangement) {
            this.class_arrangement = class_arrangement;
        }

        public int getIs_class_addr() {
            return is_class_addr;
        }

        public void setIs_class_addr(int is_class_addr) {
            this.is_class_addr = is_class_addr;
        }

        public int getIs_class_appoint() {
            return is_class_appoint;
        }

        public void setIs_class_appoint(int is_class_appoint) {
            this.is_class_appoint = is_class_appoint;
        }

        public String getClass_addr() {
            return class_addr;
        }

        public void setClass_addr(String class_addr) {
            this.class_addr = class_addr;
        }

        public String getClass_appoint() {
            return class_appoint;
        }

        public void setClass_appoint(String class_appoint) {
            this.class_appoint = class_appoint;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public long getOrder_time() {
            return order_time;
        }

        public void setOrder_time(long order_time) {
            this.order_time = order_time;
        }

        /**
         * Both lists stay null until their setters run, so an empty list and a missing list are
         * different states a caller must handle.
         */
        private List<ClassInfoBean> class_info;

        private List<RecentClassInfoBean> recent_class_info;

        /**
         * Returns the stored list itself rather than a copy, so adding or removing through the
         * result changes this bean.
         */
        public List<ClassInfoBean> getClass_info() {
            return class_info;
        }

        public void setClass_info(List<ClassInfoBean> class_info) {
            this.class_info = class_info;
        }

        public List<RecentClassInfoBean> getRecent_class_info() {
            return recent_class_info;
        }

        public void setRecent_class_info(List<RecentClassInfoBean> recent_class_info) {
            this.recent_class_info = recent_class_info;
        }

        /**
         * Has the same six fields as RecentClassInfoBean but is a separate type, so an instance of
         * one cannot go into the other's list without copying each field.
         */
        public static class ClassInfoBean {
            private String time;
            private String class_num;
            private String class_type;
            /**
             * isend and iscomment are ints defaulting to 0; this class places no limit on their
             * values.
             */
            private int isend;
            private int iscomment;
            private String class_id;

            public String getClass_num() {
                return class_num;
            }

            public void setClass_num(String class_num) {
                this.class_num = class_num;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_type() {
                return class_type;
            }

            public void setClass_type(String class_type) {
                this.class_type = class_type;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getIsend() {
                return isend;
            }

            public void setIsend(int isend) {
                this.isend = isend;
            }

            public int getIscomment() {
                return iscomment;
            }

            public void setIscomment(int iscomment) {
                this.iscomment = iscomment;
            }
        }

        /**
         * Mirrors ClassInfoBean field for field and only declares class_num before time; that
         * declaration order changes nothing about behaviour.
         */
        public static class RecentClassInfoBean {
            private String class_num;
            private String time;
            private String class_type;
            private int isend;
            private int iscomment;
            private String class_id;

            public String getClass_num() {
                return class_num;
            }

            public void setClass_num(String class_num) {
                this.class_num = class_num;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_type() {
                return class_type;
            }

            public void setClass_type(String class_type) {
                this.class_type = class_type;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getIsend() {
                return isend;
            }

            public void setIsend(int isend) {
                this.isend = isend;
            }

            public int getIscomment() {
                return iscomment;
            }

            public void setIscomment(int iscomment) {
                this.iscomment = iscomment;
            }
        }

        /**
         * Three string fields with no validation; id and user_id stay text even if they hold
         * digits, so numeric comparison needs parsing.
         */
        public static class TitleUrlBean {
            private String type;
            private String user_id;
            private String id;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
