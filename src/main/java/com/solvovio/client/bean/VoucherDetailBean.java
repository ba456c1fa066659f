/*
 * Holds what a voucher detail page shows: value and seller texts, header items, style colors and a
 * background link, plus the nested coupon, share info and a page type code.
 */
package com.solvovio.client.bean;

public class VoucherDetailBean {

    public String face_value;
    public String discount_type_text;
    public String seller_name;
    public String notice;
    public String app_title;
    public String app_text;
    public String btn_text;
    public String h_img;
    public String h_text;
    public String h_name;
    public String style_font_color;
    public String style_btn_font_color;
    public String style_btn_bg_color;
    public String style_bg_url;
    public Coupon coupon;
    public int page_type;

    public ShareInfoBean share_info;
}
