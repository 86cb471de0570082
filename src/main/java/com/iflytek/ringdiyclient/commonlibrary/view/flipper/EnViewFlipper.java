package com.iflytek.ringdiyclient.commonlibrary.view.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * 可左右滑动翻页、可点击的ViewFlipper，向前和向后翻页使用不同动画
 */
public class EnViewFlipper extends ViewFlipper {

	private OnFlipperListener listener;
	private Context animContext;
	private int forwardIn, backwardIn, forwardOut, backwardOut;
	private float downX;

	public EnViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFlipperListener(OnFlipperListener listener) {
		this.listener = listener;
	}

	public void setInAnimations(Context context, int forwardIn, int backwardIn) {
		animContext = context;
		this.forwardIn = forwardIn;
		this.backwardIn = backwardIn;
	}

	public void setOutAnimations(Context context, int forwardOut, int backwardOut) {
		animContext = context;
		this.forwardOut = forwardOut;
		this.backwardOut = backwardOut;
	}

	@Override
	public void showNext() {
		setAnimations(forwardIn, forwardOut);
		super.showNext();
		notifyFlipped();
	}

	@Override
	public void showPrevious() {
		setAnimations(backwardIn, backwardOut);
		super.showPrevious();
		notifyFlipped();
	}

	private void setAnimations(int in, int out) {
		if (animContext != null && in != 0 && out != 0) {
			setInAnimation(AnimationUtils.loadAnimation(animContext, in));
			setOutAnimation(AnimationUtils.loadAnimation(animContext, out));
		}
	}

	private void notifyFlipped() {
		if (listener != null) {
			listener.onFlipped(getDisplayedChild());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			float slop = 30 * getResources().getDisplayMetrics().density;
			if (getChildCount() > 1 && dx > slop) {
				showPrevious();
			} else if (getChildCount() > 1 && dx < -slop) {
				showNext();
			} else if (listener != null && getCurrentView() != null) {
				listener.onChildClick(getCurrentView(), getDisplayedChild());
			}
		}
		return true;
	}
}
