/*
 * A tree node with an id, a name, a checked flag that starts false, and child nodes of the same
 * type.
 */
package com.solvovio.client.bean;

import java.util.List;

public class DictBean {

    public DictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public DictBean() {
    }

    public String id;
    public String name;
    public boolean isChecked = false;
    public List<DictBean> children;


}
