/*
 * Holds three settlement amounts as Strings, kept in private fields behind plain getters and
 * setters.
 */
package com.solvovio.client.bean;

/**
 * des:结算信息
 */
public class SettlementBean {


    /**
     * accumulative_get_price : 100
     * can_get_price : 100
     * nosettlement : 10
     */

    private String accumulative_get_price;
    /**
     * Amounts stay Strings, so any arithmetic must parse them first; the sample shows whole
     * numbers such as 100 and 10.
     */
    private String can_get_price;
    private String nosettlement;

    /**
     * Accessor names keep the underscored field names, for example getCan_get_price and
     * getNosettlement.
     */
    public String getAccumulative_get_price() {
        return accumulative_get_price;
    }

    public void setAccumulative_get_price(String accumulative_get_price) {
        this.accumulative_get_price = accumulative_get_price;
    }

    public String getCan_get_price() {
        return can_get_price;
    }

    public void setCan_get_price(String can_get_price) {
        this.can_get_price = can_get_price;
    }

    public String getNosettlement() {
        return nosettlement;
    }

    public void setNosettlement(String nosettlement) {
        this.nosettlement = nosettlement;
    }
}
