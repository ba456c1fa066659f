/*
 * Holds the result of submitting an order and extends ResultData parameterised with its own type.
 * It carries the order id and number, the price and its text, one int per payment channel, a
 * system id and a paid flag. It also keeps a separate id, order number and status for a single
 * class order. All state is plain fields behind accessors, and no method derives one value from
 * another.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

/**
 * 描述:准备订单提交后的数据bean
 */
public class CommitOrdersBeanNew extends ResultData<CommitOrdersBeanNew> {
    private String order_id;
    private String order_num;
    private String price;
    /**
     * Each payment channel has its own int, and each is set independently of the others.
     */
    private int balance_pay;
    private int weixin_pay;
    private int ywt_pay;
    private int system_id;
    /**
     * had_pay is public and also has accessors, so it can be changed directly or through
     * setHad_pay with the same effect.
     */
    public int had_pay;

    private String single_class_id;
    private String single_class_order_num;
    private String status;

    public String getSingle_class_id() {
        return single_class_id;
    }

    public void setSingle_class_id(String single_class_id) {
        this.single_class_id = single_class_id;
    }

    public String getSingle_class_order_num() {
        return single_class_order_num;
    }

    public void setSingle_class_order_num(String single_class_order_num) {
        this.single_class_order_num = single_class_order_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getBalance_pay() {
        return balance_pay;
    }

    public void setBalance_pay(int balance_pay) {
        this.balance_pay = balance_pay;
    }

    public int getWeixin_pay() {
        return weixin_pay;
    }

    public int getYwt_pay() {
        return ywt_pay;
    }

    public void setYwt_pay(int ywt_pay) {
        this.ywt_pay = ywt_pay;
    }

    public void setWeixin_pay(int weixin_pay) {
        this.weixin_pay = weixin_pay;
    }

    public int getSystem_id() {
        return system_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public int getHad_pay() {
        return had_pay;
    }

    public void setHad_pay(int had_pay) {
        this.had_pay = had_pay;
    }

    private String price_text;

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

}
