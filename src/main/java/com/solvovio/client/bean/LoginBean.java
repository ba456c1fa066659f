/*
 * Login result: the token and user, a WeChat binding flag and an optional alert, where AlertInfo
 * keeps is_alert as an int flag and msg as its text.
 */
package com.solvovio.client.bean;

/**
 * 登录结果
 */
public class LoginBean {
    private String token;
    private UserBean user;
    /**
     * 0 为未绑定微信
     */
    public int had_bind_weixin;
    public AlertInfo alert_info;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class AlertInfo {
        public int is_alert;
        public String msg;
    }
}
