/*
 * One customer in the client list: avatar, username, creation time and price, all strings and
 * read-only through getters.
 */
package com.solvovio.client.bean;

/**
 * 我的客户
 */
public class ClientUserBean {
    private String avatar;
    private String username;
    private String created_at;
    private String price;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPrice() {
        return price;
    }
}
