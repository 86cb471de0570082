/*
 * Process-wide singleton for the logged-in user. init loads the JSON saved under user_info, and
 * saveUserInfo replaces the user in memory and on disk. The getters read fields of userInfo and
 * return null when no user is held. loginState and isLoggedIn both depend on userInfo having a
 * non-empty user_id, while coins lives only in memory.
 */
package com.iflytek.domain.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.bean.UserInfo;

/**
 * 登录用户：保存在 SharedPreferences 中，下次启动时载入
 */
public class UserSession {

    private static final String PREFS = "user_session";
    private static final String KEY_USER = "user_info";

    private static UserSession instance;

    public UserInfo userInfo;

    /** 声币余额，-1 表示未知 */
    public int coins = -1;

    /** 1 已登录，0 未登录，-1 已退出 */
    public int loginState;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void init(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // A missing key leaves userInfo null, which makes the session logged out.
        userInfo = json != null ? new UserInfo(JSONObject.parseObject(json)) : null;
        // init sets only 1 or 0, never -1.
        loginState = isLoggedIn() ? 1 : 0;
    }

    /**
     * 登录、注册后保存用户；保存空的 UserInfo 即清除
     */
    public void saveUserInfo(Context context, UserInfo info) {
        userInfo = info;
        loginState = isLoggedIn() ? 1 : 0;
        // Putting null for a key removes it from SharedPreferences, so saving null clears the
        // stored user; apply writes asynchronously.
        prefs(context).edit().putString(KEY_USER, info != null ? JSON.toJSONString(info) : null).apply();
    }

    /**
     * 刷新已登录用户的信息，不改变登录状态
     */
    public void updateUserInfo(Context context, UserInfo info) {
        // Does nothing when no user is logged in or info is null, so a refresh cannot log a user
        // in.
        if (isLoggedIn() && info != null) {
            saveUserInfo(context, info);
        }
    }

    public boolean isLoggedIn() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.user_id);
    }

    public String getUserId() {
        return userInfo != null ? userInfo.user_id : null;
    }

    public String getMobile() {
        return userInfo != null ? userInfo.phone : null;
    }

    public String getContact() {
        return getMobile();
    }

    public String getDisplayName() {
        if (userInfo == null) {
            return null;
        }
        return TextUtils.isEmpty(userInfo.user_name) ? userInfo.phone : userInfo.user_name;
    }

    public String getRecommendCode() {
        return userInfo != null ? userInfo.recommend_code : null;
    }

    public String getCoinsText() {
        // An unknown balance of -1 shows as "0".
        return String.valueOf(Math.max(coins, 0));
    }

    private static SharedPreferences prefs(Context context) {
        // The application context keeps the preferences lookup from holding an Activity;
        // MODE_PRIVATE limits the file to this app.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
