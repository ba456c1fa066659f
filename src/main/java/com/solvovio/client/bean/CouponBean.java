/*
 * Wrapper around a single URL string field.
 */
package com.solvovio.client.bean;

public class CouponBean {

    public String coupon_html_url;  // 领取优惠券的H5链接

}
