/*
 * Shows one public account, passed as a serializable intent extra, through a
 * PublicAccountDetailFragment presenter, and lets the title's right text subscribe to it or
 * unsubscribe from it. The subscribed flag and the label are set from the app settings in
 * onCreate, and each right click flips both together.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.base.util.log.Logger;
import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class PublicAccountDetailActivity extends BaseTitleActivity {

    private WXPublicAccount publicAccount;

    private PublicAccountDetailFragment presenter;

    private boolean subscribed = false;

    private void updateSubscribeText(boolean subscribed) {
        if (subscribed) {
            rightText.setText("已订阅");
        } else {
            rightText.setText("+ 订阅");
        }
    }

    @Override
    protected int getTitleType() {
        return 2;
    }

    @Override
    protected BasePresenter createPresenter() {

        // If the intent or the account extra is missing, the activity finishes and a null
        // presenter is returned.
        Intent intent = getIntent();
        if (intent != null) {
            publicAccount = (WXPublicAccount) intent.getSerializableExtra("key_publicaccount");
            if (publicAccount != null) {
                presenter = new PublicAccountDetailFragment(this, UVoiceApplication.getInstance(), this, publicAccount);
            } else {
                Logger.log("devlog", "传递的WxPublicAccount为空");
                finish();
            }
        } else {
            finish();
        }
        return presenter;
    }

    @Override
    protected void onRightClick() {
        // Does nothing when no account was received or the app settings are not loaded.
        if (publicAccount == null || UVoiceApplication.getInstance().settings == null) {
            return;
        }
        if (subscribed) {  //取消订阅
            // Unsubscribing passes only the account id, while subscribing passes the whole account
            // and this activity.
            UVoiceApplication.getInstance().settings.unsubscribe(publicAccount.account_id);
            subscribed = false;
            updateSubscribeText(false);
        } else {  //订阅
            UVoiceApplication.getInstance().settings.subscribe(this, publicAccount);
            subscribed = true;
            updateSubscribeText(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleExtraView.setVisibility(View.GONE);
        boolean subed = false;
        if (UVoiceApplication.getInstance().settings != null) {
            subed = UVoiceApplication.getInstance().settings.isSubscribed(publicAccount);
        }
        // The local flag starts from the stored state, so the first right click does the opposite
        // action.
        subscribed = subed;
        updateSubscribeText(subed);
    }
}
