/*
 * One page of followed coterie users together with its paging info.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CoterieCaresBean {

    public List<CoterieUser> users;
    public PageInfo page_info;

}
