/*
 * Carries the server's orderId; with no setter and no constructor, only reflection can fill it.
 */
package com.ixviza.sdk.bean;

/**
 * Description: 下单成功后服务器返回的订单
 */

public class AddOrderBean {
    private String orderId;

    public String getOrderId() {
        return this.orderId;
    }

    public String toString() {
        return "AddOrderBean{orderId='" + this.orderId + "'}";
    }
}
