/*
 * Forwards a fragment's animation start and end to that fragment's animation callback; repeats are
 * ignored.
 */
package com.iflytek.uvoice.res.base;

import android.view.animation.Animation;

/**
 * Fragment动画开始和结束的监听器
 */
class FragmentAnimationListener implements Animation.AnimationListener {

	final BaseFragment fragment;

	FragmentAnimationListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The callback is read at each event, so it may be set or cleared after the animation has
		// begun.
		if (fragment.animationCallback != null) {
			fragment.animationCallback.onAnimationFinished(fragment);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (fragment.animationCallback != null) {
			fragment.animationCallback.onAnimationStarted(fragment);
		}
	}

}
