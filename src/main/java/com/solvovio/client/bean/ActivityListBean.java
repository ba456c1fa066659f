/*
 * One page of activities with its paging data; it extends ResultData parameterized with itself.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

import java.util.List;

/**
 * 活动列表
 */
public class ActivityListBean extends ResultData<ActivityListBean> {
    private List<ActivityBean> list;
    private PageInfo page_info;

    public List<ActivityBean> getList() {
        return list;
    }

    public PageInfo getPage_info() {
        return page_info;
    }
}
