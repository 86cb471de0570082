/*
 * Draws a horizontal divider below each row of a vertical list, asking the provider for each row's
 * drawable. getItemOffsets reserves space under the row and onDraw paints into it. Both go through
 * divider() and height(), so the reserved gap and the painted strip stay the same size, and a null
 * drawable means no gap and no drawing.
 */
package com.iflytek.controlview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的横分隔线，画在每一项下面，高度取图片的固有高度(至少1像素)
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

	/** 构建器 */
	public static class Builder {
		private d_2 provider;

		public Builder(Context context) {
		}

		public Builder provider(d_2 provider) {
			this.provider = provider;
			return this;
		}

		public HorizontalDividerItemDecoration build() {
			return new HorizontalDividerItemDecoration(provider);
		}
	}

	HorizontalDividerItemDecoration(d_2 provider) {
		super(provider);
	}

	private Drawable divider(View child, RecyclerView parent) {
		int position = parent.getChildAdapterPosition(child);
		// Views being removed or not yet bound report NO_POSITION. They get no divider instead of
		// a provider call with −1.
		return position == RecyclerView.NO_POSITION ? null : provider.a(position, parent);
	}

	private static int height(Drawable d) {
		// Drawables with no intrinsic height, such as a colour drawable that reports −1, still get
		// one pixel.
		return Math.max(1, d.getIntrinsicHeight());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		Drawable d = divider(view, parent);
		outRect.set(0, 0, 0, d == null ? 0 : height(d));
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			Drawable d = divider(child, parent);
			if (d != null) {
				// Starts below the child's bottom margin, which is where the offset reserved by
				// getItemOffsets begins.
				int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
				// The divider spans the list's width inside its left and right padding.
				d.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height(d));
				d.draw(c);
			}
		}
	}
}
