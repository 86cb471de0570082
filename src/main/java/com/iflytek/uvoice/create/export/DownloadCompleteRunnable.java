/*
 * Runs on the UI thread once a download finishes: it closes the waiting dialog, drops the finished
 * download handle and opens the file share chooser.
 */
package com.iflytek.uvoice.create.export;

class DownloadCompleteRunnable implements Runnable {

    final ExportController controller;

    DownloadCompleteRunnable(ExportController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.dismissWaitingDialog();
        controller.downloadSource = null;
        controller.shareFile();
    }
}
