/*
 * Bundles the details of a screenshot share: server, role and event identifiers as strings, plus
 * the screenshot both as a File and as a path string. The File and the path are set by separate
 * setters, so nothing keeps them pointing at the same image, and callers must set whichever one
 * the consumer reads.
 */
package com.ixviza.sdk.bean;

import java.io.File;

/**
 * Description: 图片分享接口实体
 */

public class ShareParam {
    private String serverId;
    private String roleId;
    private String roleName;
    private String shareEvent;
    private File screenShotFile;
    private String screenShotFilePath;

    public String getScreenShotFilePath() {
        return this.screenShotFilePath;
    }

    public void setScreenShotFilePath(String screenShotFilePath) {
        this.screenShotFilePath = screenShotFilePath;
    }

    public String getServerId() {
        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getShareEvent() {
        return this.shareEvent;
    }

    public void setShareEvent(String shareEvent) {
        this.shareEvent = shareEvent;
    }

    public File getScreenShotFile() {
        return this.screenShotFile;
    }

    public void setScreenShotFile(File screenShotFile) {
        this.screenShotFile = screenShotFile;
    }

    public String toString() {
        String result = "ShareParam{";
        result = result + "serverId='" + this.serverId + '\'';
        result = result + ", roleId='" + this.roleId + '\'';
        result = result + ", roleName='" + this.roleName + '\'';
        result = result + ", shareEvent='" + this.shareEvent + '\'';
        // The File prints through File.toString, which gives its path unquoted, while the path
        // field is quoted.
        result = result + ", screenShotFile=" + this.screenShotFile;
        result = result + ", screenShotFilePath='" + this.screenShotFilePath + '\'';
        result = result + '}';
        return result;
    }
}
