/*
 * Holds the user header and the list of membership cards, as plain public fields with no accessors
 * or logic.
 */
package com.solvovio.client.bean;

import java.util.List;

public class VipUserBean {

    public UserBean user;
    public List<VipCardsBean> vip_cards;

    public static class UserBean {

        public String avatar;
        public String username;
        public String vip_status_text;
        public String welcome_text;
    }

    public static class VipCardsBean {
        /**
         * Defaults to false, and no code here sets it, so callers own changing it.
         */
        public boolean isChecked;
        public String card_price_text;
        public String title;
        public String card_desc;
        public String goods_id;
        public String order_type;
        public String card_price;
        public String daily_price_text;
        public String model_id;
        public String good_unit;

    }
}
