/*
 * Holds a tree of places in which each Address can nest city_data and area_data lists of further
 * Address nodes.
 */
package com.solvovio.client.bean;

import java.util.ArrayList;

public class AreaTreeBean {

    public ArrayList<Address> data;

    public class Address {
        public String parent_code;
        public String site_code;
        public String site_name;
        public String address;

        public int index;
        public ArrayList<Address> city_data;
        public ArrayList<Address> area_data;

        @Override
        public String toString() {
            // Returns site_name, so anything that calls toString shows the place name; a null
            // site_name returns null.
            return site_name;
        }
    }
}
