/*
 * Keeps a newest-first list of FireUser accounts in memory, mirrored to the "loginInfo-market"
 * preference file. The Context constructor loads the stored list, then moves accounts from the
 * separate "userCache" file into it and clears that file. Saves and deletes each rewrite the whole
 * file through saveFireUsers. listToJSString builds the JSON array text used both for storage and
 * for getCache.
 */
package com.bridevan.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridevan.sp.config.BridevanConfig;
import com.bridevan.sp.helper.SharedPreferenceHelper;
import com.bridevan.sp.inter.IxvizaAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件内部用户数据处理类
 *
 */

public class AccountHandler implements IxvizaAccount {

    /**
     * Holds the single "accountInfor" entry; it stays null when the no-argument constructor is
     * used.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Index 0 is what getUserForLastLogin returns, and saveHwAccount keeps usernames unique.
     */
    private ArrayList<FireUser> fUsersList;
    private Context mcontext;
    /**
     * Set by readSdkUserData to the last account it parsed; a non-null value there triggers
     * clearing of userCache.
     */
    FireUser user;

    /**
     * 构造函数中读取数据文件 ，初始化全局标识字段
     * <p/>
     */
    public AccountHandler(Context context) {
        this.mcontext = context;
        fUsersList = new ArrayList<FireUser>();
        // Preferences must be bound before the reads below. readFireUsers must run before
        // readSdkUserData, because each migrated account is saved through saveFireUsers, which
        // rewrites the file from the list; the stored accounts have to be in the list first or
        // they would be overwritten.
        mSharedPreferences =  SharedPreferenceHelper.getSharedPreferences(mcontext,"loginInfo-market");
        //读取本地所有账号信息
        readFireUsers();
        //读取userCache中的账号信息
        readSdkUserData();
    }
    /**
     * 构造函数
     */
    public AccountHandler() {
    }


