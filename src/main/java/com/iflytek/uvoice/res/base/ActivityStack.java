/*
 * Keeps one lazily created, process-wide stack of activities; callers push an activity when it
 * appears and remove it when it goes away.
 */
package com.iflytek.uvoice.res.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈
 */
public class ActivityStack {
	private static ActivityStack instance;
	private Stack<Activity> activities;

	private ActivityStack() {
		activities = new Stack<Activity>();
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void push(Activity activity) {
		activities.push(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}
}
