/*
 * Holds one int, way, from a server reply; with no setter, only reflection fills it.
 */
package com.ixviza.sdk.bean;

/**
 * Description: 支付方式，1 为谷歌支付
 */

public class PayWayBean {
    private int way;

    public int getWay() {
        return this.way;
    }

    public String toString() {
        return "PayWayBean{way=" + this.way + "}";
    }
}
