/*
 * Dialog that shows selectable virtual anchors (speakers) in a two-column grid with dividers.
 * loadData takes a cached list. onPlaybackReady shows the cached list when it is non-empty and
 * otherwise queries through SpeakerQueryHelper, while onDataReady always queries. When a works
 * result is supplied, speakers with no work of the same speaker_no are removed, and each kept
 * speaker receives its work's audio URL for preview. A successful query result is stored, and
 * filtering and display are deferred through handler message 10. Paged replies for speakerRequest
 * are filtered and appended, and picking a speaker passes it to the listener and dismisses the
 * dialog.
 */
package com.iflytek.uvoice.res;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.controlview.divider.HorizontalDividerItemDecoration;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SpeakerWorks;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.SpeakerQueryHelper;
import com.iflytek.uvoice.http.request.SpeakersQryRequest;
import com.iflytek.uvoice.http.result.Article_works_qryResult;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.res.adapter.VirtualAnchorAdapter;

import java.util.ArrayList;

public class VirtualAnchorDialog extends BaseReslistDialog implements OnRequestResponseListener,
        SpeakerQueryHelper.OnSpeakerQueryListener, VirtualAnchorAdapter.OnSpeakerActionListener {

    private VirtualAnchorAdapter adapter;
    /**
     * Holds the cached or queried list; removeUnmatchedSpeakers deletes entries from it in place.
     */
    private SpeakersQryByCategResult speakersResult;
    private GridLayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private String sourceTag;
    private SpeakerQueryHelper speakerQuery;
    private SpeakersQryRequest speakerRequest;
    private OnSpeakerSelectedListener listener;
    /**
     * When null, no speaker is filtered out and onPlayClick uses each speaker's own audio_url.
     */
    private Article_works_qryResult worksResult;

    public VirtualAnchorDialog(Context context, OnSpeakerSelectedListener listener,
                               Article_works_qryResult result, String sourceTag) {
        super(context);
        this.listener = listener;
        this.worksResult = result;
        this.sourceTag = sourceTag;
    }

    /**
     * Filters the list in place, keeping only speakers accepted by matchWorkAudio. If result or
     * worksResult is null, nothing is removed. The works are matched from a copy, so worksResult
     * stays whole for the next filtering and the next dialog.
     */
    private void removeUnmatchedSpeakers(SpeakersQryByCategResult result) {
        if (result == null || worksResult == null)
            return;

        ArrayList<SpeakerWorks> works = new ArrayList<SpeakerWorks>(worksResult.articles);
        // Index-based so a removal can step back. With speakers A, B, C and B unmatched, B is
        // removed at i = 1 and i drops to 0. The loop then raises i to 1, so C, now at index 1, is
        // checked next.
        for (int i = 0; i < result.size(); i++) {
            if (!matchWorkAudio(result.speakers.get(i), works)) {
                result.speakers.remove(i);
                i--;
            }
        }
    }

    private void showSpeakers(ArrayList<Speaker> speakers) {
        if (adapter == null) {
            adapter = new VirtualAnchorAdapter(getContext(), speakers, this, true, sourceTag);
            // Detaches a previously added divider before building a new one, so dividers are not
            // drawn twice.
            if (itemDecoration != null) {
                listView.removeItemDecoration(itemDecoration);
            }
            itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                    .provider(adapter).build();
            listView.addItemDecoration(itemDecoration);
            listView.setAdapter(adapter);
        } else {
            adapter.setSpeakers(speakers);
        }
    }

    /**
     * Copies the audio URL of the first work with the same speaker_no onto the speaker, then
     * removes that work from the given list. Each work therefore matches at most one speaker.
     * Removing inside the for-each loop only works because the method returns straight after it;
     * continuing the loop would throw ConcurrentModificationException.
     */
    private boolean matchWorkAudio(Speaker speaker, ArrayList<SpeakerWorks> worksList) {
        if (speaker != null && StringUtils.isNotEmpty(speaker.speaker_no)) {
            for (SpeakerWorks works : worksList) {
                if (works.speaker_no.equals(speaker.speaker_no)) {
                    speaker.mArticleAudioUrl = works.audio_url;
                    worksList.remove(works);
                    return true;
                }
            }
        }

        return false;
    }

    private void requestSpeakers() {
        // Cancels and drops any earlier query helper before creating a new one.
        cancelSpeakerQuery();

        speakerQuery = new SpeakerQueryHelper(this);
        speakerQuery.query(getContext(), "1", null);

        showLoadingDialog(-1, true, 0);
    }

    private void cancelSpeakerQuery() {
        if (speakerQuery != null) {
            speakerQuery.cancel();
            speakerQuery = null;
        }
    }

    @Override
    void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // Runs 200 ms after a query result is stored, and filters and shows whatever
                // speakersResult holds at that moment.
                removeUnmatchedSpeakers(speakersResult);
                showSpeakers(speakersResult.speakers);
                break;
        }
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int id) {

    }

    @Override
    public void onSpeakerClick(Speaker speaker, int position) {
        if (speaker != null && listener != null) {
            listener.onSpeakerSelected(speaker, position);
            dismiss();
        }
    }

    @Override
    public void onSpeakerQueryResult(final SpeakersQryByCategResult result,
                                     int returnCode) {
        dismissLoadingDialog();
        // Return codes 1 and 2 keep any list already shown and fall back to the empty state only
        // when there is none.
        if (returnCode == 1) {
            if (speakersResult == null || speakersResult.size() <= 0) {
                setEmptyState(true, true);
            }
        } else if (returnCode == 2) {
            if (speakersResult == null || speakersResult.size() <= 0) {
                setEmptyState(true, true);
            }
        } else if (returnCode == 0) {
            if (result.requestSuccess()) {
                // 请求成功
                if (result.size() > 0) {
                    setEmptyState(false, true);

                    // Only a non-empty successful result replaces speakersResult. An empty or
                    // failed one keeps the previous list, and a failure shows no toast.
                    speakersResult = result;
                    if (!speakersResult.hasMore()) {
                        listView.b();
                    } else {
                        listView.a();
                        listView.a(1);
                    }

                    // Filtering and display wait for message 10 instead of running here, so if a
                    // second result is stored within the 200 ms, that result is the one shown.
                    handler.sendEmptyMessageDelayed(10, 200);
                } else {
                    setEmptyState(true, false);
                }
            } else {
                // 请求失败
                if (speakersResult == null || speakersResult.size() <= 0) {
                    setEmptyState(true, false);
                }
            }
        }
    }

    @Override
    String getTitleText() {
        return "选择虚拟主播";
    }

    @Override
    public void onPlayClick(Speaker speaker, int position) {
        // With works to match, a kept speaker plays the matched work's audio, else its own sample.
        String url = speaker == null ? null : worksResult != null ? speaker.mArticleAudioUrl : speaker.audio_url;
        if (StringUtils.isNotEmpty(url)) {
            int playResult = playTrack(url, position);
            // Only a result of 1 moves the playing highlight and passes currentPlayable to the
            // adapter.
            if (playResult == 1) {
                // 开始播放
                adapter.setPlayingPosition(position);
                adapter.setPlayer(currentPlayable);
            }
        }
    }

    @Override
    void initViews() {
        // Two columns per row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        listView.setLayoutManager(layoutManager);
        listView.setupLoadMore();
    }

    @Override
    void loadData() {
        speakersResult = DataCache.getVirtualAnchorList();
    }

    @Override
    void onPlaybackReady() {
        // The cached list is filtered and shown at once, without the 200 ms delay used after a
        // query.
        if (speakersResult != null && speakersResult.size() > 0) {
            removeUnmatchedSpeakers(speakersResult);
            showSpeakers(speakersResult.speakers);
        } else {
            requestSpeakers();
        }
    }

    @Override
    void onDataReady() {
        requestSpeakers();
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
            // Clears the adapter's player before redrawing, so no cell stays tied to the finished
            // item.
            adapter.setPlayer((PlayableItem) null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlaybackError() {
        super.onPlaybackError();
        if (adapter != null) {
            adapter.setPlayer((PlayableItem) null);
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
        // Only cancelling the dialog with id 0 cancels the speaker query.
        if (((ControlDialog) dialog).getDialogId() == 0) {
            cancelSpeakerQuery();
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int returnCode) {
        // Handles only paged replies whose request is the speakerRequest object; all other replies
        // are ignored.
        if (response.getHttpRequest() == speakerRequest) {
            if (returnCode == 1) {// 网络异常
                showToast(R.string.network_exception_retry_later);
                listView.a(-1);
            } else if (returnCode == 2) { // 网络超时
                showToast(R.string.network_timeout);
                listView.a(-1);
            } else {
                SpeakersQryByCategResult result = (SpeakersQryByCategResult) response;
                if (result.requestSuccess()) {
                    if (result.size() > 0) {
                        // Each page is filtered against a fresh copy of all works, so a work
                        // already matched on an earlier page can match again here.
                        removeUnmatchedSpeakers(result);
                        speakersResult.addList(result.speakers);
                        // Stores the request's page index as the current page, or 0 when
                        // speakerRequest is null.
                        speakersResult.mCurPageIndex = speakerRequest != null ? speakerRequest.pageIndex : 0;
                        adapter.notifyDataSetChanged();

                        if (!speakersResult.hasMore()) {
                            listView.b();
                        } else {
                            listView.a(1);
                        }
                    } else {
                        // A successful but empty page ends loading more through listView.b().
                        listView.b();
                    }
                } else {
                    showToast(result.getMessage());
                    listView.a(0);
                }
            }
        }
    }

    @Override
    public void t_() {

    }

    public interface OnSpeakerSelectedListener {
        void onSpeakerSelected(Speaker speaker, int position);
    }
}
