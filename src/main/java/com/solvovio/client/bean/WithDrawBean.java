/*
 * Holds one page of withdrawal records together with its page info, and both fields are null until
 * their setters run.
 */
package com.solvovio.client.bean;

import java.util.List;

public class WithDrawBean {

    private List<WithDrawListBean> data;
    private PageInfoBean page_info;

    public List<WithDrawListBean> getData() {
        return data;
    }

    public void setData(List<WithDrawListBean> data) {
        this.data = data;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }
}
