/*
 * Read-only holder for one withdrawal record: the time, user name, message and amount are all kept
 * as strings, each with only a getter.
 */
package com.solvovio.client.bean;

/**
 * 提现记录
 */
public class WithDrawListBean {
    private String get_time;
    private String username;
    private String msg;
    private String accounting_price;

    public String getGet_time() {
        return get_time;
    }

    public String getUsername() {
        return username;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccounting_price() {
        return accounting_price;
    }
}
