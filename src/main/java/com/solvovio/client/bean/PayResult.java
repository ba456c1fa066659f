/*
 * Wraps a single payment status string set through the only constructor; the field is public and
 * not final, so it can still be reassigned later.
 */
package com.solvovio.client.bean;

/**
 * 支付结果
 */
public class PayResult {

    public String payStatus; // 支付状态
    public PayResult(String payStatus) {
        this.payStatus = payStatus;
    }
}
