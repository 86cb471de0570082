/*
 * Login screen. The base title activity hosts a LoginPage presenter, and each time the page
 * resumes the presenter is told to focus the phone field.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseTitleActivity {

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPage(LoginActivity.this, getApplication(), this);
    }

    @Override
    protected void onRightClick() {
    }

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    public void onPageResume() {
        // The cast relies on createPresenter having returned a LoginPage, which is always the case
        // here.
        super.onPageResume();
        ((LoginPage)presenter).focusPhone();
    }

}
