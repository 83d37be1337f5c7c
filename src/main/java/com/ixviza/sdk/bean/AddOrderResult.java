/*
 * Holds a decoded order response: an integer errorCode and an AddOrderBean payload, with a
 * toString that prints both.
 */
package com.ixviza.sdk.bean;

/**
 * Description: 下单信息返回接口
 */

public class AddOrderResult {
    /**
     * Stays 0 until setErrorCode is called.
     */
    private int errorCode;
    private AddOrderBean data;

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public AddOrderBean getData() {
        return this.data;
    }

    public void setData(AddOrderBean data) {
        this.data = data;
    }

    public String toString() {
        String result = "AddOrderResult{";
        result = result + "errorCode=" + this.errorCode;
        result = result + ", data=" + this.data;
        result = result + "}";
        return result;
    }
}
