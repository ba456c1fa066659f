/*
 * Certificate data: a picture URL and a status, in a class that extends ResultData parameterized
 * with itself.
 */
package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

/**
 * 考级证书; status 为 1 时已领取纸质证书
 */
public class ReceiveBean extends ResultData<ReceiveBean> {
    private String pic_url;
    private int status;

    public String getPic_url() {
        return pic_url;
    }

    public int getStatus() {
        return status;
    }
}
