/*
 * Wraps QR code details: school and class ids and names, a seller id, a sign, content text, a
 * voucher id, a RedirectBean page target and a Coupon.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

/**
 * 二维码详情
 */

public class QrCodeInfoBean {

    public QrCodeInfo qr_code_info;

    public class QrCodeInfo implements Serializable {
        public String school_id;
        public String school_name;
        public int big_type;
        public String sign;
        public String redirect_type;
        public RedirectBean page_info;
        public String seller_id;
        public String class_id;
        public String class_name;
        public String content;
        public String voucher_id;
        public Coupon coupon;
    }
}
