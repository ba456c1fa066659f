/*
 * Paging data; only total_page has a getter, so the page number, page size and total count are
 * parsed but cannot be read.
 */
package com.solvovio.client.bean;

/**
 * 分页信息
 */
public class PageInfoBean {
    private int page_no;
    private int page_size;
    private int total_page;
    private int total_size;

    public int getTotal_page() {
        return total_page;
    }
}
