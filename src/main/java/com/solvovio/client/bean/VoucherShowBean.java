/*
 * Says whether a voucher image should appear, and which seller, voucher and signature go with it.
 */
package com.solvovio.client.bean;

public class VoucherShowBean {

    public int is_show;
    public String img_url;
    public String seller_id;
    public String voucher_id;
    public String sign;

    public boolean isShow() {
        return is_show == 1;
    }
}
