/*
 * Carries one news section: int type and more_type, the name, refresh_token and more_url strings,
 * and the OrgNews entries shown in it.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrgNewsListBean {
    public int type;
    public String name;
    public int more_type;
    public String refresh_token;
    public String more_url;
    public List<OrgNews> items;
}
