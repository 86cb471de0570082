/*
 * Shows the consumption record screen. The base title activity takes its content from
 * createPresenter, which here is a ConsumptionList bound to the application instance, and the
 * right title button does nothing.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 消费记录
 */
public class ConsumptionRecordActivity extends BaseTitleActivity {

    @Override
    protected BasePresenter createPresenter() {
        return new ConsumptionList(this, UVoiceApplication.getInstance(), this);
    }

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected void onRightClick() {
    }

}
