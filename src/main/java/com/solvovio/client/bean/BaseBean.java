/*
 * Holds a single message string; the explicit constructor takes no arguments and does nothing.
 */
package com.solvovio.client.bean;

public class BaseBean {
    /**
     * 消息
     */
    public String message;

    public BaseBean() {
    }
}
