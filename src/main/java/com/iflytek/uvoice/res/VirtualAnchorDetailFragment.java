/*
 * Shows one speaker's detail and a paged list of that speaker's works. The user can switch
 * speakers from the shared list, play speaker and works audio, and start creating with the
 * speaker. onRequestResponse routes each response by comparing its request object with four
 * fields, so a request that was cancelled and cleared or replaced is ignored. Speaker detail is
 * fetched once per speaker; after that, works and prices come from in-memory maps, the stored
 * works cache or the server. Player callbacks only redraw or clear the adapter's playing state.
 */
package com.iflytek.uvoice.res;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SpeakerPrice;
import com.iflytek.domain.bean.Works;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.uvoice.create.CreateWorkActivity;
import com.iflytek.uvoice.helper.TempCache;
import com.iflytek.uvoice.http.request.SpeakerPriceListRequest;
import com.iflytek.uvoice.http.request.SpeakerQryRequest;
import com.iflytek.uvoice.http.request.SpeakerWorksQryRequest;
import com.iflytek.uvoice.http.result.SpeakerQryResult;
import com.iflytek.uvoice.http.result.SpeakerWorksQryResult;
import com.iflytek.uvoice.http.result.Speaker_price_listResult;
import com.iflytek.uvoice.res.adapter.VirtualAnchorDetailAdatper;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VirtualAnchorDetailFragment extends PlayerBaseFragment implements View.OnClickListener, OnRequestResponseListener, VirtualAnchorDetailAdatper.VirtualAnchorDetailListener, XRecyclerView.a_2 {
    /**
     * First-page works query. It is cancelled and replaced on each new load so that stale
     * responses stop matching.
     */
    private SpeakerWorksQryRequest worksRequest;

    private LinearLayoutManager layoutManager;

    /**
     * The list handed to the adapter. onSpeakerResponse replaces the entry at speakerIndex with
     * the fetched detail.
     */
    private ArrayList<Speaker> speakers;
    private VirtualAnchorDetailAdatper adapter;

    private SpeakerQryRequest speakerRequest;

    private SpeakerPriceListRequest priceRequest;

    /**
     * Per-speaker results keyed by speaker_no, kept for the life of this fragment. Later works
     * pages are added to the same result object, which is stored again after each page.
     */
    private Map<String, SpeakerWorksQryResult> worksCache = new HashMap<>();
    private Map<String, Speaker_price_listResult> priceCache = new HashMap<>();


    private View contentLayout;
    private XRecyclerView recyclerView;
    private TextView createButton;

    private ViewStub failedViewStub;
    private View emptyView;
    private TextView emptyTextView;

    private Speaker speaker;
    /**
     * Position of speaker in speakers. It must be a valid index when a speaker response arrives,
     * because the entry there is replaced.
     */
    private int speakerIndex;

    /**
     * The works result currently shown; its mCurPageIndex and hasMore drive paging.
     */
    private SpeakerWorksQryResult speakerWorks;
    private SpeakerWorksQryRequest moreWorksRequest;

    public VirtualAnchorDetailFragment(Context context, Application application, AnimationActivity animationActivity, ArrayList<Speaker> arrayList, int selectIndex) {
        super(context, application, animationActivity);
        this.speakers = arrayList;
        this.speakerIndex = selectIndex;
        // An out-of-range index leaves speaker null. Then requestSpeaker, loadWorks, loadPrices,
        // the create button and loadMoreWorks do nothing.
        if (this.speakerIndex >= 0 && this.speakerIndex < this.speakers.size()) {
            this.speaker = this.speakers.get(this.speakerIndex);
        }
    }

    private void cancelWorksRequest() {
        if (this.worksRequest != null) {
            this.worksRequest.cancel();
            this.worksRequest = null;
        }
    }

    // Requests the next page of works; returns false when there is nothing more to load.
    private boolean loadMoreWorks() {
        if (speaker == null || this.speakerWorks == null || !this.speakerWorks.hasMore()) {
            return false;
        }
        // Example: after page 0 this asks for page 1 with 20 items. On success onMoreWorksResponse
        // copies this request's pageIndex into mCurPageIndex.
        this.moreWorksRequest = new SpeakerWorksQryRequest(this, this.speakerWorks.mCurPageIndex + 1, 20, false, this.speaker.speaker_no);
        this.moreWorksRequest.send(this.context);
        return true;
    }

    private void onCreateClicked() {
        if (this.speaker != null) {
            // Type 1 starts CreateWorkActivity with fromtype 4 and then calls
            // stopPlaybackIfCurrent. Type 2 opens PlatformDialog on shop_mobile_url. Other types
            // do nothing.
            if (this.speaker.speaker_type == 1) {
                Intent intent = CreateWorkActivity.buildStartIntent(this.context, null, this.speaker, null, 0, null, null);
                intent.putExtra("fromtype", 4);
                this.activity.startActivityWithAnim(intent, R.anim.push_left_in, R.anim.push_right_out);
                stopPlaybackIfCurrent();
            } else if (this.speaker.speaker_type == 2) {
                PlatformDialog platformDialog = new PlatformDialog(this.context, this.speaker.shop_mobile_url);
                platformDialog.show();
            }
        }
    }

    private void initViews(View view) {
        int i = 1;
        this.contentLayout = view.findViewById(R.id.content_layout);
        this.recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        this.createButton = (TextView) view.findViewById(R.id.create_btn);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and this fragment is registered as the
        // list's loading listener.
        this.layoutManager = new LinearLayoutManager(this.activity, i, false);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setLoadingMoreEnabled(true);
        this.recyclerView.setLoadingListener(this);
        this.createButton.setOnClickListener(this);
        updateCreateButton();
        // The stub is kept so the error view can be inflated lazily on the first error.
        this.failedViewStub = (ViewStub) view.findViewById(R.id.query_failed_view_stub);
    }

    private void updateAdapter(Speaker speaker, ArrayList<Works> arrayList) {
        // The first call builds the adapter from the shared speakers list and the current index.
        // Later calls update only the arguments that are non-null, so passing null leaves that
        // part unchanged.
        if (this.adapter == null) {
            this.adapter = new VirtualAnchorDetailAdatper(this.context, this.speakers, arrayList, this.speakerIndex, speaker, this);
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        if (speaker != null) {
            this.adapter.setSpeaker(speaker);
        }
        if (arrayList != null) {
            this.adapter.setWorks(arrayList);
        }
    }

    private void setErrorVisible(boolean isError, boolean isNetError) {
        if (isError) {
            inflateFailedView();
            if (this.emptyTextView != null && this.emptyView != null) {
                // The content is hidden only when the error view could be inflated; otherwise the
                // content layout keeps showing.
                if (isNetError) {
                    this.emptyTextView.setText(this.activity.getString(R.string.net_fail_tip));
                } else {
                    this.emptyTextView.setText(this.activity.getString(R.string.no_resource_try_click_again));
                }
                this.contentLayout.setVisibility(8);
                this.emptyView.setVisibility(0);
            }
            return;
        }
        // Clearing the error shows the content again and hides the error view if it was ever
        // inflated.
        this.contentLayout.setVisibility(0);
        if (this.emptyView != null) {
            this.emptyView.setVisibility(8);
        }
    }

    private void onSpeakerResponse(HttpResponse2 response, int requestCode) {
        // Codes 1 and 2 are failures, which onMoreWorksResponse reports as network exception and
        // timeout. Here both show the network error text.
        if (requestCode == 1) {
            dismissProgress();
            setErrorVisible(true, true);
        } else if (requestCode == 2) {
            dismissProgress();
            setErrorVisible(true, true);
        } else {
            SpeakerQryResult speakerQryResult = (SpeakerQryResult) response;
            if (!speakerQryResult.requestSuccess() || speakerQryResult.speaker == null) {
                dismissProgress();
                setErrorVisible(true, false);
                return;
            }
            // On success the progress stays up. loadWorks dismisses it on its cache path, or
            // onWorksResponse does after the query.
            setErrorVisible(false, false);
            this.speaker = speakerQryResult.speaker;
            // hasRequest lets onSpeakerClick skip this query the next time this speaker is chosen.
            this.speaker.hasRequest = true;
            // Removing and inserting at the same index replaces the entry, so the shared speakers
            // list carries the fetched detail.
            this.speakers.remove(this.speakerIndex);
            this.speakers.add(this.speakerIndex, this.speaker);
            updateCreateButton();
            updateAdapter(this.speaker, null);
            loadWorks();
            loadPrices();
            // Plays the speaker's audio_url, if present, with position 0 once the detail has
            // loaded.
            onSpeakerAction(this.speaker, 0);
        }
    }

    private void onWorksResponse(HttpResponse2 response, int requestCode) {
        // Progress is dismissed for every outcome. A failed or empty result leaves the adapter's
        // current works unchanged.
        dismissProgress();
        if (requestCode == 0) {
            SpeakerWorksQryResult speakerWorksQryResult = (SpeakerWorksQryResult) response;
            if (speakerWorksQryResult.requestSuccess() && speakerWorksQryResult.size() > 0) {
                this.speakerWorks = speakerWorksQryResult;
                // The page is stored both in TempCache and in the in-memory map, so later loads of
                // this speaker skip the network.
                TempCache.saveSpeakerWorks(this.speakerWorks, this.speaker.speaker_no);
                this.worksCache.put(this.speaker.speaker_no, this.speakerWorks);

                this.recyclerView.a();

                updateAdapter(null, this.speakerWorks.works);

                if (!this.speakerWorks.hasMore()) {
                    this.recyclerView.b();
                } else {
                    this.recyclerView.a(1);
                }
            }
        }
    }

    private void onMoreWorksResponse(HttpResponse2 response, int requestCode) {
        // When moreWorksRequest is null, the stored page index falls back to 0.
        int i = 0;
        if (requestCode == 1) {
            showToastResId(R.string.network_exception_retry_later);
            this.recyclerView.a(-1);
        } else if (requestCode == 2) {
            showToastResId(R.string.network_timeout);
            this.recyclerView.a(-1);
        } else {
            SpeakerWorksQryResult speakerWorksQryResult = (SpeakerWorksQryResult) response;
            if (speakerWorksQryResult.requestSuccess()) {
                if (speakerWorksQryResult.size() > 0) {
                    // onSpeakerClick cancels and clears moreWorksRequest, so a page for a previous
                    // speaker does not reach this append.
                    this.speakerWorks.addList(speakerWorksQryResult.works);
                    if (this.moreWorksRequest != null) {
                        i = this.moreWorksRequest.pageIndex;
                    }
                    this.speakerWorks.mCurPageIndex = i;
                    this.adapter.notifyDataSetChanged();
                    if (this.speakerWorks.hasMore()) {
                        this.recyclerView.a(1);
                    } else {
                        this.recyclerView.b();
                    }

                    // Stored again so the in-memory cache holds every page loaded so far.
                    this.worksCache.put(this.speaker.speaker_no, this.speakerWorks);
                } else {
                    this.recyclerView.b();
                }
            } else {
                showToast(speakerWorksQryResult.getMessage());
                this.recyclerView.a(0);
            }
        }
    }

    private void onPriceResponse(HttpResponse2 response, int requestCode) {
        // The request is finished whatever the outcome, so its field is cleared before the result
        // is read.
        cancelPriceRequest();

        if (requestCode == 0) {
            Speaker_price_listResult speaker_price_listResult = (Speaker_price_listResult) response;
            if (speaker_price_listResult.requestSuccess() && speaker_price_listResult.size() > 0) {
                SpeakerPrice speakerPrice = speaker_price_listResult.speakerPrices.get(0);
                // The first entry's speaker_id must equal the current speaker_no. Prices answering
                // a different speaker are dropped and not cached.
                if (speakerPrice != null && speakerPrice.speaker_id != null && speakerPrice.speaker_id.equals(this.speaker.speaker_no)) {
                    this.speaker.realPrices = speaker_price_listResult.speakerPrices;
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                    this.priceCache.put(this.speaker.speaker_no, speaker_price_listResult);
                }
            }
        }
    }

    private void updateCreateButton() {
        if (this.speaker != null) {
            if (this.speaker.speaker_type == 1) {
                this.createButton.setText(R.string.create_withvirtualanchor_tips);
            } else if (this.speaker.speaker_type == 2) {
                this.createButton.setText(R.string.create_withrealanchor_tips);
            }
        }
    }

    private void inflateFailedView() {
        // A ViewStub can be inflated only once, so it is dropped after inflation and later calls
        // reuse emptyView.
        if (this.emptyView == null && this.failedViewStub != null) {
            this.emptyView = this.failedViewStub.inflate();
            this.emptyTextView = (TextView) this.emptyView.findViewById(R.id.empty_image);
            this.emptyView.setOnClickListener(this);
            this.failedViewStub = null;
        }
    }

    private void requestSpeaker() {
        if (this.speaker != null) {
            cancelSpeakerRequest();
            this.speakerRequest = new SpeakerQryRequest(this, this.speaker.speaker_no);
            this.speakerRequest.send(this.context);

            // This progress is dismissed by onSpeakerResponse on failure, or later by the works
            // load on success.
            showProgress(-1, true, 0);
        }
    }

    private void cancelSpeakerRequest() {
        if (this.speakerRequest != null) {
            this.speakerRequest.cancel();
            this.speakerRequest = null;
        }
    }

    private void loadPrices() {
        if (this.speaker == null) return;

        // Only type 1 speakers load prices. A cached non-empty result is applied without sending a
        // request.
        if (this.speaker.speaker_type == 1) {
            Speaker_price_listResult speaker_price_listResult = this.priceCache.get(this.speaker.speaker_no);
            if (speaker_price_listResult == null || speaker_price_listResult.size() <= 0) {
                cancelPriceRequest();

                this.priceRequest = new SpeakerPriceListRequest(this, this.speaker.speaker_no, 0, 20);
                this.priceRequest.send(this.context);
            } else {
                this.speaker.realPrices = speaker_price_listResult.speakerPrices;
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void cancelPriceRequest() {
        if (this.priceRequest != null) {
            this.priceRequest.cancel();
            this.priceRequest = null;
        }
    }

    // Uses the in-memory cache first, then the stored cache, and only then queries the server.
    private void loadWorks() {
        // Example: a memory miss followed by a TempCache hit copies the result into worksCache and
        // shows it without a request. Only when both are empty is the first page of 20 requested.
        if (this.speaker != null) {
            SpeakerWorksQryResult speakerWorksQryResult = this.worksCache.get(this.speaker.speaker_no);

            if (speakerWorksQryResult == null || speakerWorksQryResult.size() <= 0) {
                speakerWorksQryResult = TempCache.getSpeakerWorks(this.speaker.speaker_no);
                if (speakerWorksQryResult != null && speakerWorksQryResult.size() > 0) {
                    this.worksCache.put(this.speaker.speaker_no, speakerWorksQryResult);
                }
            }

            if (speakerWorksQryResult == null || speakerWorksQryResult.size() <= 0) {
                // The earlier first-page query is cancelled first, so only this one matches in
                // onRequestResponse.
                cancelWorksRequest();

                this.worksRequest = new SpeakerWorksQryRequest(this, 0, 20, true, this.speaker.speaker_no);
                this.worksRequest.send(this.context);
            } else {
                dismissProgress();
                this.speakerWorks = speakerWorksQryResult;
                updateAdapter(null, this.speakerWorks.works);
            }
        }
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.virtualanchor_detail_layout, null);
        initViews(view);
        // Builds the adapter early with the speaker and no works yet.
        updateAdapter(this.speaker, null);
        return view;
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onPlayerStart() {
        super.onPlayerStart();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlaybackError() {
        super.onPlaybackError();
        if (this.adapter != null) {
            this.adapter.setPlayingTrack((PlayableItem) null);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlayerBuffering() {
        super.onPlayerBuffering();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ControlDialog controlDialog = (ControlDialog) dialogInterface;
        switch (controlDialog.getDialogId()) {
            // Cancelling dialog 0 stops the pending speaker query and first-page works query;
            // more-works and price requests keep running.
            case 0:
                cancelSpeakerRequest();
                cancelWorksRequest();
                return;
            default:
                return;
        }
    }

    @Override
    public CharSequence getTitle() {
        return "主播详情";
    }

    @Override
    public void onClick(View view) {
        // Tapping the error view retries the speaker detail query.
        if (view == this.emptyView) {
            requestSpeaker();
        } else if (view == this.createButton) {
            onCreateClicked();
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int requestCode) {
        // Responses are matched by request identity. A request that was cancelled and cleared
        // matches no branch and is ignored.
        if (response.getHttpRequest() == this.speakerRequest) {
            onSpeakerResponse(response, requestCode);
        } else if (response.getHttpRequest() == this.worksRequest) {
            onWorksResponse(response, requestCode);
        } else if (response.getHttpRequest() == this.moreWorksRequest) {
            onMoreWorksResponse(response, requestCode);
        } else if (response.getHttpRequest() == this.priceRequest) {
            onPriceResponse(response, requestCode);
        }
    }

    @Override
    protected void onPlayerStop() {
        super.onPlayerStop();
        if (this.adapter != null) {
            this.adapter.setPlayingTrack((PlayableItem) null);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void t_() {
        // loadMoreWorks returns false with no speaker, no first page loaded, or no further pages.
        if (!loadMoreWorks()) {
            this.recyclerView.b();
        }
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int index) {

    }

    @Override
    public void onSpeakerClick(Speaker speaker, int position) {
        if (speaker != null) {
            // The new position is kept so that a later speaker response replaces the right entry
            // in speakers.
            this.speakerIndex = position;
            this.speaker = speaker;

            updateCreateButton();

            stopPlaybackIfCurrent();

            // Works queries still pending for the previous speaker are dropped.
            cancelWorksRequest();
            if (this.moreWorksRequest != null) {
                this.moreWorksRequest.cancel();
                this.moreWorksRequest = null;
                this.recyclerView.a(1);
            }

            // A speaker whose detail was already fetched goes straight to cached works and prices
            // and plays its audio. Otherwise the detail query runs, and onSpeakerResponse performs
            // those same steps.
            if (this.speaker.hasRequest) {
                loadWorks();
                loadPrices();

                onSpeakerAction(this.speaker, 0);
            } else {
                requestSpeaker();
            }
        }
    }

    @Override
    public void onWorksClick(Works works, int position) {
        if (works != null && StringUtils.isNotEmpty(works.audio_url)) {
            // Works use playback type 2 and speaker audio uses type 1. The adapter's playing track
            // and position are updated only when startPlayback returns 1.
            int ret = startPlayback(works.audio_url, position, 2);
            if (ret == 1) {
                if (this.adapter != null) {
                    adapter.setPlayingTrack(currentPlayable);
                    adapter.setPlayingPosition(this.playListId);
                }
            }
        }
    }

    @Override
    public void onSpeakerAction(Speaker speaker, int position) {
        if (speaker != null && StringUtils.isNotEmpty(speaker.audio_url)) {
            int ret = startPlayback(speaker.audio_url, position, 1);
            if (ret == 1) {
                if (this.adapter != null) {
                    adapter.setPlayingTrack(currentPlayable);
                    adapter.setPlayingPosition(this.playListId);
                }
            }
        }
    }

    @Override
    public void onWorksAction(Works works, int position) {
        if (works != null) {
            // For type 1 speakers, a works opens WorksPlayActivity with the works as an extra. For
            // other types the action plays the audio in place through onWorksClick.
            if (this.speaker.speaker_type == 1) {
                Intent intent = new Intent(activity, WorksPlayActivity.class);
                intent.putExtra("works", works);
                activity.startActivityWithAnim(intent, R.anim.push_left_in, R.anim.push_right_out);
            } else {
                onWorksClick(works, position);
            }
        }
    }
}
