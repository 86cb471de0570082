/*
 * Hosts the About screen. The base activity builds the page from createPresenter, handing this
 * activity over as both the context and the AnimationActivity, and the right-hand title action
 * does nothing.
 */
package com.iflytek.uvoice.user.settings;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class AboutActivity extends BaseTitleActivity {

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AboutPage(this, UVoiceApplication.getInstance(), this);
    }

    @Override
    protected void onRightClick() {

    }
}
