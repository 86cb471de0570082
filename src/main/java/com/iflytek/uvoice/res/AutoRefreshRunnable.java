package com.iflytek.uvoice.res;

class AutoRefreshRunnable implements Runnable {
	final RefreshListPage page;
	AutoRefreshRunnable(RefreshListPage page){
		this.page = page;
	}
	@Override
	public void run() {
		// Runs 600 ms after autoRefreshLater: the header opens and onRefreshBegin reloads the list.
		page.refreshLayout.autoRefresh();
	}
}
