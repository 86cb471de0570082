/*
 * Runs the page's reloadData, then sends 1510 so that handleMessage2 calls onReloadTimeout.
 */
package com.iflytek.uvoice.res;

class LoadDataRunnable implements Runnable {
	final RefreshListPage page;
	LoadDataRunnable(RefreshListPage page){
		this.page = page;
	}
	@Override
	public void run() {
		page.reloadData();
		page.viewHandler.sendEmptyMessage(1510);
	}
}
