/*
 * WeChat Pay parameters, each kept as a string and read through getters.
 */
package com.solvovio.client.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class PayWeChatBean {
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
