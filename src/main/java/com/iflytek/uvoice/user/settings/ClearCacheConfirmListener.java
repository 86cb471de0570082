/*
 * Answers the clear-cache confirmation. A confirm hands a ClearCacheTask to DataCache.execute
 * instead of deleting inline, and a cancel does nothing.
 */
package com.iflytek.uvoice.user.settings;

import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.uvoice.helper.DataCache;

class ClearCacheConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final SettingsPage owner;

    ClearCacheConfirmListener(SettingsPage page) {
      super();
      this.owner = page;
    }

    @Override
    public void onConfirm() {
      DataCache.execute(new ClearCacheTask(this));
    }

    @Override
    public void onCancel() {
    }
  }
