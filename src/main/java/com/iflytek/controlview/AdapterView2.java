/*
 * Abstract ViewGroup that stores item click and selection listeners and leaves setAdapter() to
 * subclasses. The base class only holds the listeners and never calls them itself.
 */
package com.iflytek.controlview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 带适配器的ViewGroup基类：点击和选中监听
 */
public abstract class AdapterView2<T extends Adapter> extends ViewGroup {

	/** 项点击监听 */
	public interface OnItemClickListener {
		void onItemClick(AdapterView2<?> parent, View view, int position, long id);
	}

	/** 项选中监听 */
	public interface OnItemSelectedListener {
		void onItemSelected(AdapterView2<?> parent, View view, int position, long id);

		void onNothingSelected(AdapterView2<?> parent);
	}

	/**
	 * Protected so subclasses can call them; either is null until its setter is called.
	 */
	protected OnItemClickListener onItemClickListener;
	protected OnItemSelectedListener onItemSelectedListener;

	public AdapterView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Subclasses define how an adapter is attached.
	 */
	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}
}
