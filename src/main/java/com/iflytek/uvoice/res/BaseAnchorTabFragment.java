/*
 * Shows the speakers of one category in a list. The view, with its title, tips and list, is built
 * in createContentView. The first time the page becomes visible, loading is handed to an
 * AnchorDataLoader on DataCache's executor. The list appears only when message 100001 arrives and
 * anchorData and its speakers are both set. Taps on a row open the speaker's detail screen. Taps
 * on the play button go to playAudio in BaseBusinessFragment.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.res.adapter.VirtualAnchorAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 主播列表页：标题、提示和主播列表，列表取自缓存；点击主播进入主播详情，点击播放试听
 */
public abstract class BaseAnchorTabFragment extends BaseBusinessFragment implements VirtualAnchorAdapter.OnSpeakerActionListener {

	TextView titleText;
	TextView tipsText;
	XRecyclerView refreshView;
	/**
	 * onSpeakerClick reads this field without a null check. Clicks come only from an adapter, and
	 * handleMessage creates one only after checking that this field and its speakers are non-null.
	 */
	SpeakersQryByCategResult anchorData;

	/** 列表适配器 */
	public abstract VirtualAnchorAdapter createAdapter(ArrayList<Speaker> speakers);

	/** 主播类别 */
	public abstract String getCategoryId();

	/** 读取缓存的主播列表，在工作线程调用 */
	public abstract SpeakersQryByCategResult loadSpeakers();

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.anchor_tab_layout, container, false);
		titleText = (TextView) rootView.findViewById(R.id.title);
		tipsText = (TextView) rootView.findViewById(R.id.tips);
		refreshView = (XRecyclerView) rootView.findViewById(R.id.anchor_list);
		refreshView.setLayoutManager(new LinearLayoutManager(context));
		return rootView;
	}

	@Override
	protected void onFirstShow() {
		DataCache.execute(new AnchorDataLoader(this));
	}

	@Override
	protected void handleMessage(Message msg) {
		// When the load gave nothing, no adapter is set and the list stays empty.
		if (msg.what == 100001 && anchorData != null && anchorData.speakers != null) {
			refreshView.setAdapter(createAdapter(anchorData.speakers));
		}
	}

	@Override
	public void onSpeakerClick(Speaker speaker, int pos) {
		Intent intent = new Intent(context, VirtualAnchorDetailActivity.class);
		// The detail screen receives the whole list plus the tapped position, not only the one
		// speaker.
		intent.putExtra("speakers", anchorData.speakers);
		intent.putExtra("index", pos);
		startActivityWithAnim(intent);
	}

	@Override
	public void onPlayClick(Speaker speaker, int pos) {
		// Every speaker here uses type id 0. A second tap pauses only if it hits the same position
		// while that audio is still playing.
		playAudio(speaker.audio_url, pos, 0);
	}
}
