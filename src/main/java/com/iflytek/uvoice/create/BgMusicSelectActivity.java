/*
 * Hosts the background-music picker: its presenter is a BgMusicSelectViewEntity built with the
 * "prog" object from the launching intent, and that presenter supplies all content, so initViews
 * does nothing.
 */
package com.iflytek.uvoice.create;

import com.iflytek.domain.bean.Prog;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/** 选择背景音乐页面. */
public class BgMusicSelectActivity extends BaseTitleActivity{
    private BgMusicSelectViewEntity viewEntity;

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        viewEntity = new BgMusicSelectViewEntity(this, getApplication(), this,(Prog)getIntent().getSerializableExtra("prog"));
        return viewEntity;
    }

    @Override
    protected void initViews() {

    }
}
