package com.iflytek.uvoice.res.base;

import com.iflytek.uvoice.helper.oss.OssUploader;

/**
 * Upload callback that moves both outcomes onto the UI thread: failure through FailureRunnable,
 * success through SuccessRunnable carrying the uploaded path.
 */
class SpeakerCallback implements OssUploader.UploadCallback {
	final KuaiTingFragment fragment;
	SpeakerCallback(KuaiTingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		this.fragment.activity.runOnUiThread(new FailureRunnable(this));
	}

	@Override
	public void onSuccess(String path) {
		this.fragment.activity.runOnUiThread(new SuccessRunnable(this, path));
	}
}
