/*
 * Gallery used in layouts under this name. It adds only a constructor and behaves as MyGallery.
 */
package com.iflytek.controlview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局里使用的ViewPager：横向画廊，适配器和选中监听同 MyGallery
 */
public class ViewPager extends MyGallery {

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
