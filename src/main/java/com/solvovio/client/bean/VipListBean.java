/*
 * Holds a parsed membership response: the user's member flag and expiry text, plus a list of
 * plans, each with an id, a length and a price string. Both nested types are static, so they can
 * be built without an outer instance, and every field stays null or 0 until its setter runs.
 */
package com.solvovio.client.bean;

import java.util.List;

public class VipListBean {

    private UserInfoBean userInfo;
    /**
     * The snake-case name stands as it is, and the list stays null, not empty, until setVip_list
     * is called.
     */
    private List<VipList> vip_list;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<VipList> getVip_list() {
        return vip_list;
    }

    public void setVip_list(List<VipList> vip_list) {
        this.vip_list = vip_list;
    }

    public static class UserInfoBean {

        /**
         * Stored as an int, and nothing in this class turns it into a boolean flag.
         */
        private int is_member;
        private String exp_date;

        public int getIs_member() {
            return is_member;
        }

        public void setIs_member(int is_member) {
            this.is_member = is_member;
        }

        public String getExp_date() {
            return exp_date;
        }

        public void setExp_date(String exp_date) {
            this.exp_date = exp_date;
        }
    }

    public static class VipList {

        private int vip_id;
        private int vip_long;
        private String vip_price;

        public int getVip_id() {
            return vip_id;
        }

        public void setVip_id(int vip_id) {
            this.vip_id = vip_id;
        }

        public int getVip_long() {
            return vip_long;
        }

        public void setVip_long(int vip_long) {
            this.vip_long = vip_long;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }
    }
}
