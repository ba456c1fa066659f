/*
 * Lists fixed recharge options and the user's float balance, plus coupon and card-background URLs
 * and a VIP status text.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 银行卡充值bean
 */

public class RechargeWayBean {

    /**
     * sys_recharges : [{"id":1,"money":100},{"id":2,"money":300},{"id":3,"money":500},{"id":4,"money":1000},{"id":5,"money":3000},{"id":6,"money":5000}]
     */

    public List<Recharge> sys_recharges;
    /**
     * user_money : 126.2
     */

    public float user_money;
    public String coupon_url;
    public String card_bg_url;

    public String vip_status_text;

    /**
     * money is a String though the sample shows numbers; isChecked starts false and does not
     * appear in the sample data.
     */
    public class Recharge {
        /**
         * id : 1
         * money : 100
         */

        public int id;
        public String money;
        public boolean isChecked = false;
    }
}
