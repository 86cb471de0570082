/*
 * Change-password screen: the base title activity hosts a ModifyPassword presenter, and the right
 * title button does nothing.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 修改密码
 *
 */
public class ModifyPasswordActivity extends BaseTitleActivity {

    @Override
    protected BasePresenter createPresenter() {
        return new ModifyPassword(ModifyPasswordActivity.this, getApplication(), this);
    }

    @Override
    protected void onRightClick() {
    }

    @Override
    protected int getTitleType() {
        return 0;
    }

}
