/*
 * Reads the cached banners under key 200026 and the current user's cached recharge recommend list
 * into the page, then posts MSG_GET_RECOMMENDFDS_DETAIL_CALLBACK so
 * RecommendFdsPage.handleMessage2 renders them.
 */
package com.iflytek.uvoice.user;

import com.iflytek.domain.session.UserSession;
import com.iflytek.uvoice.helper.DataCache;

class LoadRecommendDataTask implements Runnable {
    final RecommendFdsPage page;

    LoadRecommendDataTask(RecommendFdsPage recommendFdsPage) {
        this.page = recommendFdsPage;
    }

    @Override
    public void run() {
        page.banners = DataCache.getBanners(200026);
        page.rechargeRecommend = DataCache.getRechargeRecommendList(UserSession.getInstance().getUserId());
        page.viewHandler.obtainMessage(RecommendFdsPage.MSG_GET_RECOMMENDFDS_DETAIL_CALLBACK).sendToTarget();
    }
}
