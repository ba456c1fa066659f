package com.solvovio.client.bean;

/**
 * 订单列表项(UserAPIService.getOrderList)
 */
public class OrderListBean {
}
