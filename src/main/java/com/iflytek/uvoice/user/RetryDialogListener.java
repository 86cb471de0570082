package com.iflytek.uvoice.user;

import com.iflytek.controlview.dialog.ConfirmDialog;

/**
 * 支付请求失败时的"重试"按钮回调函数
 */
class RetryDialogListener implements ConfirmDialog.ConfirmDialogListener {

	// 所属页面
	final RechargeView page;
	
	// 是否重新发送查询请求
	final boolean reload;
	
	/**
	 * 构造函数
	 * @param page 所属页面
	 * @param reload true: 重新发送查询请求, false: 重新开始轮询
	 */
	RetryDialogListener(RechargeView page, boolean reload) {
		this.page = page;
		this.reload = reload;
	}
	
	@Override
	public void onConfirm() {
		// A query retry reuses the saved payType. A polling retry shows its own progress, because
		// startPayTask shows none.
		if (reload) {
			page.queryRechargeStatus(page.payType);
		} else {
			page.startPayTask();
			// Same id 1 that queryRechargeStatus uses.
			page.showProgress(-1, false, 1);
		}
	}

	@Override
	public void onCancel() {
	}
	
}
