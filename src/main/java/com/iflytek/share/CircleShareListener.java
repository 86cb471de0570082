/*
 * Forwards ShareManager results to the controller's current callback with mode 3; shareQqLink
 * creates one per call.
 */
package com.iflytek.share;

import com.iflytek.social.ShareManager;

final class CircleShareListener implements ShareManager.ShareResultListener {

  final ShareController controller;

  CircleShareListener(ShareController controller) {
    this.controller = controller;
  }

  @Override
  public void onSuccess() {
    // The callback is read when the result arrives, so the latest share call's callback receives
    // it.
    if (null != controller.callback) {
      controller.callback.onSuccess(3);
    }
  }

  @Override
  public void onFailure() {
    if (null != controller.callback) {
      controller.callback.onFailure(3);
    }
  }

}
