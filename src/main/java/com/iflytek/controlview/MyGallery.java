/*
 * Lays out a horizontal strip of adapter views so the selected child sits in the centre and the
 * others line up left and right at a fixed spacing. populate builds one child per adapter item
 * whenever the adapter is set or reports a change. onMeasure makes the strip as tall as its
 * tallest child, and onLayout places the children relative to the selection. onTouchEvent turns a
 * horizontal drag past a threshold into a step of the selection, and turns a short tap into an
 * item click. Selection callbacks are posted so they run after the new layout.
 */
package com.iflytek.controlview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SpinnerAdapter;

/**
 * 横向画廊：选中项居中，左右滑动切换选中项，点击某项即点击并选中它
 */
public class MyGallery extends AdapterView2<SpinnerAdapter> {

	private SpinnerAdapter adapter;
	private int selection;
	private int spacing;
	private float downX;
	/**
	 * The observer is one fixed instance so that setAdapter can unregister exactly the instance it
	 * registered on the previous adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}
	};

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		populate();
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
		requestLayout();
	}

	public void setSelection(int position) {
		// Out-of-range positions are ignored, so a swipe past the first or last item leaves the
		// selection unchanged.
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		selection = position;
		requestLayout();
		// 与系统画廊一样，选中通知在布局之后送出
		post(new Runnable() {
			@Override
			public void run() {
				// Rechecks the bounds because the adapter may have shrunk between posting and
				// running.
				if (onItemSelectedListener != null && adapter != null && selection < adapter.getCount()) {
					onItemSelectedListener.onItemSelected(MyGallery.this, getChildAt(selection), selection,
							adapter.getItemId(selection));
				}
			}
		});
	}

	/**
	 * Rebuilds every child from scratch without passing a recycled view. Child index equals
	 * adapter position, and onLayout, tap handling and getChildAt(selection) all rely on that.
	 */
	private void populate() {
		removeAllViewsInLayout();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			addViewInLayout(child, i, generateDefaultLayoutParams(), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is measured unconstrained so it reports its natural size. The strip's
			// width simply takes the size from the parent's spec.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0) {
			return;
		}
		// 选中项居中，其余依次排开
		View selected = getChildAt(Math.min(selection, getChildCount() - 1));
		int x = (r - l - selected.getMeasuredWidth()) / 2;
		// Walks left from the centred slot. Example: width 1000, spacing 10, child widths 300,
		// 200, 200 with selection 2. Start x = 400, then 400 − 210 = 190, then 190 − 310 = −120.
		// Children land at −120..180, 190..390 and 400..600.
		for (int i = Math.min(selection, getChildCount() - 1) - 1; i >= 0; i--) {
			x -= getChildAt(i).getMeasuredWidth() + spacing;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is centred vertically on its own.
			int top = (b - t - child.getMeasuredHeight()) / 2;
			child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			// The threshold is 30dp in pixels, for example 90px at density 3.
			float slop = 30 * getResources().getDisplayMetrics().density;
			// A drag to the right (positive dx) moves to the previous item, and a drag to the left
			// moves to the next one.
			if (dx > slop) {
				setSelection(selection - 1);
			} else if (dx < -slop) {
				setSelection(selection + 1);
			} else {
				// A tap reports a click for the child whose horizontal span contains the touch x.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (event.getX() >= child.getLeft() && event.getX() < child.getRight()
							&& onItemClickListener != null) {
						onItemClickListener.onItemClick(this, child, i, adapter.getItemId(i));
					}
				}
			}
		}
		// Returning true for every event consumes the down, so the matching up event is delivered
		// here too.
		return true;
	}
}
