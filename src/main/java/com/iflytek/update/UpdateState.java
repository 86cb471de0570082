/*
 * A no-op base for the four update events; the manager's inner states override the ones they act
 * on.
 */
package com.iflytek.update;

/**
 * 更新状态
 */
public class UpdateState {
	public void onStart() {

	}

	public void onError() {

	}

	public void onCancel() {

	}

	public void onSuccess() {

	}
}
