/*
 * Pairs PageInfo paging details with the entries, typed as SearchList.SearchListBean.
 */
package com.solvovio.client.bean;

import java.util.List;

//点赞列表
public class LikeBean {
    public PageInfo page_info;
    public List<SearchList.SearchListBean> likes;
}
