package com.iflytek.uvoice.create.pay;

import com.iflytek.controlview.dialog.ConfirmDialog;

class PayStateListener implements ConfirmDialog.ConfirmDialogListener {
    final PayOrderPlatformFragment fragment;
    final int state;

    PayStateListener(PayOrderPlatformFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void onConfirm() {
        // Confirming forwards the state given at construction, and cancelling does nothing.
        fragment.requestPayment(state);
    }

    @Override
	public void onCancel() {}
}
