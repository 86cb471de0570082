/*
 * Dialog key listener that, when the back key is released, deletes the saved create draft and has
 * the activity load its last draft. It returns false, so the key is not consumed.
 */
package com.iflytek.uvoice.create;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iflytek.uvoice.helper.DataCache;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final CreateWorkActivity activity;
	
	BackKeyListener(CreateWorkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			DataCache.removeCreateDraft();
			activity.loadLastDraft();
		}
		return result;
	}
}
