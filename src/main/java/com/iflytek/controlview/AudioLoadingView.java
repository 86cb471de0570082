/*
 * Draws three dots across the view, enlarges one at a time, and keeps redrawing every 300 ms while
 * the view is visible.
 */
package com.iflytek.controlview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音频加载动画：三个依次放大的圆点
 */
public class AudioLoadingView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AudioLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFF7A2E);
	}

	public void setCircleColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = getWidth() / 3f;
		// The radius fits both a third of the width and the height: width 300 and height 60 give
		// 30, so the active dot is 27 and the others 15.
		float maxRadius = Math.min(step, getHeight()) / 2f;
		// The clock picks the active dot, which moves to the next one every 300 ms.
		int active = (int) ((System.currentTimeMillis() / 300) % 3);
		for (int i = 0; i < 3; i++) {
			float radius = maxRadius * (i == active ? 0.9f : 0.5f);
			canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
		}
		// The redraw loop stops once the view is no longer VISIBLE.
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(300);
		}
	}
}