    /**
     * 保存及更新用户信息方法
     *
     * @param mUser
     */
    @Override
    public void saveHwAccount(FireUser mUser) {
        // Any entry with the same username is removed, then the new object goes to index 0 and the
        // list is persisted. For example, [a, b, c] plus a save of b gives [b, a, c], and a save
        // of d gives [d, a, b, c].
        if (mUser != null) {
            FireUser temp = null;
            for (FireUser fu : fUsersList) {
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
            // A null user changes nothing and is only logged.
            BridevanConfig.log("FIRE.LOG",AccountHandler.class.getSimpleName());
        }
    }

    /**
     * 最后登录用户获取方法
     *
     * @return
     */
    @Override
    public FireUser getUserForLastLogin() {
        BridevanConfig.log("FIRE.LOG", "getUserForLastLogin");
        // An empty list gives null.
        return fUsersList.size() == 0 ? null : fUsersList.get(0);
    }

    /**
     * 删除指定账号名用户信息
     *
     */
    @Override
    public void deleteUser(String username) {
        BridevanConfig.log("FIRE.LOG","deleteUser");
        // Only the first entry with a matching username is removed, and the file is rewritten even
        // when nothing matched.
        FireUser temp = null;
        for (FireUser fu : fUsersList) {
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

    /**
     * hw里面有多少账号记录<br/>
     *
     * @return
     */
    @Override
    public int getSize() {
        return fUsersList == null ? 0 : fUsersList.size();
    }

    @Override
    public String getCache() { // 返回数据缓存文件中所保存的信息
        BridevanConfig.log("FIRE.LOG", "getCache");
        // Serialises the in-memory list rather than re-reading the file.
        return listToJSString();
    }


    /**
     * 返回指定表单存储的数据
     *
     * @param formName 表单名称
     * @return 所取数据集合
     */
    @Override
    public Map<String, ?> getUserMap(String formName) {

        // Reads every entry of any named preference file through the helper, independent of the
        // account list.
        return SharedPreferenceHelper.getSharedPreferences(mcontext, formName).getAll();
    }
    /**
     * 读取账号方法
     */
    private void readFireUsers() {
        // The stored object keeps the array as text in its "Accounts" field, so it is parsed
        // twice. With no stored value, the list stays as the constructor left it.
        String string = mSharedPreferences.getString("accountInfor", null);
        if (string != null) {
            if (fUsersList == null) {
                fUsersList = new ArrayList<FireUser>();
            }
            if (fUsersList.size() != 0) {
                fUsersList.clear();
            }
            // A malformed outer object or "Accounts" value ends loading, and entries already added
            // stay in the list.
            try {
                JSONObject jsonObject = new JSONObject(string);
                String accounts = jsonObject.getString("Accounts");
                JSONArray msg = new JSONArray(accounts);
                BridevanConfig.log("FIRE.LOG", "所有用户信息数量：" + msg.length());
                for (int i = 0; i < msg.length(); i++) {
                    String mString = msg.getString(i);
                    try {
                        JSONObject jsonObject2 = new JSONObject(mString);
                        try {
                            FireUser mUser = new FireUser();
                            // A missing username makes getString throw, so that entry is skipped
                            // while later ones still load. The other fields use opt calls and fall
                            // back to an empty string or 0.
                            mUser.setUsername(jsonObject2.getString("username"));
                            mUser.setPassword(jsonObject2.optString("password"));
                            mUser.setType(jsonObject2.optString("type"));
                            mUser.setSessionId(jsonObject2.optString("sessionId"));
                            mUser.setId(jsonObject2.optInt(""));
                            fUsersList.add(mUser);
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 从userCache中拿数据
     */
    private void readSdkUserData(){
        SharedPreferences cacheUser = mcontext.getSharedPreferences("userCache",Context.MODE_PRIVATE);
        BridevanConfig.log("","userCache is "+cacheUser.toString());
        // Checks keys user0 through user10, eleven in all. Each save puts its account at the
        // front, so the highest-numbered key ends up first: user0 and user3 present give user3,
        // user0, then the previously stored accounts.
        for(int i = 0;i <= 10; i++){
           String cachedUser = cacheUser.getString("user"+i,null);
            if(cachedUser != null){

                try {
                    JSONObject json = new JSONObject(cachedUser);
                    String tempName = json.getString("username");
                    // Both username and password are required. An entry lacking either throws
                    // JSONException and is left out without stopping the loop.
                    String tempPsw = json.getString("password");
                    user = new FireUser();
                    user.setUsername(tempName);
                    user.setPassword(tempPsw);
                    user.setType("normal");
                    user.setSessionId("");
                    user.setId(0);
                    saveHwAccount(user);
                    BridevanConfig.log("","user is "+user.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
      }
       // userCache is cleared only after at least one entry parsed; otherwise its contents are
       // kept.
       if(user != null){

           //清理userCache中的全部数据
           SharedPreferences.Editor editor = cacheUser.edit();
           editor.clear();
           editor.commit();
       }
    }

    /**
     * 保存fUsersList 数据<br/>
     */
    private void saveFireUsers() {
        // clear() drops every key in the file, so after the write only "accountInfor" remains;
        // both commits are synchronous.
        mSharedPreferences.edit().clear().commit();
        String string = listToJSString();
        JSONObject jsonObject = new JSONObject();
        try {
            // The array goes in as a string value, which is why readFireUsers parses it twice;
            // readFireUsers never reads count back.
            jsonObject.put("Accounts", string);
            jsonObject.put("count", fUsersList.size());
        } catch (Exception e) {
        }
        BridevanConfig.log("FIRE.LOG","保存所有用户信息数量：" + fUsersList.size());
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
        for (int i = 0; i < fUsersList.size(); i++) {
            FireUser mUser = fUsersList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", mUser.getUsername());
                jsonObject.put("password", mUser.getPassword());
                jsonObject.put("type", mUser.getType());
                jsonObject.put("sessionId", mUser.getSessionId());
                jsonObject.put("", mUser.getId());
            } catch (Exception e) {
            }
            // Commas go only between entries, so two users give "[{...},{...}]" and an empty list
            // gives "[]".
            if (i < fUsersList.size() - 1) {
                stringBuilder.append(jsonObject.toString() + ",");
            } else {
                stringBuilder.append(jsonObject.toString());
            }
        }
        return "[" + stringBuilder.toString() + "]";
    }

    //获取所有用户信息
    @Override
    public List<FireUser> getAllUser() {
        return null;
    }

    /**
     * 保存hw账号方法
     */
    @Override
    public void saveHwCache() {
    }
}
