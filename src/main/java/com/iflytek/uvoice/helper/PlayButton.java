package com.iflytek.uvoice.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表里的播放按钮：空闲时显示播放图标，加载时转圈，播放时显示暂停图和进度环
 */
public class PlayButton extends View {

	private static final int STATE_IDLE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_PLAYING = 2;

	private int state = STATE_IDLE;
	private int contentSize;
	private int progress;
	private Drawable statusIcon;
	private Drawable pauseBg;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringRect = new RectF();

	public PlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		ringPaint.setColor(0xFFFF7A2E);
	}

	/** 图标的边长(像素) */
	public void setContentSize(int size) {
		contentSize = size;
		requestLayout();
	}

	/** 播放时的背景图 */
	public void setPauseBgImg(int resId) {
		pauseBg = getResources().getDrawable(resId);
	}

	/** 空闲时的图标 */
	public void setPlayStatusIcon(int resId) {
		statusIcon = getResources().getDrawable(resId);
		state = STATE_IDLE;
		invalidate();
	}

	public void showLoading() {
		state = STATE_LOADING;
		invalidate();
	}

	/** 播放中，progress为0-100的进度 */
	public void showPlaying(int progress) {
		this.progress = progress;
		state = STATE_PLAYING;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (contentSize > 0) {
			setMeasuredDimension(resolveSize(contentSize, widthMeasureSpec), resolveSize(contentSize, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight());
		int left = (getWidth() - size) / 2;
		int top = (getHeight() - size) / 2;
		float inset = ringPaint.getStrokeWidth() / 2;
		ringRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
		Drawable icon = state == STATE_IDLE ? statusIcon : pauseBg;
		if (icon != null) {
			icon.setBounds(left, top, left + size, top + size);
			icon.draw(canvas);
		}
		if (state == STATE_LOADING) {
			float start = (System.currentTimeMillis() / 3) % 360;
			canvas.drawArc(ringRect, start, 90, false, ringPaint);
			postInvalidateDelayed(50);
		} else if (state == STATE_PLAYING) {
			canvas.drawArc(ringRect, -90, 360 * Math.max(0, Math.min(progress, 100)) / 100f, false, ringPaint);
		}
	}
}
