/*
 * Lists sign-ups with a total count text and float total money, each entry holding user, quantity,
 * status text, price and a font color code.
 */
package com.solvovio.client.bean;

import com.solvovio.client.utils.FontColorUtils;

import java.util.List;

public class SignUpListBean {

    public String enroll_quantity;
    public float enroll_total_money;
    public List<Item> enrolls;

    public class Item {
        public String username;
        public String avatar;
        public String buy_quantity;
        /**
         2主题色 3黑色
         */
        public int font_color;

        /**
         * Maps the raw font_color code through FontColorUtils.textColor to an int color value.
         */
        public int getFontColor() {
            return FontColorUtils.textColor(font_color);
        }

        public String order_status_text;
        public float order_price;

    }
}
