/*
 * Hosts one BaseFragment in fragment_container inside the subclass's layout. createFragment is
 * called on every create. After a restore, the fragment the manager restored replaces that result.
 * On a fresh start, a non-null result is added in a transaction.
 */
package com.iflytek.uvoice.res.base;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.fastlisten.R;

/**
 * 承载一个BaseFragment的界面：布局中的fragment_container放子类创建的Fragment
 */
public abstract class BaseFragmentActivity extends AnimationActivity {

	protected BaseFragment fragment;

	protected abstract int getLayoutId();

	/** 创建Fragment，可返回null */
	protected abstract BaseFragment createFragment(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		fragment = createFragment(getIntent());
		if (savedInstanceState != null) {
			// The fragment manager has restored the earlier fragment; it is kept instead.
			fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		} else if (fragment != null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
		}
	}
}
