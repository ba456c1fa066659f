/*
 * Describes paid access for one item: two int free-time values and two PayItems groups that list
 * purchase options. The class and its inner classes implement Serializable so the whole object can
 * go through Java serialization.
 */
package com.solvovio.client.bean;

import java.io.Serializable;
import java.util.List;

public class PayInfo implements Serializable {

    public int play_free_time;
    public int download_free_time;
    public PayItems download_pay;
    public PayItems buy_pay;

    /**
     * Returns true only when play_free_time is exactly 0; any other value, negative included,
     * gives false. needDownloadPay applies the same test to download_free_time.
     */
    public boolean needPlayPay() {
        return play_free_time == 0;
    }

    public boolean needDownloadPay() {
        return download_free_time == 0;
    }

    /**
     * Non-static inner classes keep an implicit reference to their PayInfo, so serializing one of
     * them also serializes the enclosing object.
     */
    public class PayItems implements Serializable {
        public String title;
        public List<Item> items;
    }

    public class Item implements Serializable {
        public String buy_way_text;
        public String next_page;
        public String product_id;
        public String pay_order;
    }

}
