package com.iflytek.uvoice.res;

import com.iflytek.controlview.dialog.ConfirmDialog;

class WeixinAddListener implements ConfirmDialog.ConfirmDialogListener {

    final PlatformDialog owner;

    WeixinAddListener(PlatformDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onConfirm() {
		owner.openUrl("weixin://");
    }

    @Override
    public void onCancel() {
    }

}
