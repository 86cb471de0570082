/*
 * Decodes an image from the app's assets into a bitmap with the given pixel format and sample
 * size. It returns null when opening or decoding throws, and it closes the stream it opened in
 * every case.
 */
package com.iflytek.controlview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 从assets解码图片
 */
public class BitmapDecoder {

	/** 解码的颜色格式 */
	public enum ColorFormat {
		RGB_565(Bitmap.Config.RGB_565);

		final Bitmap.Config config;

		ColorFormat(Bitmap.Config config) {
			this.config = config;
		}
	}

	/** 失败时返回null */
	public static Bitmap decodeAsset(Context context, String assetName, ColorFormat format, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = format.config;
		// A sample size of 2 decodes at half the width and half the height, which is a quarter of
		// the pixels. BitmapFactory can also return null on its own when the data is not an image.
		options.inSampleSize = inSampleSize;
		InputStream in = null;
		try {
			in = context.getAssets().open(assetName);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
