/*
 * Runs whenever the waiting dialog closes, including through its cancel button, and tears down the
 * work it tracked: synthesis polling stops, any download is cancelled and the controller's dialog
 * reference is cleared.
 */
package com.iflytek.uvoice.create.export;

import android.content.DialogInterface;

class WaitingDialogDismissListener implements DialogInterface.OnDismissListener {

    final ExportController controller;

    WaitingDialogDismissListener(ExportController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.stopPolling();
        controller.cancelDownload();
        controller.waitingDialog = null;
    }
}
