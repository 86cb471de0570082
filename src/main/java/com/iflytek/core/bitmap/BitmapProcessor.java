/*
 * Returns an immutable copy of a bitmap in the same config, or ARGB_8888 when the source reports
 * none, so the result is independent of the source bitmap.
 */
package com.iflytek.core.bitmap;

import android.graphics.Bitmap;

/**
 * 复制一份位图：图片库在回调返回后会回收它交出的位图
 */
public class BitmapProcessor {

    public static Bitmap process(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, false);
    }
}
