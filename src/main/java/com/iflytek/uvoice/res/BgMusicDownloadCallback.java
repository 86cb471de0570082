/*
 * Clears WorksPlayPage's bgMusicTask when the background-music download completes or fails. Start
 * and progress events are ignored.
 */
package com.iflytek.uvoice.res;

import com.iflytek.lib.download.DownloadInfo;
import com.iflytek.lib.download.DownloadListener;
import com.iflytek.lib.transfer.TaskProvider;

class BgMusicDownloadCallback implements DownloadListener {
	final WorksPlayPage page;
	BgMusicDownloadCallback(WorksPlayPage host) {
		page = host;
	}
	
	@Override
	public void onDownloadProgress(TaskProvider provider, long downloadSize, long totalSize, DownloadInfo error) {
		
	}

	@Override
	public void onDownloadStart(TaskProvider provider, DownloadInfo error) {
		
	}

	@Override
	public void onDownloadError(TaskProvider provider, int errorCode, DownloadInfo errorDetail) {
		// Resetting the field reopens the guard at the top of downloadBgMusic, so a later refresh
		// can start a new download.
		page.bgMusicTask = null;
	}

	@Override
	public void onDownloadComplete(TaskProvider provider, DownloadInfo errorDetail) {
		page.bgMusicTask = null;
	}
	
}
