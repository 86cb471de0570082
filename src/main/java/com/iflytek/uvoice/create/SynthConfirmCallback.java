/*
 * Confirm handler that saves the current speaker, background music, text and speaking rate as a
 * draft, then stops playback and closes the activity.
 */
package com.iflytek.uvoice.create;

import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.uvoice.helper.CreateDraft;
import com.iflytek.uvoice.helper.DataCache;

class SynthConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
	final CreateWorkActivity activity;
	final String text;
	
	SynthConfirmCallback(CreateWorkActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onConfirm() {
		// Only speaking_text is set on the new SynthInfo, so the draft keeps the text and no other
		// synthesis fields. Cancelling does nothing.
		SynthInfo synthInfo = new SynthInfo();
		synthInfo.speaking_text = text;
		CreateDraft helperData = new CreateDraft(activity.selectedSpeaker,
				activity.selectedBgMusic, synthInfo, activity.speakingRate);
		DataCache.saveDraft(helperData);
		activity.stopPlayback();
		activity.finish();
	}

	@Override
	public void onCancel() {

	}
}
