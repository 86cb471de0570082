/*
 * Fills the anchor tab from the base class with real anchors. It sets the title and a visible tip,
 * builds a VirtualAnchorAdapter with its flag false, reads speakers from the real anchor list in
 * DataCache and reports category id 2.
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

/**
 * Fragment - 真人主播
 */
public class RealAnchorTabFragment extends BaseAnchorTabFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first, and the title and tip views are set after it.
        View rootView = super.createContentView(inflater, container, savedInstanceState);

        titleText.setText(R.string.home_tab_3_text);
        tipsText.setText(R.string.realanchor_tips);
        tipsText.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public VirtualAnchorAdapter createAdapter(ArrayList<Speaker> speakers) {
        return new VirtualAnchorAdapter(context, speakers, this, false);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Passes page visibility on to the show and hide hooks after the base handling.
        if (visible) {
            onPageShow();
        } else {
            onPageHide();
        }
    }

    @Override
    public SpeakersQryByCategResult loadSpeakers() {
        return DataCache.getRealAnchorList();
    }

    @Override
    public String getCategoryId() {
        return "2";
    }
}
