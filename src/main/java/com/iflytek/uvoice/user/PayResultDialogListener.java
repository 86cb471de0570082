/*
 * Handles the buttons of the waiting dialog shown after a Weixin payment starts. Confirming closes
 * the pay choice dialog and queries the order status for the stored pay type. Cancelling does
 * nothing.
 */
package com.iflytek.uvoice.user;

import com.iflytek.controlview.dialog.ConfirmDialog;

/**
 * 支付结果确认对话框点击事件处理
 */
class PayResultDialogListener implements ConfirmDialog.ConfirmDialogListener {

	private final RechargeView page;
	
	private final int payType;

	/**
	 * 构造函数
	 * @param page 所属页面
	 * @param payType 支付类型
	 */
	PayResultDialogListener(RechargeView page, int payType) {
		this.page = page;
		this.payType = payType;
	}
	
	@Override
	public void onConfirm() {
		page.dismissDialogAndQuery(payType);
	}

	@Override
	public void onCancel() {
	}
	
}
