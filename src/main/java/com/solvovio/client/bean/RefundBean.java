package com.solvovio.client.bean;

/**
 * 退款详情(UserAPIService.getRefund)
 */
public class RefundBean {
}
