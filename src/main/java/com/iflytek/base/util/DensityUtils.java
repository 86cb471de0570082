/*
 * Converts dp to pixels with the display density.
 */
package com.iflytek.base.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtils {

    public static int dip2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 gives 5.
        return (int) (dp * density + 0.5f);
    }
}
