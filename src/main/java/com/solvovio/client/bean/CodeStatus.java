/*
 * Reply to a code request: a status string and the send time as an int.
 */
package com.solvovio.client.bean;

public class CodeStatus {

    public String status; //状态码
    public int send_time;
}
