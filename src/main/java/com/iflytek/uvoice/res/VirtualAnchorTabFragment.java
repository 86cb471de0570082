/*
 * Configures the shared anchor tab for virtual anchors by relabelling the title and hiding the
 * tips text. It also supplies the adapter, the cached list from DataCache.getVirtualAnchorList and
 * the category id "1" to BaseAnchorTabFragment's hooks.
 */
package com.iflytek.uvoice.res;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.res.adapter.VirtualAnchorAdapter;

import java.util.ArrayList;

public class VirtualAnchorTabFragment extends BaseAnchorTabFragment {
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.createContentView(inflater, container, savedInstanceState);
		titleText.setText(R.string.home_tab_2_text);
		tipsText.setVisibility(View.GONE);
		
		return rootView;
	}

	@Override
	public VirtualAnchorAdapter createAdapter(ArrayList<Speaker> speakers) {
		return new VirtualAnchorAdapter(context, speakers, this, true);
	}
	
	/**
	 * After the base class handles the change, visibility is forwarded to onPageShow or
	 * onPageHide.
	 */
	@Override
	protected void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			onPageShow();
		} else {
			onPageHide();
		}
	}

	@Override
	public SpeakersQryByCategResult loadSpeakers() {
		return DataCache.getVirtualAnchorList();
	}

	@Override
	public String getCategoryId() {
		return "1";
	}

}
