/*
 * Confirm handler offering to restore a saved draft.
 */
package com.iflytek.uvoice.create;

import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.uvoice.helper.CreateDraft;
import com.iflytek.uvoice.helper.DataCache;

class SynthDialogCallback implements ConfirmDialog.ConfirmDialogListener {
	final CreateWorkActivity activity;
	final CreateDraft helperData;
	
	SynthDialogCallback(CreateWorkActivity activity, CreateDraft data) {
		this.activity = activity;
		this.helperData = data;
	}

	@Override
	public void onConfirm() {
		// Copies the speaker, music, synthesis info and rate back into the activity and redraws it
		// before the draft is deleted, so it is offered only once.
		activity.selectedSpeaker = helperData.speaker;
		activity.selectedBgMusic = helperData.bgMusic;
		activity.currentSynthInfo = helperData.synthInfo;
		activity.speakingRate = helperData.speakingRate;
		activity.refreshViews();
		DataCache.removeCreateDraft();
	}

	@Override
	public void onCancel() {
		// Declining also deletes the draft, then falls back to the activity's last draft.
		DataCache.removeCreateDraft();
		activity.loadLastDraft();
	}
	
}
