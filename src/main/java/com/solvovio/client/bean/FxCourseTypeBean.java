/*
 * Holds two lists of Item. Each Item can nest further Items through child, which forms a tree of
 * any depth.
 */
package com.solvovio.client.bean;

import java.util.List;

public class FxCourseTypeBean {
    public String pay_order;
    public List<Item> school_courses;
    public List<Item> other_courses;

    public class Item {
        public String name;
        public String img;
        public String price;
        public String price_text;
        public int subject_id;
        public int is_option;
        /**
         * Starts true for every new Item, unlike the other flags.
         */
        public boolean visible = true;

        public List<Item> child;

        /**
         * Only is_option 1 gives true.
         */
        public boolean isOption() {
            return is_option == 1;
        }

    }
}
