/*
 * Singleton that loads the saved user into UserSession, and each init call reloads it from
 * preferences whatever fromSplash is. getUserId reads the session's current user, so its value
 * changes after login or logout.
 */
package com.iflytek.domain.manager;

import android.content.Context;

import com.iflytek.domain.session.UserSession;

/**
 * 业务层初始化：载入登录用户；当前用户 ID 随登录、退出变化
 */
public class DomainInitializer {

    private static final DomainInitializer instance = new DomainInitializer();

    public static DomainInitializer getInstance() {
        return instance;
    }

    /**
     * 可重复调用；fromSplash 为启动页的重新初始化
     */
    public void init(Context context, boolean fromSplash) {
        UserSession.getInstance().init(context);
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }
}
