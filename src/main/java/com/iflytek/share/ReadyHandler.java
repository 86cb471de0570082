/*
 * Handles the delayed timeout message the controller schedules, so sharing becomes ready even if
 * the logo never loads.
 */
package com.iflytek.share;

import android.os.Handler;
import android.os.Message;

final class ReadyHandler extends Handler {
  final ShareController controller;
  ReadyHandler(ShareController controller) {
    this.controller = controller;
  }
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Other message codes are ignored.
    switch (msg.what) {
      case LogoBitmapSubscriber.PRESET_READY:
        controller.ready = true;
        break;
    }
  }
}
