/*
 * Runnable that copies the cached banners stored under key 200026 into the page's banners field,
 * then posts message 1510 to the page's view handler so the page displays them.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.helper.DataCache;

/**
 * 加载Banners数据
 */
class BannerLoadTask implements Runnable {

	// 所属页面
	final RecommendCodeView page;
	
	/**
	 * 构造函数
	 * @param page 所属页面
	 */
	BannerLoadTask(RecommendCodeView page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.banners = DataCache.getBanners(200026);
		page.viewHandler.obtainMessage(1510).sendToTarget();
	}
	
}
