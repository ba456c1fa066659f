/*
 * Wraps a data-center page: two amount strings, an order count string, a list of
 * DataCenterListBean rows and paging info. Each field sits behind a plain getter and setter pair
 * with no checks, so setters accept null and getters return the stored reference unchanged.
 */
package com.solvovio.client.bean;

import java.util.List;

public class DataCenterBean {


    private String accumulative_get_price;
    private String earnings;
    /**
     * Unlike its siblings this field is camelCase, which matters wherever names must match
     * exactly.
     */
    private String orderCount;
    private List<DataCenterListBean> data;

    private PageInfoBean page_info;

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getAccumulative_get_price() {
        return accumulative_get_price;
    }

    public void setAccumulative_get_price(String accumulative_get_price) {
        this.accumulative_get_price = accumulative_get_price;
    }

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    public List<DataCenterListBean> getData() {
        return data;
    }

    public void setData(List<DataCenterListBean> data) {
        this.data = data;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }
}
