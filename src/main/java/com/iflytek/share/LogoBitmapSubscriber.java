/*
 * Receives the decoded logo bitmap and stores a downsampled copy as the controller's share
 * thumbnail. It then marks sharing ready and, if a share was parked while waiting, replays it.
 */
package com.iflytek.share;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.iflytek.core.bitmap.BitmapProcessor;

final class LogoBitmapSubscriber
extends BaseBitmapDataSubscriber {

/**
 * 预设分享就绪的消息
 */
static final int PRESET_READY = 10;

final ShareController controller;

LogoBitmapSubscriber(ShareController controller) {
  this.controller = controller;
}

@Override
public void onNewResultImpl(Bitmap bitmap) {
  if (null != bitmap) {
    Bitmap decoded = BitmapProcessor.process(bitmap);
    controller.ready = true;
    // 移除尚未处理的logo加载超时消息
    controller.readyHandler.removeCallbacksAndMessages(null);
    controller.shareBitmap = controller.downsampleBitmap(decoded, 3);
    if (controller.pendingShow) {
      controller.pendingShow = false;
      controller.dismissProgressDialog();
      // ready was set first, so the replayed share in dispatchShare sends at once instead of
      // parking again.
      controller.readyHandler.post(new ShareRunnable(this));
    }
  }
}

@Override
public void onFailureImpl(DataSource dataSource) {
}

}
