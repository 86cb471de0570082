/*
 * Recommend-code screen: hosts a RecommendCodeView presenter bound to the application instance,
 * with no right-button action.
 */
package com.iflytek.uvoice.user;

import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

public class RecommendCodeActivity extends BaseTitleActivity {

	@Override
	protected BasePresenter createPresenter() {
		return new RecommendCodeView(this, UVoiceApplication.getInstance(),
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
