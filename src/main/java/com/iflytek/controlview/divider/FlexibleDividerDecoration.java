/*
 * Base for RecyclerView dividers. It holds a provider, shared with subclasses, that maps an
 * adapter position and the list to a drawable to draw after that row.
 */
package com.iflytek.controlview.divider;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * 列表分隔线的基类：每个位置的分隔线图片由提供者给出
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

	/** 分隔线图片提供者 */
	public interface d_2 {
		/** 返回position之后的分隔线 */
		Drawable a(int position, RecyclerView parent);
	}

	protected final d_2 provider;

	protected FlexibleDividerDecoration(d_2 provider) {
		this.provider = provider;
	}
}
