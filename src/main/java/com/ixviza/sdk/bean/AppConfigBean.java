/*
 * Carries client configuration values, all typed as String, each read and written through a plain
 * getter and setter. On/off switches are strings too, so callers compare text such as "1" or "0"
 * rather than booleans. No setter checks its input, so whatever the parsed source supplies is
 * stored as is, and a field never set stays null.
 */
package com.ixviza.sdk.bean;

/**
 * Description: 客户端信息实体类
 */

public final class AppConfigBean {
    private String confirm;
    //VIP客服
    private String customer;
    private String community;
    //关闭浮球
    private String close;
    //用来向H5传递快速游戏按钮是否点亮	1表示显示。0表示无快速游戏
    private String quickGame;
    //用来控制实名第一个html是否显示
    private String loginRealName;
    //国家地址信息
    private String country;
    //用来控制登陆页google登陆是否开启
    private String google;
    //用来控制登陆页Facebook登陆是否开启
    private String facebook;

    private String ball;

    //是否需要消息球
    private String msgball;

    private String environment;

    public String getConfirm() {
        return this.confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getCustomer() {
        return this.customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCommunity() {
        return this.community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getClose() {
        return this.close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getQuickGame() {
        return this.quickGame;
    }

    public void setQuickGame(String quickGame) {
        this.quickGame = quickGame;
    }

    public String getLoginRealName() {
        return this.loginRealName;
    }

    public void setLoginRealName(String loginRealName) {
        this.loginRealName = loginRealName;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGoogle() {
        return this.google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public String getFacebook() {
        return this.facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getBall() {
        return this.ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public String getMsgball() {
        return this.msgball;
    }

    public void setMsgball(String msgball) {
        this.msgball = msgball;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * Builds the text by repeated concatenation in field order. A field that was never set prints
     * as 'null' inside its quotes.
     */
    public String toString() {
        String result = "AppConfigBean{";
        result = result + "confirm='" + this.confirm + '\'';
        result = result + ", customer='" + this.customer + '\'';
        result = result + ", community='" + this.community + '\'';
        result = result + ", close='" + this.close + '\'';
        result = result + ", quickGame='" + this.quickGame + '\'';
        result = result + ", loginRealName='" + this.loginRealName + '\'';
        result = result + ", country='" + this.country + '\'';
        result = result + ", google='" + this.google + '\'';
        result = result + ", facebook='" + this.facebook + '\'';
        result = result + ", ball='" + this.ball + '\'';
        result = result + ", msgball='" + this.msgball + '\'';
        result = result + ", environment='" + this.environment + '\'';
        // Appending the char '}' to a String concatenates it as text, not as its numeric code.
        result = result + '}';
        return result;
    }
}
