/*
 * Hosts the pay-order screen. It reads the generated order and the work id from the launching
 * intent and hands them to a PayOrderPage presenter. It also turns the title bar's right-hand text
 * into a feedback link. The presenter is kept in a field so the feedback handler can log to it and
 * the back handler can let it consume the back press first.
 */
package com.iflytek.uvoice.create.pay;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.common.util.StringUtils;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;
import com.iflytek.uvoice.user.LoginPage;

public class PayOrderActivity extends BaseTitleActivity
{
    private PayOrderPage presenter;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // The right-hand title text becomes the feedback entry that onRightClick handles.
        rightText.setText("反馈");
    }

    @Override
    protected int getTitleType()
    {
        return 2;
    }

    @Override
    protected BasePresenter createPresenter()
    {
        // Without a serialized order that carries a non-null payOrder, no presenter is built and
        // null is returned, which leaves the presenter field null.
        Pay_order_genResult payorder = (Pay_order_genResult) getIntent().getSerializableExtra("payorder");

        if (payorder != null && payorder.payOrder != null)
        {
            String workid = getIntent().getStringExtra("workid");
            presenter = new PayOrderPage(this, getApplication(), this, payorder, workid);
            return presenter;
        }

        return null;
    }

    @Override
    protected void onRightClick()
    {
        //打开联系我们
        AppBaseConfigResult configResult = DataCache.getAppBaseConfig();

        String contactUrl = getString(R.string.contactsus_url);

        // A non-empty contact_url from the cached app config overrides the bundled default URL.
        // Either one is then passed through LoginPage.buildProtocolUrl.
        if (configResult != null && StringUtils.isNotEmpty(configResult.contact_url))
        {
            contactUrl = configResult.contact_url;
        }

        Intent intent = new Intent(this, CommonH5Activity.class);
        intent.putExtra("link_url", LoginPage.buildProtocolUrl(contactUrl, this));
        intent.putExtra("title", getString(R.string.settings_contactsus));
        intent.putExtra("right_action", 3);
        intent.putExtra("righttv_text", "留言");

        startActivityWithAnim(intent);

        if (presenter != null)
        {
            presenter.logFeedback();
        }
    }

    @Override
    public void goBack()
    {
        // The presenter gets the first chance at the back press. The base class navigates back
        // only when it returns false.
        if (presenter.handleBackPressed())
        {
            return;
        }

        super.goBack();
    }
}
