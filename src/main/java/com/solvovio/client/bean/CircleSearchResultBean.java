/*
 * Wraps one search response whose data groups matching dynamics, coteries and users into three
 * separate lists.
 */
package com.solvovio.client.bean;

import java.util.List;

public class CircleSearchResultBean {

    public SearchData search_data;

    public class SearchData {
        public List<DynamicBean.CoterieDynamics> coterie_dynamics;
        public List<CoterieBean.Coterie> coteries;
        public List<CoterieUser> users;
    }
}
