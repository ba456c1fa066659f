/*
 * Carries one notice string.
 */
package com.solvovio.client.bean;

public class NoticeBean {
    public String notice;
}
