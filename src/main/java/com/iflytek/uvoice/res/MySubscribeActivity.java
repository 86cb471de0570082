/*
 * Shows the user's subscriptions in a titled screen whose content comes from a MySubscribeFragment
 * presenter, with the subscription count in the title's right text.
 */
package com.iflytek.uvoice.res;

import android.os.Bundle;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class MySubscribeActivity extends BaseTitleActivity {

    private MySubscribeFragment presenter;

    @Override
    protected int getTitleType() {
        return 2;
    }

    public void setSubscribeCount(int count) {
        rightText.setText(String.format("已订阅%s", count + ""));
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new MySubscribeFragment(this, UVoiceApplication.getInstance(), this);
        return presenter;
    }

    @Override
    protected void onRightClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count is 0 when the app settings are not loaded; the label is set once here, at
        // creation.
        int count = 0;
        if (UVoiceApplication.getInstance().settings != null) {
            count = UVoiceApplication.getInstance().settings.getSubscribeCount();
        }
        setSubscribeCount(count);
    }
}
