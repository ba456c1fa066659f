/*
 * Carries the outcome of a voucher activation: a status code, display texts and image links.
 */
package com.solvovio.client.bean;

public class VoucherActivateBean {

    public int status;
    public String mobile_text;
    public String vip_status_text;
    public String user_money;
    public int show_type;
    public String card_bg_url;
    public String coupon_url;

    /**
     * True only when status is exactly 1.
     */
    public boolean isSuccess() {
        return status == 1;
    }
}
