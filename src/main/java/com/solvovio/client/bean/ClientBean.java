/*
 * Paged client list with counts of VIP and common clients, the current page of users and its
 * paging info, all reached through getters and setters.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 描述:客户bean
 */
public class ClientBean {
    private int vip_num;
    private int common;
    /**
     * Left null unless set, so check before iterating.
     */
    private List<ClientUserBean> data;
    private PageInfoBean page_info;

    public int getVip_num() {
        return vip_num;
    }

    public void setVip_num(int vip_num) {
        this.vip_num = vip_num;
    }

    public int getCommon() {
        return common;
    }

    public void setCommon(int common) {
        this.common = common;
    }

    public List<ClientUserBean> getData() {
        return data;
    }

    public void setData(List<ClientUserBean> data) {
        this.data = data;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public void setPage_info(PageInfoBean page_info) {
        this.page_info = page_info;
    }

}
