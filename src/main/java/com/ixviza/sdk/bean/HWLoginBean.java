/*
 * A plain bean for the account passed to the game's HWLoginListener and HWInitListener callbacks:
 * uid, user name, mobile and session id, each with a getter and setter. Unlike HWUser, it carries
 * no tourist flag. toString prints all four fields, the session id included, in the form
 * HWLoginBean{uid=…, userName='…', mobile='…', sessionId='…'}.
 */
package com.ixviza.sdk.bean;

/**
 * Description: 登录成功后回调给游戏的账号信息
 */

public class HWLoginBean {
    private int uid;
    private String userName;
    private String mobile;
    private String sessionId;

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String toString() {
        String result = "HWLoginBean{";
        result = result + "uid=" + this.uid;
        result = result + ", userName='" + this.userName + '\'';
        result = result + ", mobile='" + this.mobile + '\'';
        result = result + ", sessionId='" + this.sessionId + '\'';
        result = result + '}';
        return result;
    }
}
