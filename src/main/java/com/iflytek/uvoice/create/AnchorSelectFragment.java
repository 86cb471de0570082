/*
 * Shows a paged list of speakers where the user can preview each voice and pick one, which is
 * returned to the hosting activity. Cached speakers are read through DataCache and arrive as
 * message 1510. If the cache is empty, SpeakerQueryHelper fetches the first page and reports it to
 * onSpeakerQueryResult. Later pages come from SpeakersQryRequest; their replies reach
 * onRequestResponse and are matched to the stored request by identity. Player callbacks redraw the
 * adapter so its play markers follow playback, and the empty view also acts as a retry button.
 */
package com.iflytek.uvoice.create;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SpeakerPrice;
import com.iflytek.fastlisten.R;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.SpeakerQueryHelper;
import com.iflytek.uvoice.http.request.SpeakersQryRequest;
import com.iflytek.uvoice.http.request.SpeakerPriceBatchCalcRequest;
import com.iflytek.uvoice.http.result.Speaker_price_batch_calcResult;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.res.PlayerBaseFragment;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class AnchorSelectFragment extends PlayerBaseFragment implements 
		View.OnClickListener,
		OnRequestResponseListener,
		AnchorSelectAdapter.OnAnchorActionListener,
		SpeakerQueryHelper.OnSpeakerQueryListener
{

	/**
	 * Inflated lazily by inflateEmptyView and then set to null, so a null stub means the empty
	 * view already exists.
	 */
	private ViewStub			emptyViewStub;
	private View				emptyView;
	private TextView			emptyText;
	private String				category;
	private AnchorSelectAdapter anchorAdapter;
	/**
	 * Holds the running first-page query, so a new load or a dialog cancel can abort it.
	 */
	private SpeakerQueryHelper	priceHelper;
	
	private RecyclerView.LayoutManager layoutManager;	
	/**
	 * Latest next-page request; a reply is accepted only when its request is this exact object.
	 */
	private SpeakersQryRequest pageRequest;
	/**
	 * Speaker list plus paging state. It is filled from the cache or the first query, then
	 * extended page by page.
	 */
	SpeakersQryByCategResult speakerResult; 
	private SpeakerPriceBatchCalcRequest priceRequest;
	
	XRecyclerView anchorList;
	
    public AnchorSelectFragment(Context context, Application application, AnimationActivity activity,
                                String category) {
        super(context, application, activity);
        this.category = category;
    }
	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public CharSequence getTitle() {
		return "主播";
	}

	@Override
	protected View createView() {
		View v = LayoutInflater.from(activity).inflate(R.layout.anchor_select_layout, null);
		initViews(v);
		return v;
	}
	
	private void initViews(View v) {
		emptyViewStub = (ViewStub) v.findViewById(R.id.emptyview_stub);
		
		anchorList = (XRecyclerView) v.findViewById(R.id.anchor_select_xrv);
		layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		anchorList.setLayoutManager(layoutManager);
		anchorList.setHasFixedSize(true);
		anchorList.setLoadingMoreEnabled(true);
		// Scrolling to the end triggers AnchorSelectLoadListener, which calls loadNextPage.
		anchorList.setLoadingListener(new AnchorSelectLoadListener(this));
		
	}


	@Override
	public void onDialogAction(ControlDialog dialog, int id) {
		
	}
	
	@Override
	protected void onPlayerStart() {
		super.onPlayerStart();
		if (anchorAdapter != null) {
			anchorAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onPlaybackError() {
		super.onPlaybackError();
		if (anchorAdapter != null) {
			anchorAdapter.notifyDataSetChanged();
			// Drops the adapter's current track so it no longer points at the item that failed.
			anchorAdapter.setCurrentTrack(null);
		}
	}
	
	@Override
	protected void onPlayerBuffering() {
		super.onPlayerBuffering();
		if (anchorAdapter != null)
			anchorAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPlayerPause() {
		super.onPlayerPause();
		if (anchorAdapter != null)
			anchorAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onPlayerStop() {
		super.onPlayerStop();
		if (anchorAdapter != null) {
			anchorAdapter.setCurrentTrack(null);
			anchorAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPlayClick(Speaker speaker, int position) {
		// Speakers without an audio URL are ignored and no playback starts.
		if (speaker != null && StringUtils.isNotEmpty(speaker.audio_url)) {
			int result = startPlayback(speaker.audio_url, position, 0);
			// Only a return value of 1 marks the row as selected and hands currentPlayable to the
			// adapter; any other value leaves the adapter unchanged.
			if (result == 1) {
				anchorAdapter.setSelectedPosition(position);
				anchorAdapter.setCurrentTrack(currentPlayable);
			}
		}
	}
	@Override
	public void onSelectClick(Speaker speaker, int position) {
		if (speaker != null) {
			// The chosen speaker goes back under the "speaker" extra with RESULT_OK, and this
			// fragment's track is stopped after finish is requested.
			Intent i = new Intent();
			i.putExtra("speaker", speaker);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
			stopPlaybackIfCurrent();
		}
	}
	
	private void setSpeakers(ArrayList<Speaker> speakers) {
		// Each full list replaces the adapter with a new one.
		anchorAdapter = new AnchorSelectAdapter(activity, speakers, this);
		anchorList.setAdapter(anchorAdapter);
	}
	
	/**
	 * With empty set, the list is hidden and the empty view shown, and retry chooses the
	 * network-failure text over the no-resource text; with empty unset, retry has no effect.
	 */
	private void showState(boolean empty, boolean retry) {
		if (empty) {
			inflateEmptyView();
			if (emptyText != null && emptyView != null) {
				if (retry)
					emptyText.setText(activity.getString(R.string.net_fail_tip));
				else
					emptyText.setText(activity.getString(R.string.no_resource_try_click_again));
				anchorList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			anchorList.setVisibility(View.VISIBLE);
			if (emptyView != null)
				emptyView.setVisibility(View.GONE);
		}
	}
	
	private void inflateEmptyView() {
		// A ViewStub can be inflated only once, so the stub is dropped afterwards and later calls
		// reuse emptyView; the click listener turns the whole empty view into a retry trigger.
		if (emptyView == null && emptyViewStub != null) {
			emptyView = emptyViewStub.inflate();
			emptyText = (TextView) emptyView.findViewById(R.id.empty_image);
			emptyView.setOnClickListener(this);
			emptyViewStub = null;
		}
	}

	@Override
	protected void onViewReady() {
		// LoadSpeakersRunnable fills speakerResult from the cache and posts 1510, which
		// handleMessage2 turns into either a list or a network load.
		DataCache.execute(new LoadSpeakersRunnable(this));
	}

	private void loadSpeakers() {
		// Any earlier query is cancelled first, so only one first-page result can come back.
		cancelPriceHelper();
		priceHelper = new SpeakerQueryHelper(this);
		priceHelper.query(context, "1", null);
		showProgress(-1, true, 0);
	}
	
	private void cancelPriceHelper() {
		if (priceHelper != null) {
			priceHelper.cancel();
			priceHelper = null;
		}
	}
	
	/**
	 * Requests page mCurPageIndex + 1 with 20 items, so once page 0 is loaded the next call asks
	 * for page 1. Returns false when there is no result yet or hasMore() is false, and the load
	 * listener handles that case.
	 */
	final boolean loadNextPage() {
		if (speakerResult != null && speakerResult.hasMore()) {
			// Only the newest page request is kept; an earlier one is cancelled and forgotten.
			cancelPageRequest();
			pageRequest = new SpeakersQryRequest(this, "1", null, speakerResult.mCurPageIndex + 1, 20, false);
			pageRequest.send(context);
			return true;
		}
		return false;
	}
	
	private void cancelPageRequest() {
		if (pageRequest != null) {
			pageRequest.cancel();
			pageRequest = null;
		}
	}
	
	private void cancelPriceRequest() {
		if (priceRequest != null) {
			priceRequest.cancel();
			priceRequest = null;
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Only the dialog with id 0 cancels the speaker query; the cast assumes every dialog
		// passed here is a ControlDialog.
		if (((ControlDialog)dialog).getDialogId() == 0)
			cancelPriceHelper();
	}

	@Override
	public void onClick(View v) {
		if (v == emptyView) {
			loadSpeakers();
		}
	}

	@Override
	protected void handleMessage2(Message msg) {
		switch (msg.what) {
		case 1510: // cached speaker list loaded
			// A missing or empty cache triggers a network load; otherwise the cached list is shown
			// without a query.
			if (speakerResult == null || speakerResult.size() <= 0) {
                loadSpeakers();
			} else {
                setSpeakers(speakerResult.speakers);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestResponse(HttpResponse2 result, int error) {
		if (result != null) {
			// Replies are routed by request identity, so a reply whose request is no longer stored
			// matches neither branch and is dropped.
			if (result.getHttpRequest() == pageRequest) {
				// Error values 1 and 2 show different toasts; any other value is treated as a
				// reply and cast to SpeakersQryByCategResult.
				if (error == 1) {
					showToastResId(R.string.network_exception_retry_later);
                    anchorList.a(-1);
				} else if (error == 2) {
					showToastResId(R.string.network_timeout);
                    anchorList.a(-1);
				} else {
					SpeakersQryByCategResult response = (SpeakersQryByCategResult) result;
					if (response.requestSuccess()) {
						if (response.size() > 0) {
							// Appends the new speakers to the accumulated result and records the
							// page index just received, which the next loadNextPage adds one to.
							speakerResult.addList(response.speakers);
							speakerResult.mCurPageIndex = pageRequest == null ? 0 : pageRequest.pageIndex;
							anchorAdapter.notifyDataSetChanged();
                            if (!speakerResult.hasMore())
                                anchorList.b();
                            else
                                anchorList.a(1);
                        } else {
                            anchorList.b();
                        }
					} else {
						showToast(response.getMessage());
                        anchorList.a(0);
					}
				}
			} else if (result.getHttpRequest() == priceRequest) {
				// The stored price request is released whatever the outcome; prices are applied
				// only when error is 0 and the reply has entries.
				cancelPriceRequest();
				if (error == 0) {
					Speaker_price_batch_calcResult response = (Speaker_price_batch_calcResult) result;
					if (response.requestSuccess() && response.size() > 0) {
						// Each speaker takes real_amount from the price whose speaker_id equals
						// its speaker_no. The matched price is then removed and the inner loop
						// exits at once, so the list is not iterated again after the change. For
						// example, with speakers A and B and prices listed as B then A, A matches
						// the second price and B finds only its own price left.
						for (Speaker s : speakerResult.speakers) {
							for (SpeakerPrice p : response.speakerPrices) {
								if (s != null && s.speaker_no != null &&
										s.speaker_no.equals(p.speaker_id)) {
									s.calc_amount = p.real_amount;
									response.speakerPrices.remove(p);
									break;
								}
							}
						}
						if (anchorAdapter != null)
							anchorAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onResume2() {
		super.onResume2();
		if (speakerResult != null && speakerResult.size() <= 0) {
		}
	}

	@Override
	public void onSpeakerQueryResult(SpeakersQryByCategResult result, int errorCode) {
		dismissProgress();
		if (errorCode == 1) { // 网络异常
			showState(true, true);
		} else if (errorCode == 2) { // 网络超时
			showState(true, true);
		} else if (errorCode == 0) {
			// A successful, non-empty reply becomes speakerResult at page 0 and rebuilds the
			// adapter; an empty or failed reply shows the no-resource state. Codes other than 0, 1
			// and 2 change nothing except dismissing the progress dialog.
			if (result.requestSuccess()) {
				if (result.size() > 0) {
					showState(false, true);
					speakerResult = result;
					speakerResult.mCurPageIndex = 0;
                    setSpeakers(speakerResult.speakers);
				} else {
					showState(true, false);
				}
			} else {
				showState(true, false);
			}
		}
	}
}
