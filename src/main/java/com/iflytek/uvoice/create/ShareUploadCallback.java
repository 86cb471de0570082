package com.iflytek.uvoice.create;

import com.iflytek.uvoice.helper.oss.OssUploader;

/**
 * Hands the upload outcome of a shared clip to the editor on the UI thread; a failure arrives as
 * an empty URL.
 */
class ShareUploadCallback implements OssUploader.UploadCallback, Runnable {
	final CreateWorkActivity activity;
	private String url;

	ShareUploadCallback(CreateWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String objectURLPrefix) {
		url = objectURLPrefix;
		activity.runOnUiThread(this);
	}

	@Override
	public void onFailure() {
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		activity.onShareUploaded(url);
	}
}
