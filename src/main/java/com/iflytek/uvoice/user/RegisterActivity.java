/*
 * Registration screen: the base title activity hosts a RegisterPresenter, and the right title
 * button does nothing.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseTitleActivity {

    @Override
    protected BasePresenter createPresenter() {
        return new RegisterPresenter(this, getApplication(), this);
    }

    @Override
    protected int getTitleType() {
        return 0;
    }


    @Override
    protected void onRightClick() {
    }

}
