/*
 * Holds one string, event_id, with no logic.
 */
package com.solvovio.client.bean;

public class CallEventRecordBean {

    public String event_id;
}
