/*
 * Posted to the UI thread when a download starts; it opens the waiting dialog only if none is
 * showing, so a dialog already opened for synthesis is kept.
 */
package com.iflytek.uvoice.create.export;

class ShowWaitingDialogRunnable implements Runnable {

    final ExportController controller;

    ShowWaitingDialogRunnable(ExportController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.waitingDialog == null || !controller.waitingDialog.isShowing()) {
            controller.showWaitingDialog();
        }
    }
}
