/*
 * Flat model for one order: consume, comment and lesson types, pay amounts as strings, ids, names,
 * status texts, timestamps and an order price.
 */
package com.solvovio.client.bean;

public class OrderBean {

    public int consume_type;
    public int comment_status;

    public int lesson_status;
    public int sub_consume_type;
    public int order_type;
    /**
     * The pay amounts are Strings while order_price is a float, so sums across them need
     * conversion first.
     */
    public String balance_pay;
    public String address;
    public String ywt_pay;
    public String comment_type;
    public String sub_comment_type;//课程子分类

    public int system_id;
    public String order_status_text;
    public String buy_quantity;
    public String buy_quantity_desc;
    public String unit_price_desc;
    public String order_num;
    public String goods_id;
    public String lesson_id;
    public String goods_name;
    public String goods_img;
    public String order_time_desc;
    public String order_status_desc;
    public int order_status;
    public String order_type_text;
    public String weixin_pay;
    public int sponsor_type;
    public int is_repay;//是否允许补录
    /**
     * buy_time and buy_endtime are longs, and their unit is not fixed by this class.
     */
    public long buy_time;
    public long buy_endtime;
    public float order_price;
}
