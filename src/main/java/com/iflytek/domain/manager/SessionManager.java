/*
 * Singleton for session resets: clear sets UserSession.coins to -1, which marks the balance
 * unknown so it is queried again.
 */
package com.iflytek.domain.manager;

import com.iflytek.domain.session.UserSession;

/**
 * 会话中的临时状态
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * 重新启动时丢弃临时状态：声币余额重新查询
     */
    public void clear() {
        UserSession.getInstance().coins = -1;
    }
}
