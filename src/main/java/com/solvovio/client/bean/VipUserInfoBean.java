/*
 * Wraps the member profile; because UserInfo is a non-static inner class, each instance needs an
 * enclosing VipUserInfoBean.
 */
package com.solvovio.client.bean;

public class VipUserInfoBean {

    public UserInfo user_info;

    public class UserInfo {

        public int vip_status;
        public String vip_status_text;
        public String user_name;
        public String avatar;
        public String btn_text;

        /**
         * Only exactly 1 counts; 0, 2 or any other value gives false.
         */
        public boolean isVip() {
            return vip_status == 1;
        }
    }
}
