/*
 * One chat line in a live room.
 */
package com.solvovio.client.bean;

/**
 * 直播间弹幕消息; 进入直播间的通知不带内容
 */
public class LivingBarrageBean {
    private String message;

    /**
     * Leaves message null, which fits the entry notice, since that notice has no text.
     */
    public LivingBarrageBean() {
    }

    public LivingBarrageBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
