/*
 * Forwards ShareManager results to the controller's current callback with mode 4; shareStaticLink
 * creates one per call.
 */
package com.iflytek.share;

import com.iflytek.social.ShareManager;

final class WeiboShareListener implements ShareManager.ShareResultListener {

  final ShareController controller;

  WeiboShareListener(ShareController controller) {
    this.controller = controller;
  }

  @Override
  public void onSuccess() {
    // The callback is read when the result arrives, so the latest share call's callback receives
    // it.
    if (null != controller.callback) {
      controller.callback.onSuccess(4);
    }
  }

  @Override
  public void onFailure() {
    if (null != controller.callback) {
      controller.callback.onFailure(4);
    }
  }

}
