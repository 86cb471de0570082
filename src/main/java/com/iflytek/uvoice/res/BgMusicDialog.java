/*
 * Dialog that lists background music tracks in a vertical list backed by a BgMusicAdapter.
 * loadData reads a cached result. onPlaybackReady shows that cache when it is non-empty and
 * otherwise requests page 0, while onDataReady always requests it. A successful first page
 * replaces the list, is cached, gets a "no music" placeholder and fills the adapter. Next pages
 * come from loadMore and are appended. Two request fields let onRequestResponse tell first-page
 * replies from next-page replies, play taps go through the inherited playTrack, and choosing a
 * track hands it to the listener and closes the dialog.
 */
package com.iflytek.uvoice.res;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;

import com.iflytek.common.util.StringUtils;
import com.iflytek.base.util.log.Logger;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.uvoice.create.BgMusicAdapter;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.request.BgmusicsQryByCategRequest;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;

import java.util.ArrayList;

public class BgMusicDialog extends BaseReslistDialog implements OnRequestResponseListener,
		BgMusicAdapter.OnBgMusicActionListener {

	private BgMusicAdapter adapter;
	private Bgmusics_qry_by_categResult musicResult;
	private Context context;
	/**
	 * Pending first-page query. onRequestResponse routes a reply to handleMusicResponse only when
	 * the reply's request is this exact object, so replies to a cancelled or replaced query are
	 * dropped.
	 */
	private BgmusicsQryByCategRequest musicQueryRequest;
	/**
	 * Pending next-page query, matched by object identity in the same way for handleMoreResponse.
	 */
	private BgmusicsQryByCategRequest moreQueryRequest;
	private OnBgMusicSelectedListener listener;
	private String category;

	public BgMusicDialog(Context context, OnBgMusicSelectedListener listener,
						 String category) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.category = category;
	}

	/**
	 * Codes 1 and 2 keep any list already shown. On code 0 a successful response replaces musicResult.
	 */
	private void handleMusicResponse(HttpResponse2 response, int returnCode) {
		// Runs before the return code is examined, so the loading dialog opened by requestMusics
		// closes whatever the outcome.
		dismissLoadingDialog();
		if (returnCode == 1) {
			if (musicResult == null || musicResult.size() <= 0) {
				setEmptyState(true, true);
			}
		} else if (returnCode == 2) {
			if (musicResult == null || musicResult.size() <= 0) {
				setEmptyState(true, true);
			}
		} else if (returnCode == 0) {
			Bgmusics_qry_by_categResult result = (Bgmusics_qry_by_categResult) response;
			if (result.requestSuccess()) {
				musicResult = result;
				// 请求成功
				if (musicResult.size() > 0) {
					setEmptyState(false, true);

					// The result goes to the cache before addNoMusicItem inserts the placeholder
					// into the same object.
					DataCache.saveBgmusicKuaiting(musicResult);
					addNoMusicItem();

					showMusics(musicResult.bgmusics);

					if (!musicResult.hasMore()) {
						listView.b();
					} else {
						listView.a();
						listView.a(1);
					}
				} else {
					setEmptyState(true, false);
				}
			} else {
				showToast(result.getMessage());
				if (musicResult == null || musicResult.size() <= 0) {
					setEmptyState(true, true);
				}
			}
		}
	}

	private void showMusics(ArrayList<BgMusic> musics) {
		if (adapter == null) {
			adapter = new BgMusicAdapter(context, musics, this, category);
			listView.setAdapter(adapter);
		} else {
			adapter.setMusics(musics);
		}
	}

	private void handleMoreResponse(HttpResponse2 response, int returnCode) {
		if (response.getHttpRequest() == moreQueryRequest) {
			if (returnCode == 1) { // 网络异常
				showToast(R.string.network_exception_retry_later);
				listView.a(-1);
			} else if (returnCode == 2) { // 网络超时
				showToast(R.string.network_timeout);
				listView.a(-1);
			} else {
				Bgmusics_qry_by_categResult result = (Bgmusics_qry_by_categResult) response;
				if (result.requestSuccess()) {
					if (result.size() > 0) {
						// Appends the page and records its index. A reply to a request for page 3
						// sets mCurIndex to 3, so the next loadMore asks for page 4.
						musicResult.addList(result.bgmusics);
						musicResult.mCurIndex = moreQueryRequest != null ? moreQueryRequest.pageIndex
								: 0;
						adapter.notifyDataSetChanged();

						if (!musicResult.hasMore()) {
							listView.b();
						} else {
							listView.a(1);
						}
					} else {
						listView.b();
					}
				} else {
					showToast(result.getMessage());
					listView.a(0);
				}
			}
		}
	}

	// Puts a "no music" entry at the top of the list unless one is already there
	private void addNoMusicItem() {
		int count = musicResult.size();
		if (musicResult != null && count > 0) {
			BgMusic first = new BgMusic();
			first.music_id = "-1";
			first.music_name = "无音乐";

			// Scans the whole list for an id of "-1" and returns without inserting if any entry
			// has it, so a result never gets a second placeholder.
			for (int i = 0; i < count; i++) {
				BgMusic bgMusic = musicResult.bgmusics.get(i);
				String id = bgMusic.music_id;
				if (StringUtils.isNotEmpty(id) && id.equals("-1")) {
					return;
				}
			}

			// Index 0 puts the placeholder above every fetched track.
			musicResult.add(0, first);
		}
	}

	private void requestMusics() {
		// Cancels and forgets any earlier first-page query, so only the newest reply is routed to
		// handleMusicResponse.
		cancelMusicQuery();
		// Asks for page 0 with 20 items; loadMore uses the same page size for later pages.
		musicQueryRequest = new BgmusicsQryByCategRequest(this,
				null, 0, 20, true);
		musicQueryRequest.send(context);
		showLoadingDialog(-1, true, 0);
	}

	/**
	 * Returns false when nothing is loaded or no page remains, and t_ then shows
	 * no-more-data. With mCurIndex 2, this requests page 3 with 20 items.
	 */
	private boolean loadMore() {
		boolean loadMoreStarted = false;
		if (musicResult != null && musicResult.hasMore()) {
			// Only one next-page query is tracked at a time, so starting a new one cancels the
			// previous one.
			cancelNextQuery();
			moreQueryRequest = new BgmusicsQryByCategRequest(this, null,
					musicResult.mCurIndex + 1, 20, false);
			moreQueryRequest.send(context);
			loadMoreStarted = true;
		}

		return loadMoreStarted;
	}

	private void cancelMusicQuery() {
		if (musicQueryRequest != null) {
			musicQueryRequest.cancel();
			musicQueryRequest = null;
		}
	}

	private void cancelNextQuery() {
		if (moreQueryRequest != null) {
			moreQueryRequest.cancel();
			moreQueryRequest = null;
		}
	}

	@Override
	void dispatchMessage(Message msg) {

	}

	@Override
	public void onDialogAction(ControlDialog dialog, int id) {
	}

	@Override
	public void onPlayClick(BgMusic music, int position) {
		if (music != null && StringUtils.isNotEmpty(music.audio_url)) {
			// Only a result of 1 moves the highlight and gives currentPlayable to the adapter; any
			// other result leaves the rows unchanged.
			int playResult = playTrack(music.audio_url, position);
			if (playResult == 1) {
				// 开始播放
				adapter.setSelectedPosition(position);
				adapter.setCurrentTrack(currentPlayable);
			}
		}
	}

	@Override
	public void onSelectClick(BgMusic music, int position) {
		// Without a listener the choice is only logged and the dialog stays open.
		if (listener != null) {
			listener.onBgMusicSelected(music, position);
			this.dismiss();
		} else {
			Logger.log("devtag", "没有注册回调");
		}
	}

	@Override
	String getTitleText() {
		return "背景音乐";
	}

	@Override
	void initViews() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false);
		listView.setLayoutManager(layoutManager);
	}

	@Override
	void loadData() {
		// Only reads the cache; onPlaybackReady decides whether that is enough to show or whether
		// a request is needed.
		musicResult = DataCache.getBgmusicKuaiting();
	}

	@Override
	void onPlaybackReady() {
		// A non-empty cached result is shown without a network query, after the placeholder check;
		// a missing or empty one triggers requestMusics.
		if (musicResult != null && musicResult.size() > 0) {
			addNoMusicItem();
			showMusics(musicResult.bgmusics);
		} else {
			requestMusics();
		}
	}

	@Override
	void onDataReady() {
		requestMusics();
	}

	@Override
	protected void onPlaybackResumed() {
		super.onPlaybackResumed();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPlaybackEnded() {
		super.onPlaybackEnded();
		if (adapter != null) {
			// Clears the adapter's current track before redrawing, so no row stays tied to the
			// finished item.
			adapter.setCurrentTrack((PlayableItem) null);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPlaybackError() {
		super.onPlaybackError();
		if (adapter != null) {
			adapter.setCurrentTrack((PlayableItem) null);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPlaybackOpening() {
		super.onPlaybackOpening();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPlaybackPaused() {
		super.onPlaybackPaused();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only cancelling the dialog with id 0 stops the first-page query; a running next-page
		// query is left alone.
		if (((ControlDialog) dialog).getDialogId() == 0) {
			cancelMusicQuery();
		}
	}

	@Override
	public void onRequestResponse(HttpResponse2 response, int returnCode) {
		if (response.getHttpRequest() == musicQueryRequest) {
			handleMusicResponse(response, returnCode);
		} else if (response.getHttpRequest() == moreQueryRequest) {
			handleMoreResponse(response, returnCode);
		}
	}

	@Override
	public void t_() {
		if (!loadMore()) {
			listView.b();
		}
	}

	public interface OnBgMusicSelectedListener {
		void onBgMusicSelected(BgMusic music, int position);
	}
}
