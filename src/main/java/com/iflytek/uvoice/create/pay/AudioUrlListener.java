/*
 * Export callback that stores each audio URL it receives in the success fragment's outputTaskId,
 * overwriting any earlier value.
 */
package com.iflytek.uvoice.create.pay;

import com.iflytek.uvoice.create.export.ExportController;

class AudioUrlListener implements ExportController.ExportListener {
    final PayOrderSuccessFragment fragment;

    AudioUrlListener(PayOrderSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onAudioUrl(String string) {
		fragment.outputTaskId = string;
	}
}
