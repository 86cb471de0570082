/*
 * Recommend-reward screen: hosts a RecommendRewardPage bound to the application instance, with no
 * right-button action.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class RecommendRewardActivity extends BaseTitleActivity {

	@Override
	protected BasePresenter createPresenter() {
		return new RecommendRewardPage(this, UVoiceApplication.getInstance(),
				this);
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected void onRightClick() {
	}

}
