/*
 * Holds one int status, sub_status, with no logic.
 */
package com.solvovio.client.bean;

public class BalanceBean {

    public int sub_status;
}
