/*
 * Holds the activity and listener a payment flow works with, plus at most one progress dialog that
 * subclasses show while a request is pending.
 */
package com.iflytek.uvoice.helper.pay;

import android.app.Activity;

import com.iflytek.controlview.dialog.ControlDialog;

/**
 * 支付流程基类
 */
public class PayFlowBase {
    protected Activity activity;

    /**
     * 支付流程回调监听
     */
    public interface Listener {
        /**
         * 支付成功
         */
        void onSuccess();

        /**
         * 支付失败
         */
        void onFailure();

        /**
         * 取消支付
         */
        void onCancel();
    }

    protected Listener listener;
    private ControlDialog progressDialog;

    public void showProgress() {
        // Dismissing first keeps a single tracked dialog. The activity must already be set,
        // because the dialog is built on it.
        dismissProgress();

        progressDialog = new ControlDialog(activity);
        progressDialog.setDialogId(10);
        // The user cannot dismiss it; only dismissProgress removes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessageResId(-1);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
