/*
 * Wraps a list of order items, each carrying display text, a price string and a checked flag that
 * can change only while the item is checkable.
 */
package com.solvovio.client.bean;

import java.util.List;

public class OrderItemsBean {

    public List<OrderItem> order_items;

    public class OrderItem {

        public int select_type = 1;
        public String icon;
        public String price_text;
        public String price;
        public String num_text;
        public String goods_item_id;
        private boolean checked;

        /**
         * Parses price with Float.valueOf. A null price or text such as "abc" throws, and that is
         * turned into 0f, while "12.5" yields 12.5f.
         */
        public float getPriceFloat() {
            try {
                return Float.valueOf(price);
            } catch (Exception e) {
                return 0f;
            }
        }

        public boolean isCheckable() {
            return select_type == 1;
        }

        /**
         * Silently ignores the call when select_type is not 1, so a non-checkable item keeps its
         * prior checked value, which is false unless it was set while checkable.
         */
        public void setChecked(boolean checked) {
            if (isCheckable()) {
                this.checked = checked;
            }
        }

        public boolean isChecked() {
            return checked;
        }

    }

}
