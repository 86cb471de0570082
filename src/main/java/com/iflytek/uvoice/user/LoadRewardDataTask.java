/*
 * Fills RecommendRewardPage.rewardList from the current user's cached recharge recommend list,
 * then posts RecommendFdsPage's message id to the page's handler so its own handleMessage2 renders
 * it.
 */
package com.iflytek.uvoice.user;

import com.iflytek.domain.session.UserSession;
import com.iflytek.uvoice.helper.DataCache;

class LoadRewardDataTask implements Runnable {
    final RecommendRewardPage rewardPage;

    LoadRewardDataTask(RecommendRewardPage recommendRewardPage) {
        this.rewardPage = recommendRewardPage;
    }

    @Override
    public void run() {
        rewardPage.rewardList = DataCache.getRechargeRecommendList(UserSession.getInstance().getUserId());
        rewardPage.viewHandler.obtainMessage(RecommendFdsPage.MSG_GET_RECOMMENDFDS_DETAIL_CALLBACK).sendToTarget();
    }
}
