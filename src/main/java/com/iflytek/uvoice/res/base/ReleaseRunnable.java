/*
 * Cancels any upload in progress and clears the fragment's uploader; a null uploader is skipped.
 */
package com.iflytek.uvoice.res.base;

class ReleaseRunnable implements Runnable {
	final KuaiTingFragment fragment;
	ReleaseRunnable(KuaiTingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.uploader != null) {
			this.fragment.uploader.cancelUpload();
			this.fragment.uploader = null;
		}
	}
}
