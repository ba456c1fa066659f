/*
 * Describes one titled block of an order screen as a list of rows; each row holds title, value and
 * button text, int display flags and an optional OrderBeanNew.SubInfo.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrderModule {

    public String title;
    public List<ItemBean> items;

    /**
     * A non-static inner class, so an ItemBean created directly is bound to an enclosing
     * OrderModule instance.
     */
    public class ItemBean {
        public String title;
        public String value;
        public String opt_btn_text;
        public int font_color;
        public int top_line;
        public int is_edit;
        public int type;
        public String field_name;
        public OrderBeanNew.SubInfo sub_info;
    }

}
