/*
 * The order the game passes to pay: its own order number and custom data, product id, price and
 * amount, currency, subject and remark, and the server and role placing the order. Each field has
 * a plain getter and setter with no checks. Because the class is Serializable, it travels as the
 * "hwpay" Intent extra. ContainerActivity reads it back there, sends it to the page as "payment"
 * and passes it to PayUtils.getPayPage.
 */
package com.ixviza.sdk.bean;

import java.io.Serializable;

/**
 * Description: 支付接口实体，作为 Intent 参数传递
 */

public class PayParam implements Serializable {
    private String cpOrderNo;
    private String customInfo;
    private String productId;
    /**
     * Fields the game never sets keep Java defaults, 0 for the numbers and null for the strings,
     * and toString then prints "null" for those strings.
     */
    private double price;
    private double amount;
    private String currencyNum;
    private String subject;
    private String remark;
    private String serverId;
    private String serverName;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String gameName;

    public String getCpOrderNo() {
        return this.cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public String getCustomInfo() {
        return this.customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAmount() {
        return this.amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrencyNum() {
        return this.currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServerId() {
        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Prints only cpOrderNo, productId, price, amount, roleId, roleName and gameName. customInfo,
     * currencyNum, subject, remark, serverId, serverName and roleLevel are left out.
     */
    public String toString() {
        String result = "PayParam{";
        result = result + "cpOrderNo='" + this.cpOrderNo + '\'';
        result = result + ", productId='" + this.productId + '\'';
        result = result + ", price=" + this.price;
        result = result + ", amount=" + this.amount;
        result = result + ", roleId='" + this.roleId + '\'';
        result = result + ", roleName='" + this.roleName + '\'';
        result = result + ", gameName='" + this.gameName + '\'';
        result = result + '}';
        return result;
    }
}
