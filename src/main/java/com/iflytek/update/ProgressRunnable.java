/*
 * Posted on each progress report to refresh the manager's progress dialog, if one is open, with a
 * percent computed from the byte counts.
 */
package com.iflytek.update;

class ProgressRunnable implements Runnable {
	final long downloadSize;

	final long totalSize;

	final UpdateManager manager;

	ProgressRunnable(UpdateManager manager, long downloadSize, long totalSize) {
		this.manager = manager;
		this.downloadSize = downloadSize;
		this.totalSize = totalSize;
	}

	@Override
	public void run() {
		if (manager.progressDialog != null) {
			// Float division, then truncation: 512 of 2048 bytes gives 0.25 * 100 = 25.
			final int progress = (int) (((float) downloadSize / totalSize) * 100);
			manager.progressDialog.setProgress(100, progress);

		}
	}
}
