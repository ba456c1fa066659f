/*
 * One row of the earnings detail list; the head flag lets a list mark one row as its header.
 */
package com.solvovio.client.bean;

/**
 * 数据中心收益明细; head 为列表头, 不来自接口
 */
public class DataCenterListBean {
    private String username;
    private String record_type;
    private String order_created_at;
    private String earnings;
    private String commission_rate;
    /**
     * Because the field is transient, Gson neither reads nor writes it, so every parsed row starts
     * false until setHead(true) is called.
     */
    private transient boolean head;

    public String getUsername() {
        return username;
    }

    public String getRecord_type() {
        return record_type;
    }

    public String getOrder_created_at() {
        return order_created_at;
    }

    public String getEarnings() {
        return earnings;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }
}
