/*
 * Read-only withdrawal result: an int status plus a list of message strings, getters only.
 */
package com.solvovio.client.bean;

import java.util.List;

/**
 * 提现结果: status 1 成功, 0 失败(msg 为原因)
 */
public class WithStatusBean {
    private int status;
    private List<String> msg;

    public int getStatus() {
        return status;
    }

    public List<String> getMsg() {
        return msg;
    }
}
