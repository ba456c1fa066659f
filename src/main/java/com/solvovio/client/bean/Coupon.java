package com.solvovio.client.bean;

import java.io.Serializable;

/**
 * 描述:优惠券Bean
 */
public class Coupon implements Serializable {

    // 优惠唯一标识
    public String id_identify;
    //面额 eg:  10元
    public String discount_text;
    //折扣 eg: 75折
    public String discount_unit;
    //eg: 满减券
    public String discount_type_text;
    //eg: 满200减10
    public String reduce_amount;

    //eg:  10元购买100元音乐课程券
    public String title;
    //eg: 儿童课程的优惠券
    public String app_title;
    //eg:  班课可用
    public String app_text;
    //eg: 购买165元及以上课程可用
    public String coupon_desc;
    //有效期文本
    public String time_desc;
    //eg: 使用
    public String btn_text;
    //消费状态 1：可消费（绿色） 2：不可消费（灰色）
    public int sub_status;
    //背景框
    public String bg_url;
    //可使用背景框
    public String style_bg_url;
    //字体颜色 eg: #999999
    public String style_font_color;
    //使用按钮颜色 e.g.#999999
    public String style_btn_bg_color;
    //按钮字体颜色 e.g.#999999
    public String style_btn_font_color;
    //有效期文本
    public String valid_date_text;

    // 1：绑定 2：未绑定
    public int is_bind_mobile;
    //share_info
    public ShareInfoBean share_info;

}
