/*
 * Groups account-type entries into a register list and an other list, and maps each entry's type
 * key to a display label and a drawable resource through two parallel switches over the same four
 * keys.
 */
package com.solvovio.client.bean;

import com.fewa.xhea.R;

import java.util.List;

public class AccountTypeBean {
    public List<RegisterBean> register;
    public List<RegisterBean> other;

    public static class RegisterBean {
        public String type;
        public String ID;
        public int is_register;

        /**
         * Matches type case-sensitively against the four keys, so "QQ" matches but "qq" falls
         * through and returns the empty string; a null type throws NullPointerException from the
         * string switch.
         */
        public String getTypeText() {
            String text = "";
            switch (type) {
                case "mobile":
                    text = "手机号";
                    break;
                case "wechat":
                    text = "微信";
                    break;
                case "weibo":
                    text = "微博";
                    break;
                case "QQ":
                    text = "QQ";
                    break;
            }
            return text;
        }

        /**
         * Uses the same four keys as getTypeText, so a key with a label always has an image too;
         * any other key leaves the result at 0, and a null type throws NullPointerException.
         */
        public int getTypeImage() {
            int image = 0;
            switch (type) {
                case "mobile":
                    image = R.drawable.shouji;
                    break;
                case "wechat":
                    image = R.drawable.weixindisanfang;
                    break;
                case "weibo":
                    image = R.drawable.weibo;
                    break;
                case "QQ":
                    image = R.drawable.qq;
                    break;
            }
            return image;
        }
    }
}
