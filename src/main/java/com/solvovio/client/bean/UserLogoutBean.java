/*
 * Holds a result code and a user block with its token; is_login is a string here, unlike the int
 * in StartBean.
 */
package com.solvovio.client.bean;

public class UserLogoutBean {
    public UserOutBean user;
    public int code;

    public class UserOutBean{
        public String user_id;
        public String username;
        public String token;
        public String is_login;
    }
}
