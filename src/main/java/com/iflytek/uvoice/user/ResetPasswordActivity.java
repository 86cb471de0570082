package com.iflytek.uvoice.user;

import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 重设密码
 *
 */
public class ResetPasswordActivity extends BaseTitleActivity {

    @Override
    protected BasePresenter createPresenter() {
        // Password reset screen; title type 0, and the right title action does nothing.
        return new ResetPassword(ResetPasswordActivity.this, getApplication(), this);
    }

    @Override
    protected int getTitleType() {
        return 0;
    }


    @Override
    protected void onRightClick() {
    }
}
