/*
 * Holds sub_status and event_id, both ints, with no logic.
 */
package com.solvovio.client.bean;

public class BalancePayBean {

    public int sub_status;
    public int event_id;
}
