/*
 * Sender of a live-room message, created with both a username and an avatar; unlike the gift and
 * barrage classes, both fields can be changed later through setters.
 */
package com.solvovio.client.bean;

/**
 * 直播间消息中的发送者
 */
public class LivingUserBean {
    private String username;
    private String avatar;

    public LivingUserBean(String username, String avatar) {
        this.username = username;
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
