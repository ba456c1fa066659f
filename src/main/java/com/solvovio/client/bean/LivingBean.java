/*
 * Wraps one live-room event as a type string plus three optional payloads: barrage, gift and user.
 */
package com.solvovio.client.bean;

public class LivingBean {
    /**
     * Nothing here links type to which payload is filled, so any mix of the three beans may be set
     * or left null at once.
     */
    public String type;
    public LivingBarrageBean livingBarrageBean;
    public LivingGiftBean livingGiftBean;
    public LivingUserBean livingUserBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LivingBarrageBean getLivingBarrageBean() {
        return livingBarrageBean;
    }

    public void setLivingBarrageBean(LivingBarrageBean livingBarrageBean) {
        this.livingBarrageBean = livingBarrageBean;
    }

    public LivingGiftBean getLivingGiftBean() {
        return livingGiftBean;
    }

    public void setLivingGiftBean(LivingGiftBean livingGiftBean) {
        this.livingGiftBean = livingGiftBean;
    }

    public LivingUserBean getLivingUserBean() {
        return livingUserBean;
    }

    public void setLivingUserBean(LivingUserBean livingUserBean) {
        this.livingUserBean = livingUserBean;
    }
}
