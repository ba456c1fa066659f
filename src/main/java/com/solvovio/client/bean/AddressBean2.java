/*
 * A node in a province and city tree, where child holds nested nodes of the same type.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 合作机构地址: 省及其下属城市
 */
public class AddressBean2 {
    private String id;
    private String name;
    private List<AddressBean2> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AddressBean2> getChild() {
        return child;
    }

    /**
     * Returns only the name, so any list or adapter that shows objects through toString displays
     * the place name.
     */
    @Override
    public String toString() {
        return name;
    }
}
