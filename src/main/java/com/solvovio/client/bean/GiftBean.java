/*
 * A gift filled in through setters only; it has no getters, so its values are read back only when
 * the object is serialized to JSON.
 */
package com.solvovio.client.bean;

/**
 * 送出的礼物, 以 json 作为聊天消息发送
 */
public class GiftBean {
    private int id;
    private String gift_name;
    private String gift_pic;
    private String gift_price;
    private String username;

    public void setId(int id) {
        this.id = id;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
