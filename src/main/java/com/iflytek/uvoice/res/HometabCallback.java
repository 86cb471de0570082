/*
 * Answers HometabActivity's update prompt. Accepting clears the application helper's stored
 * upgradeResult; choosing later exits the app through the activity.
 */
package com.iflytek.uvoice.res;

import com.iflytek.update.UpdateManager;
import com.iflytek.uvoice.UVoiceApplication;

class HometabCallback implements UpdateManager.UpdateCallback {
    final HometabActivity activity;

    HometabCallback(HometabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        UVoiceApplication.getInstance().getAppHelper().upgradeResult = null;
    }

    @Override
    public void onLater() {
        activity.exitApp();
    }
}
