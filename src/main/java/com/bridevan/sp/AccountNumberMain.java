/*
 * Singleton entry point for phone-number accounts that owns one IxvizaNumberAccount, built as an
 * AccountNumberHandler by init, and forwards each call to it. Until init runs, saves, cache saves
 * and deletes only log, and the getters return null.
 */
package com.bridevan.sp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bridevan.sp.inter.IxvizaNumberAccount;

import java.util.Map;

/**
 * 通过手机号登录进行的用户数据管理类
 *
 */
public class AccountNumberMain {
    private static AccountNumberMain instance;
    private IxvizaNumberAccount mAccount;
    /**
     * Static and taken only from the first getInstance call; later contexts are ignored.
     */
    private static Context mContext;


    /**
     * 通过单例模式生成hw实例
     *
     * @param context
     * @return
     */
    public static AccountNumberMain getInstance(Context context) {
        if (instance == null) {
            instance = new AccountNumberMain();
            mContext = context;
        }
        return instance;
    }

    /**
     * 初始化账户处理类
     */
    public void init() {
        if (mAccount == null) {
            // Building the handler loads the stored list from preferences, which happens only on
            // the first init.
            mAccount = new AccountNumberHandler(mContext);
        }
    }

    /**
     * 对账号信息进行操作的方法
     * <p/>
     *
     * @param mUser
     */
    public void save(FireNumberUser mUser) {
        if (mAccount == null) {
            Log.e("FIRE.LOG", "\ufffd\ufffd\u05b5\ufffd\ufffd\ufffd\ufffd---"
                    + AccountNumberMain.class.getSimpleName());
        } else {
            mAccount.saveHwAccount(mUser);
        }
    }

    /**
     * 获取上次登录的账号
     *
     * @return
     */
    public FireNumberUser getSPuinfo() {
        // Returns the account saved most recently, or null when init has not run or no account is
        // stored.
        FireNumberUser numberUser;
        if (mAccount == null) { numberUser = null; } else {
            Log.e("FIRE.LOG", "\ufffd\ufffd\u05b5\ufffd\ufffd\ufffd\ufffd---getSPuinfo");
            numberUser = mAccount.getUserForLastLogin();
        }
        return numberUser;
    }

    /**
     * 保存账号信息<br/>
     */
    public void saveUserCache() {
        if (mAccount == null) {
            Log.e("FIRE.LOG", "");
        } else {
            Log.e("FIRE.LOG", "");
            mAccount.saveHwCache();
        }
    }

    /**
     * 删除指定账号信息
     *
     * @param username
     */
    public void deleteUser(String username) {
        // A null username is logged and ignored rather than passed to the handler.
        if (mAccount == null || username == null) {
            Log.e("FIRE.LOG", "");
        } else {
            Log.e("FIRE.LOG", "");
            mAccount.deleteUser(username);
        }
    }

    /**
     * 获取用户信息缓存数据
     *
     * @return String
     */
    public String getUserCache() {
        String cacheData = null;
        if (mAccount == null) {
            cacheData = null;
        } else {
            Log.e("FIRE.LOG", "getUserCache");
            cacheData = mAccount.getCache();
        }

        return cacheData;
    }


    /**
     * 返回指定表单存储的数据
     *
     * @param formName 表单名称
     * @return 所取数据集合
     */
    @Deprecated//废弃处理
    public Map<String, ?> getUserMap(@NonNull String formName) {
        // Returns null when init has not run.
        return mAccount == null ? null : mAccount.getUserMap(formName);
    }

}
