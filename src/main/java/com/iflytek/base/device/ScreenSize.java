/*
 * Returns a new ScreenSize filled with the display width and height in pixels from the context's
 * resources.
 */
package com.iflytek.base.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕像素尺寸
 */
public class ScreenSize {

    public int width;

    public int height;

    public static ScreenSize get(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenSize size = new ScreenSize();
        size.width = metrics.widthPixels;
        size.height = metrics.heightPixels;
        return size;
    }
}
