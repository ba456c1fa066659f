/*
 * Serializable values for previewing an order: schedule id, pay order, item ids, an array of
 * ticket ids and a coupon id.
 */
package com.solvovio.client.bean;

import java.io.Serializable;

public class PriviewOrderParam implements Serializable {

    public String schedule_id;

    public String pay_order;

    public String schedule_item_ids;

    public String[] ticket_ids;

    public String user_coupon_id;


}
