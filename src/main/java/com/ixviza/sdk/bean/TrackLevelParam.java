/*
 * The level report the game passes to trackLevel: level, role id and role name. roleId and
 * roleName have setters but no getters, so only reflection can read them.
 */
package com.ixviza.sdk.bean;

/**
 * Description: 等级统计接口实体
 */

public class TrackLevelParam {
    private int level;
    private String roleId;
    private String roleName;

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
