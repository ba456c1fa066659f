/*
 * Holds one decoded API reply, with a status code, a message and a typed payload, each behind a
 * plain getter and setter.
 */
package com.solvovio.client.network;

/**
 * 接口返回的统一结构: code 为 0 表示成功, message 为提示信息, data 为数据
 */
public class ResultData<T> {
    private int code;
    private String message;
    /**
     * Its type is the T each service method declares, e.g. List<DictBean> for getClassTypes.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
