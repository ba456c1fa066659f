package com.solvovio.client.bean;

import com.solvovio.client.network.ResultData;

/**
 * 操作结果状态; 部分接口直接返回本类, 其中 data 为状态
 */
public class StatusBean extends ResultData<StatusBean> {
    private int status;

    public int getStatus() {
        return status;
    }
}
