/*
 * Replays the parked share through the controller once the logo has loaded.
 */
package com.iflytek.share;

final class ShareRunnable implements Runnable {

  final LogoBitmapSubscriber holder;

  ShareRunnable(LogoBitmapSubscriber holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    holder.controller.dispatchShare();
  }

}
