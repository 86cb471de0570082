package com.iflytek.uvoice.res;

class StopRefreshRunnable implements Runnable {
	final RefreshListPage page;
	StopRefreshRunnable(RefreshListPage page){
		this.page = page;
	}
	@Override
	public void run() {
		// Runs 600 ms after finishRefreshLater to close the refresh header.
		page.refreshLayout.autoRefresh();
	}
}
