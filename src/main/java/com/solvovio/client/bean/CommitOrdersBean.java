/*
 * Result of placing an order: the order number as a string and an int system id, read through
 * getters.
 */
package com.solvovio.client.bean;

/**
 * 下单结果
 */
public class CommitOrdersBean {
    private String order_num;
    private int system_id;

    public String getOrder_num() {
        return order_num;
    }

    public int getSystem_id() {
        return system_id;
    }
}
