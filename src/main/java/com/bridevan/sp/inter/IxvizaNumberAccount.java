/*
 * The contract for the phone-number account store. It has the same operations as IxvizaAccount,
 * but works on FireNumberUser and has no getSize count.
 */
package com.bridevan.sp.inter;

import com.bridevan.sp.FireNumberUser;

import java.util.List;
import java.util.Map;

/**
 * 手机号账号存储接口
 */
public interface IxvizaNumberAccount {
    void saveHwAccount(FireNumberUser mUser);

    FireNumberUser getUserForLastLogin();

    void deleteUser(String username);

    void saveHwCache();

    String getCache();

    List<FireNumberUser> getAllUser();

    Map<String, ?> getUserMap(String formName);
}
