/*
 * Gift message in a live room, with all three values fixed through the constructor.
 */
package com.solvovio.client.bean;

/**
 * 直播间礼物消息; gift_quantity 为礼物价格
 */
public class LivingGiftBean {
    private String gift_name;
    private String gift_pic;
    private String gift_quantity;

    /**
     * There are no setters, so the values given here cannot change afterwards.
     */
    public LivingGiftBean(String gift_name, String gift_pic, String gift_quantity) {
        this.gift_name = gift_name;
        this.gift_pic = gift_pic;
        this.gift_quantity = gift_quantity;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public String getGift_quantity() {
        return gift_quantity;
    }
}
