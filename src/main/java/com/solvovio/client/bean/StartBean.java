/*
 * Groups start-up data: the current user with its token, a redirect target, an update_alert value
 * and a login image with its font color.
 */
package com.solvovio.client.bean;

public class StartBean {
    public StartUser user;
    public Redirect redirect;
    public int update_alert;
    public LoginImg login_img;

    /**
     * Non-static inner class, so each instance is tied to an enclosing StartBean instance.
     */
    public class StartUser {
        public int user_id;
        public String username;
        public String token;
        public int is_login;
    }

    public class Redirect {
        public int big_type;
        public String id_no;//对应的id编号
        public int relation_id;//关联数据的id
    }

    public class LoginImg {
        public String img;//图片
        public int font_color;
    }
}
