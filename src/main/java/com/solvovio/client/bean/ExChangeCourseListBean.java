/*
 * One page of exchange records; its paging comes from PageInfoBean, which exposes only total_page.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 兑换记录列表
 */
public class ExChangeCourseListBean {
    private List<ExChangeCourseBean> list;
    private PageInfoBean page_info;

    public List<ExChangeCourseBean> getList() {
        return list;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }
}
