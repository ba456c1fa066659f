/*
 * Model for a push notification detail view. It holds a Controls block (bottom-button flag, a
 * Header and base items), a RelationInfo id and a list of Item rows. Each row has an id, type,
 * text and int colours.
 */
package com.solvovio.client.bean;

import java.util.ArrayList;

/*
*消息推送通知
   */
public class NotifyInfoBean {
    public Controls controls;
    public RelationInfo relation_info;
    public ArrayList<Item> items;

    /**
     * Returns the stored list itself, not a copy, so changes by the caller show up in this bean,
     * and the result is null if items was never filled.
     */
    public ArrayList<Item> getItems() {
        return items;
    }

    public class Header {
        public String desc;
        public String title;
        public String value;
    }

    public class BaseItems {
        public String value;
        public String title;
        public int font_color;
        public int top_line;
    }

    public class RelationInfo {
        public String relation_id;
    }

    public class Controls {
        /**
         * An int flag that is never converted here, so callers decide which values show the
         * button.
         */
        public int show_bottom_btn;
        public Header header;
        public ArrayList<BaseItems> base_items;
    }

    public class Item {

        public String id;
        public int type;
        public String title;
        public String value;
        public String desc;
        /**
         * Colours are ints here, the same as font_color in BaseItems.
         */
        public int bg_color;
        public int font_color;

    }

    public class NotifyMenu {
        public String title;
        public String type;
        public String left_icon;
    }

}
