/*
 * Dialog key listener that, when the back key is released, drops the cached create draft and asks
 * the fragment to request its config again.
 */
package com.iflytek.uvoice.res.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iflytek.uvoice.helper.DataCache;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final KuaiTingFragment fragment;

	BackKeyListener(KuaiTingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			DataCache.removeCreateDraft();
			this.fragment.requestConfig();
		}
		// Returning false leaves the key event unconsumed, so the dialog still applies its own
		// back handling, such as cancelling.
		return false;
	}
}
