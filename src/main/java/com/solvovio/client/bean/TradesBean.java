/*
 * Holds a list of items plus a page_cursor string.
 */
package com.solvovio.client.bean;

import java.util.List;

public class TradesBean {
    public List<Items> items;
    public String page_cursor;

    public class Items {
        public String left_icon;
        public String right_icon;
        public String title;
        public String desc;
        public String value;
        public int font_color;
        public int bg_color;
        /**
         * Items can nest: children hold sub-items and parent refers back up, so code that follows
         * both links needs a stop condition.
         */
        public List<Items> children;
        public Items parent;
    }
}
