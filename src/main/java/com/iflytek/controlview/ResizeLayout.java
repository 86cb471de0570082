/*
 * Watches the layout's own height changes and reports any change larger than 100dp to a listener
 * as the soft keyboard appearing or disappearing. The latest verdict is kept in keyboardShown.
 */
package com.iflytek.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：高度变化时通知软键盘弹出或收起
 */
public class ResizeLayout extends RelativeLayout {

	/** 布局大小变化监听 */
	public interface OnSizeChangedListener {
		/**
		 * @param changeHeight 高度减少的像素(软键盘高度)，收起时为负
		 * @param keyboardShown 软键盘是否弹出
		 */
		void onSizeChanged(int w, int h, int oldw, int oldh, int changeHeight, boolean keyboardShown);
	}

	private OnSizeChangedListener listener;
	private boolean keyboardShown;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skips the first layout (old height 0) and any change in width, such as rotation, so only
		// pure height changes count.
		if (oldh == 0 || w != oldw) {
			return;
		}
		// 高度变化超过100dp认为是软键盘
		int threshold = (int) (100 * getResources().getDisplayMetrics().density);
		if (oldh - h > threshold) {
			keyboardShown = true;
		} else if (h - oldh > threshold) {
			keyboardShown = false;
		} else {
			return;
		}
		if (listener != null) {
			// changeHeight is oldh − h. Going from 1800 to 1000 passes 800, and the keyboard
			// closing gives a negative value.
			listener.onSizeChanged(w, h, oldw, oldh, oldh - h, keyboardShown);
		}
	}
}
