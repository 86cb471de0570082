/*
 * Starts the reward page's refresh by calling autoRefresh on its refresh layout; startRefresh
 * posts it with a delay.
 */
package com.iflytek.uvoice.user;

class RefreshRewardTask implements Runnable {
    final RecommendRewardPage rewardPage;

    RefreshRewardTask(RecommendRewardPage recommendRewardPage) {
        this.rewardPage = recommendRewardPage;
    }

    @Override
    public void run() {
        rewardPage.refreshLayout.autoRefresh();
    }
}
