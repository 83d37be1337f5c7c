package com.ixviza.sdk;

/**
 * The logged-in account, as the login page sends it to loginSuccess: {"uid", "userName",
 * "mobile", "sessionId", "isTourists"}.
 */
public class HWUser {
    private int uid;
    private String userName;
    private String mobile;
    private String sessionId;
    private boolean isTourists;

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isIsTourists() {
        return isTourists;
    }
}
