/*
 * Lists the user's works through a MyWorksFragment presenter. The right title button toggles its
 * select mode, and setActionLabel switches that button's text.
 */
package com.iflytek.uvoice.user;

import android.os.Bundle;

import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.res.base.BaseTitleActivity;

/**
 * 我的作品
 */
public class MyWorksActivity extends BaseTitleActivity {
	private MyWorksFragment worksPresenter;

	/**
	 * Shows "删除" while editing and "编辑" otherwise; onCreate sets the non-editing label once the
	 * base views exist.
	 */
	public void setActionLabel(boolean editing) {
		if (editing) {
			rightText.setText("删除");
		} else {
			rightText.setText("编辑");
		}
	}

	@Override
	protected BasePresenter createPresenter() {
		worksPresenter = new MyWorksFragment(this, getApplication(), this);
		return worksPresenter;
	}

	/**
	 * The null check covers a click arriving before createPresenter has stored the presenter.
	 */
	@Override
	protected void onRightClick() {
		if (worksPresenter != null)
			worksPresenter.toggleSelectMode();
	}

	@Override
	protected int getTitleType() {
		return 2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionLabel(false);
	}
}
