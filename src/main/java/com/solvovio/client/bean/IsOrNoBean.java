package com.solvovio.client.bean;

/**
 * 是否已购买: pay_status 为 1 表示已购买
 */
public class IsOrNoBean {
    private int pay_status;

    public int getPay_status() {
        return pay_status;
    }
}
