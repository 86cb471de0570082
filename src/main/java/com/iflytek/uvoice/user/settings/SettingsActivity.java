/*
 * Hosts the settings list. The base activity builds a SettingsPage from createPresenter, and the
 * right-hand title action does nothing.
 */
package com.iflytek.uvoice.user.settings;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class SettingsActivity extends BaseTitleActivity {

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SettingsPage(this, UVoiceApplication.getInstance(), this);
    }

    @Override
    protected void onRightClick() {

    }
}
