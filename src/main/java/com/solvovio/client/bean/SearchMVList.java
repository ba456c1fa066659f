/*
 * One page of MV search results: PageInfo plus a list of MVBean.
 */
package com.solvovio.client.bean;

import java.util.List;

public class SearchMVList {

    public PageInfo page_info;
    public List<MVBean> search_list;
}
