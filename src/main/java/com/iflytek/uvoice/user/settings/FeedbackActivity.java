/*
 * Hosts the feedback form. Tapping the right-hand title action submits the form through the
 * FeedbackPage that this activity keeps, and onCreate labels that action.
 */
package com.iflytek.uvoice.user.settings;

import android.os.Bundle;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class FeedbackActivity extends BaseTitleActivity {
    private FeedbackPage page;
    @Override
    protected int getTitleType() {
        return 2;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The page is kept here when the base class asks for the presenter. onRightClick relies on
        // this having happened before any tap.
        page = new FeedbackPage(this, UVoiceApplication.getInstance(), this);
        return page;
    }

    @Override
    protected void onRightClick() {
        page.submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label is set only after super.onCreate has run, so rightText is in place.
        rightText.setText("发送");
    }
}
