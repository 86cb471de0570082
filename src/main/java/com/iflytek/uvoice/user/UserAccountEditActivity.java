/*
 * Profile screen: the base title activity hosts an EditProfile presenter, and the right title
 * button does nothing.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 我的资料
 */
public class UserAccountEditActivity extends BaseTitleActivity {

    @Override
    protected BasePresenter createPresenter() {
        return new EditProfile(this, getApplication(), this);
    }

    @Override
    protected void onRightClick() {
    }

    @Override
    protected int getTitleType() {
        return 0;
    }

}
