package com.solvovio.client.bean;

/**
 * 退款预览(UserAPIService.refundOrdersPreview)
 */
public class RefundOrdersBean {
}
