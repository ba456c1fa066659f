/*
 * Holds one page of works items with its paging info, and both references stay null until the
 * setters are called.
 */
package com.solvovio.client.bean;

import java.util.List;

public class WorksListBean {
    private List<WorksBean> data;
    private PageInfoBean page_info;

    public List<WorksBean> getData() {
        return data;
    }

    public void setData(List<WorksBean> data) {
        this.data = data;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }
}
