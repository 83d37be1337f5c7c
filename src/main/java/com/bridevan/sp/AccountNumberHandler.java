/*
 * Keeps a newest-first list of FireNumberUser accounts in memory, mirrored to the
 * "numberloginInfo-market" preference file. The file has the same shape as AccountHandler's: an
 * object whose "Accounts" field holds the array as text, plus a "count". The constructor loads the
 * list once, and saves and deletes change the list and then rewrite the whole file from it.
 * Entries are read back with Gson, while only username and password are written for each one.
 */
package com.bridevan.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bridevan.sp.helper.SharedPreferenceHelper;
import com.bridevan.sp.inter.IxvizaNumberAccount;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 完成与查询手机号用户相关数据的缓存处理
 */

public class AccountNumberHandler implements IxvizaNumberAccount {

    private SharedPreferences mSharedPreferences;
    /**
     * Index 0 is the last saved account, and saveHwAccount keeps usernames unique.
     */
    private ArrayList<FireNumberUser> fUsersList;
    private Context mcontext;

    /**
     * 构造函数中读取数据文件 ，初始化全局标识字段
     * <p/>
     */
    public AccountNumberHandler(Context context) {
        this.mcontext = context;
        fUsersList = new ArrayList<FireNumberUser>();
        mSharedPreferences = SharedPreferenceHelper.getSharedPreferences(mcontext,"numberloginInfo-market");
        readFireUsers();
    }

    /**
     * 保存及更新用户信息方法
     *
     * @param mUser
     */
    @Override
    public void saveHwAccount(FireNumberUser mUser) {
        // Removes any entry with the same username, inserts the new one at index 0 and persists;
        // saving b into [a, b, c] gives [b, a, c].
        if (mUser != null) {
            FireNumberUser temp = null;
            for (FireNumberUser fu : fUsersList) {
                if (fu.getUsername().equals(mUser.getUsername())) {
                    temp = fu;
                    break;
                }
            }
            if (temp != null) {
                fUsersList.remove(temp);
            }
            fUsersList.add(0, mUser);
            saveFireUsers();
        } else {
            // A null user is only logged.
            Log.e("FIRE.LOG", AccountNumberHandler.class.getSimpleName());
        }
    }

    /**
     * 最后登录用户获取方法
     *
     * @return
     */
    @Override
    public FireNumberUser getUserForLastLogin() {
        Log.d("FIRE.LOG", "getUserForLastLogin");
        return fUsersList.size() == 0 ? null : fUsersList.get(0);
    }

    /**
     * 删除指定账号名用户信息
     *
     */
    @Override
    public void deleteUser(String username) {
        Log.d("FIRE.LOG", "deleteUser");
        // Only the first matching username is removed, and the file is rewritten even without a
        // match.
        FireNumberUser temp = null;
        for (FireNumberUser fu : fUsersList) {
            if (fu.getUsername().equals(username)) {
                temp = fu;
                break;
            }
        }
        if (temp != null) {
            fUsersList.remove(temp);
        }
        saveFireUsers();
    }

    @Override
    public void saveHwCache() {

    }

    @Override
    public String getCache() { // 返回数据缓存文件中所保存的信息
        Log.d("FIRE.LOG", "getCache");
        // Serialises the in-memory list rather than re-reading the file.
        return listToJSString();
    }

    @Override
    public List<FireNumberUser> getAllUser() {
        return null;
    }

    /**
     * 返回指定表单存储的数据
     *
     * @param formName 表单名称
     * @return 所取数据集合
     */
    @Override
    public Map<String, ?> getUserMap(String formName) {
        // Reads every entry of any named preference file through the helper; it does not touch the
        // account list.
        return SharedPreferenceHelper.getSharedPreferences(mcontext, formName).getAll();
    }

    /**
     * 读取账号方法
     */
    private void readFireUsers() {
        // With no stored value, the list stays empty as the constructor created it.
        String string = mSharedPreferences.getString("accountInfor", null);

        if (string != null) {
            if (fUsersList == null) {
                fUsersList = new ArrayList<FireNumberUser>();
            }
            if (fUsersList.size() != 0) {
                fUsersList.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(string);
                String accounts = jsonObject.getString("Accounts");
                // count is required but not used: if it is missing, getInt throws and the catch
                // leaves the list empty.
                jsonObject.getInt("count");
                JSONArray msg = new JSONArray(accounts);
                Gson gson = new Gson();
                Log.d("FIRE.LOG", msg.length() + "");
                // An entry that fails to parse ends the loop through the outer catch. Entries
                // before it stay loaded and later ones are dropped.
                for (int i = 0; i < msg.length(); i++) {
                    String mString = msg.getString(i);
                    fUsersList.add(gson.fromJson(mString, FireNumberUser.class));
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 保存fUsersList 数据<br/>
     */
    private void saveFireUsers() {
        // Clearing first leaves "accountInfor" as the only key after the write; both commits are
        // synchronous.
        mSharedPreferences.edit().clear().commit();
        String string = listToJSString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Accounts", string);
            jsonObject.put("count", fUsersList.size());
        } catch (Exception e) {
        }
        Log.d("FIRE.LOG", fUsersList.size() + "");
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString("accountInfor", jsonObject.toString());
        edit.commit();
    }

    /**
     * fUsersList to jsStr<br/>
     *
     * @return
     */
    private String listToJSString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Writes only username and password for each user, comma-separated, so an empty list
        // yields "[]".
        for (int i = 0; i < fUsersList.size(); i++) {
            FireNumberUser mUser = fUsersList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", mUser.getUsername());
                jsonObject.put("password", mUser.getPassword());
            } catch (Exception e) {
            }
            if (i < fUsersList.size() - 1) {
                stringBuilder.append(jsonObject.toString() + ",");
            } else {
                stringBuilder.append(jsonObject.toString());
            }
        }
        return "[" + stringBuilder.toString() + "]";
    }

}
