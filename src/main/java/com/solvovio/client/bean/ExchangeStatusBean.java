/*
 * Status of an exchange code. Only status, url and exchange_code have setters; pay_order,
 * schedule_item_ids and course_id are read-only strings. course_id is a String here, while
 * CourseListBean uses an int.
 */
package com.solvovio.client.bean;

/**
 * 兑换码状态: status 为 1 时可兑换, 需先按 pay_order 和 schedule_item_ids 下单
 */
public class ExchangeStatusBean {
    private int status;
    private String url;
    private String exchange_code;
    private String pay_order;
    private String schedule_item_ids;
    private String course_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExchange_code() {
        return exchange_code;
    }

    public void setExchange_code(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    public String getPay_order() {
        return pay_order;
    }

    public String getSchedule_item_ids() {
        return schedule_item_ids;
    }

    public String getCourse_id() {
        return course_id;
    }
}
