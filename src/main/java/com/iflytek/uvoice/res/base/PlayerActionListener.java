/*
 * Confirm-dialog listener for a saved create draft: confirming restores speaker, synthesis info,
 * background music and speech rate, then refreshes the views; cancelling requests a fresh config.
 */
package com.iflytek.uvoice.res.base;

import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.uvoice.helper.CreateDraft;
import com.iflytek.uvoice.helper.DataCache;

class PlayerActionListener implements ConfirmDialog.ConfirmDialogListener {
	final CreateDraft info;
	final KuaiTingFragment fragment;
	PlayerActionListener(KuaiTingFragment fragment, CreateDraft info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onConfirm() {
		this.fragment.speaker = this.info.speaker;
		this.fragment.synthInfo = this.info.synthInfo;
		this.fragment.bgMusic = this.info.bgMusic;
		this.fragment.speechRate = this.info.speakingRate;
		this.fragment.refreshViews();
		// Both outcomes drop the cached draft, so it is not offered again.
		DataCache.removeCreateDraft();
	}

	@Override
	public void onCancel() {
		DataCache.removeCreateDraft();
		this.fragment.requestConfig();
	}
}
