/*
 * Carries one download progress report to the UI thread and turns it into a 0–100 value on the
 * controller's waiting dialog, if one is open.
 */
package com.iflytek.uvoice.create.export;

class DownloadProgressRunnable implements Runnable {

    final ExportController controller;
    final long downloaded;
    final long total;

    DownloadProgressRunnable(ExportController controller, long currentSize, long totalSize) {
        this.controller = controller;
        this.downloaded = currentSize;
        this.total = totalSize;
    }

    @Override
    public void run() {
        // An unknown length (total 0) shows 0.
        int percent = total > 0 ? (int) (downloaded * 100 / total) : 0;
        if (controller.waitingDialog != null) {
            /*先合成再下载时，下载进度占后50%*/
            if (controller.synthesizing) {
                // When synthesis ran first, the download fills 50–100. For example, 40% downloaded
                // gives 50 + 40 × 0.5 = 70.
                controller.waitingDialog.setProgress((int) (50 + percent * 0.5));
            } else {
                controller.waitingDialog.setProgress(percent);
            }
        }
    }
}
