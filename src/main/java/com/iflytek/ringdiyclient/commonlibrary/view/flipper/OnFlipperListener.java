package com.iflytek.ringdiyclient.commonlibrary.view.flipper;

import android.view.View;

/**
 * EnViewFlipper的翻页和点击监听
 */
public interface OnFlipperListener {
	/** 翻到第childIndex页 */
	void onFlipped(int childIndex);

	/** 点击当前页，返回true表示已处理 */
	boolean onChildClick(View child, int position);
}
