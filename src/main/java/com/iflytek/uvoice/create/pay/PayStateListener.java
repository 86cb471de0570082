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
        // Confirming queries the order with the pay type given at construction, and cancelling does nothing.
        fragment.requestOrderQuery(state);
    }

    @Override
	public void onCancel() {}
}
