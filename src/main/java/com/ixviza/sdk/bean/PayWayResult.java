/*
 * Holds a decoded pay-way response: an integer errorCode and a PayWayBean payload.
 */
package com.ixviza.sdk.bean;

/**
 * Description: 支付方式返回接口
 */

public class PayWayResult {
    private int errorCode;
    private PayWayBean data;

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public PayWayBean getData() {
        return this.data;
    }

    public void setData(PayWayBean data) {
        this.data = data;
    }

    public String toString() {
        String result = "PayWayResult{";
        result = result + "errorCode=" + this.errorCode;
        // Unlike AddOrderResult, data is wrapped in single quotes here, and a null payload prints
        // as 'null'.
        result = result + ", data='" + this.data + '\'';
        result = result + "}";
        return result;
    }
}
