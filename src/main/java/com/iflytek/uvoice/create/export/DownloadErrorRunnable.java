/*
 * Runs on the UI thread after a download fails: it closes the waiting dialog, shows the
 * output_failed toast and clears the download handle so a later cancel has nothing to act on.
 */
package com.iflytek.uvoice.create.export;

import com.iflytek.fastlisten.R;

class DownloadErrorRunnable implements Runnable {

    final ExportController controller;

    DownloadErrorRunnable(ExportController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.dismissWaitingDialog();
        controller.showToast(R.string.output_failed);
        controller.downloadSource = null;
    }
}
