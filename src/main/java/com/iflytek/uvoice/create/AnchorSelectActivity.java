/*
 * Activity whose content is run by an AnchorSelectFragment presenter, with title type 0 and no
 * extra view setup.
 */
package com.iflytek.uvoice.create;

import com.iflytek.uvoice.res.base.BaseTitleActivity;
import com.iflytek.uvoice.res.base.BasePresenter;

/**
 * 主播选择
 */

public class AnchorSelectActivity extends BaseTitleActivity {

    //界面代理对象
    private AnchorSelectFragment presenter;

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The intent's "content" extra is passed through, and it is null when the caller did not
        // set it.
        presenter = new AnchorSelectFragment(this, getApplication(), this, getIntent().getStringExtra("content"));
        return presenter;
    }

    @Override
    protected void initViews() {

    }

}
