/*
 * Shows articles from the user's subscribed accounts in a pull-to-refresh list with paged loading,
 * and links rows to the shared player on index 3. Becoming visible calls fetchSubscribes. It
 * either posts WHAT_FETCH_NO_SUBSCRIBE or lets SubscribeRefreshRunnable fill articleResult from
 * DataCache and post WHAT_FETCH_SUCCESS, after which handleMessage draws that cache and starts an
 * automatic refresh. Refresh and next-page requests live in two fields, and onRequestResponse
 * routes each response by comparing its request against them. articleResult is the one list read
 * by the adapter, the player playlist and indexOfArticle.
 */
package com.iflytek.uvoice.res;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayableSource;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.http.bean.ArticleParamCache;
import com.iflytek.uvoice.http.request.SubArticlesQryRequest;
import com.iflytek.uvoice.http.result.ArticleResult;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.player.PlayerController;
import com.iflytek.uvoice.player.PlayerListener;
import com.iflytek.uvoice.player.PlaybackGuard;
import com.iflytek.uvoice.player.SuspendPlayerWindow;
import com.iflytek.uvoice.res.adapter.SubscribeAdapter;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.share.ArticleShareHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragment extends BaseFragment implements View.OnClickListener, OnRequestResponseListener, PlayerListener,
        SubscribeAdapter.OnArticleActionListener, XRecyclerView.a_2, PtrHandler {

    /**
     * Linear search by article_id. Returns -1 when the article is null or has an empty id, when no
     * list is held, or when nothing matches. With held ids [x, y, z] and y sought, the loop
     * returns 1.
     */
    private int indexOfArticle(Article article) {
        if (article != null && StringUtils.isNotEmpty(article.article_id)) {
            if (articleResult != null && articleResult.size() > 0) {
                int listSize = articleResult.size();
                for (int i = 0; i < listSize; i++) {
                    Article temp = articleResult.articles.get(i);
                    if (article.article_id.equals(temp.article_id)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The first call creates and attaches the adapter; later calls hand the new list to the same
     * adapter, so the list keeps one adapter for the fragment's life.
     */
    private void showArticles(final ArticleResult result) {
        if (adapter == null) {
            adapter = new SubscribeAdapter(context, result.articles, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setArticles(result.articles);
        }
    }

    /**
     * Handles a next-page response. An exception or timeout shows a toast, calls a(-1) and leaves
     * articleResult unchanged. A non-empty successful page goes to ArticleParamCache and is folded
     * into articleResult before the adapter is notified. An empty successful page calls b(), as
     * when hasMore() is false. A server failure shows its message and calls a(0).
     */
    private void handleLoadMoreResult(ArticleResult result, int error) {
        if (error == EXCEPTION_ERROR) {
            showToastResId(R.string.network_exception_retry_later);
            recyclerView.a(-1);
        } else if (error == TIME_OUT_ERROR) {
            showToastResId(R.string.network_timeout);
            recyclerView.a(-1);
        } else {
            if (result.requestSuccess()) {
                if (result.size() > 0) {
                    ArticleParamCache.initParam(result.articles);
                    articleResult.merge(result);
                    articleResult.addArticleList(result.articles);

                    adapter.notifyDataSetChanged();

                    // hasMore() is read after the merge, so the choice between b() and a(1)
                    // follows the combined result.
                    if (!articleResult.hasMore()) {
                        recyclerView.b();
                    } else {
                        recyclerView.a(1);
                    }
                } else {
                    recyclerView.b();
                }
            } else {
                showToast(result.getMessage());
                recyclerView.a(0);
            }
        }
    }

    /**
     * showEmpty true swaps the list for the lazily inflated empty view, using the network-failure
     * text when isNetError is true. showEmpty false shows the list and hides the empty view if it
     * exists; isNetError is then ignored.
     */
    private void showEmptyState(boolean showEmpty, boolean isNetError) {
        if (showEmpty) {
            ensureEmptyView();
            // Covers the case where ensureEmptyView had no stub to inflate, leaving both views
            // null.
            if (emptyTextView != null && emptyView != null) {
                if (isNetError) {
                    emptyTextView.setText(context.getString(R.string.net_fail_tip));
                } else {
                    emptyTextView.setText(context.getString(R.string.no_resource_try_click_again));
                }
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from onResume. With subscriptions, it queues SubscribeLoadRunnable only when nothing
     * is held. It then posts WHAT_FETCH_SUCCESS at once without waiting, because that runnable
     * posts no message of its own. Unlike fetchSubscribes, it posts success even when articles are
     * already held. With no subscriptions or no settings, it posts WHAT_FETCH_NO_SUBSCRIBE.
     */
    private void reloadSubscribes() {
        if (UVoiceApplication.getInstance().settings != null && UVoiceApplication.getInstance().settings.getSubscribeCount() > 0) {
            if (articleResult == null || articleResult.isEmpty()) {
                DataCache.execute(new SubscribeLoadRunnable(this));
            }
            handler.sendEmptyMessage(WHAT_FETCH_SUCCESS);
        } else  {
            handler.sendEmptyMessage(WHAT_FETCH_NO_SUBSCRIBE);
        }
    }

    /**
     * Handles a first-page response; refreshComplete runs first on every path so the pull header
     * is released. On exception, timeout or server failure, the held list stays on screen, and the
     * network-failure empty view appears only when nothing is held. On success, the response
     * replaces articleResult wholesale, even when empty, and is saved through
     * DataCache.saveSubscribeArticle for later cache loads.
     */
    private void handleRefreshResult(ArticleResult result, int error) {
        refreshLayout.refreshComplete();
        if (error == EXCEPTION_ERROR) {
            if (articleResult == null || articleResult.isEmpty()) {
                showEmptyState(true, true);
            }
        } else if (error == TIME_OUT_ERROR) {
            if (articleResult == null || articleResult.isEmpty()) {
                showEmptyState(true, true);
            }
        } else {
            if (result.requestSuccess()) {
                articleResult = result;
                if (!articleResult.isEmpty()) {
                    showEmptyState(false, true);
                    recyclerView.a();
                    ArticleParamCache.initParam(articleResult.articles);
                    showArticles(result);
                    if (!articleResult.hasMore()) {
                        recyclerView.b();
                    } else {
                        recyclerView.a(1);
                    }
                } else {
                    showEmptyState(true, false);
                }

                DataCache.saveSubscribeArticle(result);
            } else {
                if (articleResult == null || articleResult.isEmpty()) {
                    showEmptyState(true, true);
                }
            }
        }
    }

    /**
     * Runs on first show and whenever the page becomes visible. With at least one subscription and
     * no held articles, SubscribeRefreshRunnable loads the cache and posts WHAT_FETCH_SUCCESS. If
     * articles are already held, nothing is posted, so returning to the page neither redraws nor
     * refreshes. With no subscriptions or no settings, WHAT_FETCH_NO_SUBSCRIBE is posted.
     */
    private void fetchSubscribes() {
        if (UVoiceApplication.getInstance().settings != null && UVoiceApplication.getInstance().settings.getSubscribeCount() > 0) {
            if (articleResult == null || articleResult.isEmpty()) {
                DataCache.execute(new SubscribeRefreshRunnable(this));
            }
        } else  {
            handler.sendEmptyMessage(WHAT_FETCH_NO_SUBSCRIBE);
        }
    }

    /**
     * Any in-flight refresh is cancelled. A pending next-page request is also cancelled, since its
     * page number would not fit the new first page, and a(1) is then called on the list. The empty
     * view is hidden before sending, and nothing is sent when settings are missing.
     */
    private void requestRefresh() {
        if (refreshLayout != null) {
            cancelRefresh();
            if (loadMoreRequest != null) {
                cancelLoadMore();
                recyclerView.a(1);
            }
            showEmptyState(false, false);
            if (UVoiceApplication.getInstance().settings != null) {

                int accNum = UVoiceApplication.getInstance().settings.getSubscribeCount();

                // Holds the account_id of the first getSubscribeCount() entries of
                // settings.accounts, in order; a count of 0 gives an empty list.
                List<String> ids = new ArrayList<String>();
                for (int i = 0; i < accNum; ++i) {
                    ids.add(UVoiceApplication.getInstance().settings.accounts.get(i).account_id);
                }

                // Page 0 with 20 items; requestNextPage asks with the same page size.
                refreshRequest = new SubArticlesQryRequest(this,
                        0,
                        20,
                        1,
                        ids);

                refreshRequest.send(context);
            }
        }
    }

    /**
     * Returns false without sending when nothing is held, hasMore() is false or settings are
     * missing. Otherwise it replaces any pending next-page request with one for page_number + 1; a
     * held page_number of 2 requests page 3 with 20 items.
     */
    private boolean requestNextPage() {
        if (articleResult != null && articleResult.hasMore()) {
            cancelLoadMore();
            if (UVoiceApplication.getInstance().settings != null) {
                int accountNum = UVoiceApplication.getInstance().settings.getSubscribeCount();
                List<String> ids = new ArrayList<String>();
                for (int i = 0; i < accountNum; ++i) {
                    ids.add(UVoiceApplication.getInstance().settings.accounts.get(i).account_id);
                }

                loadMoreRequest = new SubArticlesQryRequest(this,
                        articleResult.page_number + 1,
                        20,
                        1,
                        ids);

                loadMoreRequest.send(context);
                return true;
            }
        }
        return false;
    }

    /**
     * Nulling the field after cancel means a late response no longer matches in onRequestResponse
     * and is dropped.
     */
    private void cancelRefresh() {
        if (refreshRequest != null) {
            refreshRequest.cancel();
            refreshRequest = null;
        }
    }

    /**
     * Same as cancelRefresh, for the next-page request.
     */
    private void cancelLoadMore() {
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
            loadMoreRequest = null;
        }
    }

    private void openMySubscribe() {
        Intent intent = new Intent(context, MySubscribeActivity.class);
        startActivityWithAnim(intent);
    }

    /**
     * SubscribeRefreshRunnable posts 100001 directly, so WHAT_FETCH_SUCCESS must keep that value.
     */
    private static final int WHAT_FETCH_SUCCESS = 100001;
    private static final int WHAT_FETCH_NO_SUBSCRIBE = 100002;
    /**
     * Compared with the error argument of onRequestResponse; any other value leads to a check of
     * result.requestSuccess().
     */
    private static final int EXCEPTION_ERROR = 1;
    private static final int TIME_OUT_ERROR = 2;
    private View rootView;
    private View subscribeEntry;
    private TextView countText;
    private View emptyDescribeView;
    private PtrClassicFrameLayout refreshLayout;
    private XRecyclerView recyclerView;
    private ViewStub emptyStub;
    private View emptyView;
    private SubscribeAdapter adapter;
    /**
     * Identity of these two fields is how onRequestResponse tells a refresh response from a
     * next-page response.
     */
    private SubArticlesQryRequest refreshRequest;
    private SubArticlesQryRequest loadMoreRequest;
    /**
     * Package-private so SubscribeLoadRunnable and SubscribeRefreshRunnable can assign it; null
     * until a cache load or refresh supplies a result.
     */
    ArticleResult articleResult;
    private TextView emptyTextView;
    private ArticleDetailDialog detailDialog;
    /**
     * Last PlayableItem reported by onMusicChanged for an article found in this list.
     */
    private PlayableItem playingItem;

    /**
     * Builds the views and wires list loading and pull-to-refresh to this fragment. It also
     * registers the player listener that onDestroy removes.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_subscribe, null);

        subscribeEntry = rootView.findViewById(R.id.rl_subscribe);
        subscribeEntry.setOnClickListener(this);
        countText = (TextView) rootView.findViewById(R.id.tv_subscribe_count);

        emptyDescribeView = rootView.findViewById(R.id.rl_describe_empty);

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_collectarticle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pcfl_subscribe);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        // The empty view stays uninflated until showEmptyState first needs it.
        emptyStub = (ViewStub) rootView.findViewById(R.id.query_failed_view_stub);

        // 3 is the player channel used for articles
        PlayerController.getInstance().addListenerAt(this, 3);
        return rootView;
    }

    /**
     * Allows a pull only when PtrDefaultHandler judges that recyclerView, not the frame's direct
     * content, can be pulled down.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    /**
     * When requestNextPage sends nothing, no response will arrive to call b(), so it is called
     * here.
     */
    @Override
    public void t_() {
        if (!requestNextPage()) {
            recyclerView.b();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        requestRefresh();
    }

    /**
     * Fetches subscriptions, shows the floating player window and reports the page as shown.
     * onVisibilityChanged repeats the fetch later and calls showPlayer rather than show.
     */
    @Override
    protected void onFirstShow() {
        fetchSubscribes();
        SuspendPlayerWindow.show(context, activity);
        onPageShow();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            fetchSubscribes();
            onPageShow();
            SuspendPlayerWindow.showPlayer();
        } else {
            onPageHide();
        }
    }

    /**
     * WHAT_FETCH_SUCCESS shows the subscription count and reveals the list. It draws any held
     * articles at once, then starts an automatic refresh whose onRefreshBegin sends the network
     * request. WHAT_FETCH_NO_SUBSCRIBE hides the list behind the describe view.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        int totalSubscribeNum = 0;
        switch (msg.what) {
            case WHAT_FETCH_SUCCESS :
                if (UVoiceApplication.getInstance().settings != null) {
                    totalSubscribeNum = UVoiceApplication.getInstance().settings.getSubscribeCount();
                }

                // With 3 subscriptions, the number 3 follows the fixed label after a space.
                countText.setText(String.format("我的订阅 %s", "" + totalSubscribeNum));

                emptyDescribeView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (articleResult != null && !articleResult.isEmpty()) {
                    showArticles(articleResult);
                }

                refreshLayout.autoRefresh();
                break;
            case WHAT_FETCH_NO_SUBSCRIBE :
                // totalSubscribeNum is still 0 in this branch, so the label shows 0.
                countText.setText(String.format("我的订阅 %s", "" + totalSubscribeNum));

                refreshLayout.setVisibility(View.GONE);
                emptyDescribeView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reacts to every index, while onPaused, onStop and onError react only to index 3.
     */
    @Override
    public void onPlay(int index) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (detailDialog != null) {
            detailDialog.changePlayStatus();
        }
    }

    @Override
    public void onPaused(int index) {
        if (adapter != null && index == 3) {
            adapter.notifyDataSetChanged();
            if (detailDialog != null) {
                detailDialog.changePlayStatus();
            }
        }
    }

    /**
     * Stop and error both pass null to adapter.setPlayer before redrawing; pause keeps the player
     * set.
     */
    @Override
    public void onStop(int index) {
        if (adapter != null && index == 3) {
            adapter.setPlayer(null);
            adapter.notifyDataSetChanged();
            if (detailDialog != null) {
                detailDialog.changePlayStatus();
            }
        }
    }

    /**
     * Returns true only for index 3 and only when PlaybackGuard.showMobileNetworkTip returns true.
     * Short-circuiting means other indexes return false without calling it.
     */
    @Override
    public boolean onPlayRequested(int index) {
        return index == 3 && PlaybackGuard.showMobileNetworkTip(context, HometabActivity.class.getName(), PlayerController.getInstance());
    }

    /**
     * The cast assumes every source on index 3 is an Article. Rows update only when the article is
     * found in this fragment's list, so a track that is not in it leaves the adapter untouched.
     */
    @Override
    public void onMusicChanged(PlayableSource source, int index, int playlistSize, PlayableItem musicInfo,
            boolean taskError) {
        if (index == 3) {
            int position = indexOfArticle((Article) source);
            if (position >= 0) {
                if (adapter != null) {
                    playingItem = musicInfo;
                    adapter.setPlayingPosition(position);
                    adapter.setPlayer(musicInfo);
                    adapter.notifyDataSetChanged();
                }
                if (detailDialog != null) {
                    detailDialog.changePlayStatus();
                }
            }
        }
    }

    @Override
    public void onError(int index, String extra) {
        if (adapter != null && index == 3) {
            adapter.setPlayer(null);
            adapter.notifyDataSetChanged();
            if (detailDialog != null) {
                detailDialog.changePlayStatus();
            }
        }

    }

    /**
     * Installs the whole held list as the playlist and plays position on index 3. The article
     * argument is not read, so position must index articleResult.articles. Nothing happens when no
     * list is held.
     */
    @Override
    public void onPlayArticle(Article article, int position) {
        if (articleResult != null && articleResult.size() > 0) {
            PlayerController.getInstance().setPlaylist(articleResult.articles, this);
            PlayerController.getInstance().playItemAt(3, position);
        }
    }

    /**
     * Each call builds a new ArticleDetailDialog whose play and pause callbacks both call
     * onPlayArticle with the same article and position. The field keeps the latest dialog so the
     * player callbacks can call changePlayStatus on it.
     */
    @Override
    public void onShowDetail(final Article article, final int pos) {
        if (article != null) {
            if (detailDialog != null) {
                detailDialog = null;
            }

            detailDialog = new ArticleDetailDialog(context, article, new ArticleDetailDialog.OnArticleDetailListener() {

                @Override
                public void onArticleDetailPlay() {
                    onPlayArticle(article, pos);
                }

                @Override
                public void onArticleDetailPause() {
                    onPlayArticle(article, pos);
                }

            });
            detailDialog.show();
        }
    }

    @Override
    public void onShareArticle(Article article, int position) {
        if (article != null) {
            new ArticleShareHelper().shareArticle(context, article);
        }
    }

    /**
     * Responses are matched by identity against the current request fields. A response whose
     * request was cancelled or replaced matches neither and is ignored, as is a null result. The
     * cast assumes SubArticlesQryRequest yields an ArticleResult.
     */
    @Override
    public void onRequestResponse(HttpResponse2 result, int error) {
        if (result != null) {
            if (result.getHttpRequest() == refreshRequest) {
                handleRefreshResult((ArticleResult) result, error);
            } else if (result.getHttpRequest() == loadMoreRequest) {
                handleLoadMoreResult((ArticleResult) result, error);
            }
        }
    }

    /**
     * isReady is consumed: it is reset to false before reloadSubscribes, so each time it is set
     * true causes one reload on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UVoiceApplication.getInstance().isReady) {
            UVoiceApplication.getInstance().isReady = false;
            reloadSubscribes();
        }
    }

    /**
     * Cancelling nulls both request fields so late responses are ignored. The player listener
     * added in createContentView is removed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRefresh();
        cancelLoadMore();
        PlayerController.getInstance().removeListener(this);
    }

    /**
     * A tap on the empty view retries with a fresh refresh; the entry row opens
     * MySubscribeActivity.
     */
    @Override
    public void onClick(View v) {
        if (v == emptyView) {
            requestRefresh();
        } else if (v == subscribeEntry) {
            openMySubscribe();
        }
    }

    /**
     * Inflates the stub at most once. emptyStub is nulled afterward because a ViewStub cannot be
     * inflated a second time.
     */
    private void ensureEmptyView() {
        if (emptyView == null && emptyStub != null) {
            emptyView = emptyStub.inflate();
            emptyTextView = (TextView) emptyView.findViewById(R.id.empty_image);
            emptyView.setOnClickListener(this);
            emptyStub = null;
        }
    }
}
