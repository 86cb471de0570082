/*
 * Handles the install prompt shown for share errors -4 and -5: confirming opens a web page in a
 * viewing activity, and cancelling does nothing.
 */
package com.iflytek.share;

import android.content.Intent;
import android.net.Uri;

import com.iflytek.controlview.dialog.ConfirmDialog;

final class WeixinInstallListener implements ConfirmDialog.ConfirmDialogListener {

  final ShareController controller;

  WeixinInstallListener(ShareController controller) {
    this.controller = controller;
  }

  @Override
  public void onConfirm() {
    try {
      Intent weixin = new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://weixin.qq.com/"));
      controller.context.startActivity(weixin);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onCancel() {
  }

}
