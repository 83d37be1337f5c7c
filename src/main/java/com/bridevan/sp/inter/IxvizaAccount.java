/*
 * The contract for the general account store: save FireUser accounts, read the last login, delete
 * by username, and count, list or cache the saved accounts.
 */
package com.bridevan.sp.inter;

import com.bridevan.sp.FireUser;

import java.util.List;
import java.util.Map;

/**
 * 账号存储接口
 */
public interface IxvizaAccount {
    void saveHwAccount(FireUser mUser);

    FireUser getUserForLastLogin();

    void deleteUser(String username);

    int getSize();

    String getCache();

    Map<String, ?> getUserMap(String formName);

    List<FireUser> getAllUser();

    void saveHwCache();
}
