/*
 * Singleton entry point that lazily owns one IxvizaAccount, built as an AccountHandler, and
 * forwards save, lookup and delete calls to it. init must be called after getInstance. Until then
 * each forwarding method only logs, or returns null or 0.
 */
package com.bridevan.sp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bridevan.sp.inter.IxvizaAccount;

import java.util.Map;

/**
 * hw平台用户数据主管理类
 */
public class AccountMain {
    private static AccountMain instance;
    private IxvizaAccount mAccount;
    /**
     * Static and set only on the first getInstance call; contexts passed later are ignored.
     */
    private static Context mContext;


    /**
     * 通过单例模式生成hw实例
     *
     * @param context
     * @return
     */
    public static AccountMain getInstance(Context context) {
        if (instance == null) {
            instance = new AccountMain();
            mContext = context;
        }
        return instance;
    }

    /**
     * 初始化账户处理类
     */
    public void init() {
        if (mAccount == null) {
            // Building the handler reads the stored accounts and moves any userCache entries into
            // them, so this preference I/O happens only on the first init.
            mAccount = new AccountHandler(mContext);
        }
    }

    /**
     * 对账号信息进行操作的方法
     * <p/>
     *
     * @param mUser
     */
    public void save(FireUser mUser) {
        if (mAccount == null) {
            Log.e("FIRE.LOG", "\ufffd\ufffd\u05b5\ufffd\ufffd\ufffd\ufffd---"
                    + AccountMain.class.getSimpleName());
        } else {
            mAccount.saveHwAccount(mUser);
        }
    }

    /**
     * 获取上次登录的账号
     *
     * @return
     */
    public FireUser getSPuinfo() {
        return mAccount == null ? null : mAccount.getUserForLastLogin();
    }

    /**
     * 保存账号信息<br/>
     */
    public void saveUserCache() {
        if (mAccount == null) {
            Log.e("FIRE.LOG", "");
        } else {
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
            mAccount.deleteUser(username);
        }
    }
    /**
     * 获取用户信息缓存数据
     * @return String
     */
    public String getUserCache(){
        String cacheData = null;
        if(mAccount == null){
             cacheData = null;
        }else {
            Log.e("FIRE.LOG", "getUserCache");
             cacheData = mAccount.getCache();
        }
        return cacheData;
    }
    /**
     * 获取保存的账号数量
     * @return
     */
    public int getSize(){

        return mAccount == null ? 0:mAccount.getSize();
    }
    /**
     * 返回指定表单存储的数据
     *
     * @param formName 表单名称
     * @return 所取数据集合
     */
    @Deprecated//废弃处理
    public Map<String,?> getUserMap(@NonNull String formName){
       // Returns null when init has not run.
       return mAccount == null ? null:mAccount.getUserMap(formName);
    }
}
