package com.iflytek.uvoice.res;

import com.iflytek.loader.download.DownloadError;
import com.iflytek.lib.download.DownloadListener;
import com.iflytek.lib.transfer.TaskProvider;

class BgMusicDownloadCallback implements DownloadListener {
	final WorksPlayPage page;
	BgMusicDownloadCallback(WorksPlayPage host) {
		page = host;
	}
	
	@Override
	public void onDownloadProgress(TaskProvider provider, long downloadSize, long totalSize, DownloadError error) {
		
	}

	@Override
	public void onDownloadStart(TaskProvider provider, DownloadError error) {
		
	}

	@Override
	public void onDownloadFailed(TaskProvider provider, int errorCode, DownloadError errorDetail) {
		// Clearing the task lets downloadBgMusic try again. After a success, the existing-file
		// check stops a repeat download.
		page.bgMusicTask = null;
	}

	@Override
	public void onDownloadFinished(TaskProvider provider, DownloadError errorDetail) {
		page.bgMusicTask = null;
	}
	
}
