/*
 * Saves a user into the session singleton, clears its in-memory user, and calls init to show that
 * the login is read back from storage. It then saves an empty UserInfo as the logout, resets the
 * in-memory state, and calls init again to show that the logged-out state is read back as well.
 */
package com.iflytek.domain.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.domain.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The logged-in user survives a restart (init reads the store); a logout is kept too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSessionTest {

    @Test
    public void loginAndLogoutSurviveRestart() {
        Context context = RuntimeEnvironment.getApplication();
        UserSession session = UserSession.getInstance();
        UserInfo user = new UserInfo();
        user.user_id = "u1";
        user.phone = "13800000000";
        session.saveUserInfo(context, user);

        // Clearing userInfo means that init must rebuild the user from what was saved, not from
        // the field.
        session.userInfo = null;
        session.init(context);
        assertTrue(session.isLoggedIn());
        assertEquals("13800000000", session.getMobile());

        // Saving a UserInfo with no fields set stands for the logout that must survive the next
        // init.
        session.saveUserInfo(context, new UserInfo());
        session.loginState = -1;
        session.init(context);
        assertFalse(session.isLoggedIn());
    }
}
