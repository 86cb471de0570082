package com.iflytek.controlview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局里使用的ViewPager
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
