/*
 * Builds the mine page, which shows the app name and version and a subscription count read from
 * the app settings on every resume. Its buttons open work creation or the subscription list, while
 * the scan button only writes a log line.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.common.system.AppUtils;
import com.iflytek.base.util.log.Logger;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.create.CreateWorkActivity;
import com.iflytek.uvoice.res.base.BaseFragment;

public class MineFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private View createButton;
    private View scanButton;
    private TextView subscribeCountView;
    private TextView appInfoView;

    private void showAppInfo() {
        String version = AppUtils.getVersionName(context,context.getPackageName());
        // The 1 and 2 in the format are minimum widths, not argument positions, so the name and
        // version fill in order; a version of 2.3 gives the app name, a space, then V2.3.
        appInfoView.setText(String.format("%1s V%2s", context.getString(R.string.app_name), version));
    }
    private void openMySubscribe() {
        Intent intent = new Intent(context, MySubscribeActivity.class);
        startActivityWithAnim(intent);
    }

    /**
     * Falls back to 0 when the app settings are not loaded; a count of 5 becomes the string 5
     * before formatting.
     */
    private void refreshSubscribeCount() {
        int count = 0;
        if (UVoiceApplication.getInstance().settings != null) {
            count = UVoiceApplication.getInstance().settings.getSubscribeCount();
        }
        subscribeCountView.setText(String.format("已订阅  %s", count+""));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine,null);
        createButton = rootView.findViewById(R.id.iv_create);
        scanButton = rootView.findViewById(R.id.iv_scancode);
        subscribeCountView = (TextView) rootView.findViewById(R.id.tv_subscribe_count);
        appInfoView = (TextView) rootView.findViewById(R.id.app_info);
        showAppInfo();
        createButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        subscribeCountView.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // After the base handling, passes page visibility on to the show and hide hooks.
        if (visible) {
            onPageShow();
        } else {
            onPageHide();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == createButton) {
            Intent intent = new Intent(context, CreateWorkActivity.class);
            startActivityWithAnim(intent);
        } else if (v == scanButton) {
            Logger.log("devlog","扫码");
        } else if (v == subscribeCountView) {
            openMySubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume picks up a count that changed while another screen was in
        // front.
        refreshSubscribeCount();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
    }
}
