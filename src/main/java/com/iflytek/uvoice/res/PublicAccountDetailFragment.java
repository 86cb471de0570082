/*
 * Shows one public account: a header with its name, category, subscriber count and a read button,
 * above a paged list of its articles, which it plays through PlayerController. Loading goes cache
 * first. PublicAccountLoadTask fills articleResult and posts 1510, handleMessage2 shows the cached
 * articles and starts a refresh, and onRefreshBegin sends the first-page request; further pages go
 * through t_ and requestMoreArticles. onRequestResponse routes each response by request identity
 * to onFirstPageResult or onMorePageResult, which update articleResult, the adapter and the cache.
 * Player callbacks with source type 2 keep the highlighted article, the read button and any open
 * detail dialog in step with playback. onDestroy2 cancels requests, unregisters from the player
 * and stops this screen's item.
 */
package com.iflytek.uvoice.res;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.base.util.DensityUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayableSource;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.http.bean.ArticleParamCache;
import com.iflytek.uvoice.http.request.PubAccountArticlesQryRequest;
import com.iflytek.uvoice.http.result.ArticleResult;
import com.iflytek.uvoice.player.PlaybackGuard;
import com.iflytek.uvoice.player.PlayerController;
import com.iflytek.uvoice.player.PlayerListener;
import com.iflytek.uvoice.res.adapter.PublicAccountArticleAdapter;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.share.ArticleShareHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PublicAccountDetailFragment extends BasePresenter
        implements View.OnClickListener, OnRequestResponseListener, PlayerListener, PublicAccountArticleAdapter.OnArticleActionListener, XRecyclerView.a_2, PtrHandler {
    /**
     * May be null. Each use in this class and in PublicAccountLoadTask checks it, falling back to
     * an empty account id for requests and skipping cache reads and writes.
     */
    WXPublicAccount account;
    /**
     * The full list shown so far. It is replaced by each successful first page and grows with each
     * successful later page; player positions and currentIndex index into its articles.
     */
    ArticleResult articleResult;
    /**
     * Position in articleResult that the read button plays. It starts at 0 and follows the player
     * in onMusicChanged.
     */
    private int currentIndex = 0;

    private XRecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private ViewStub emptyViewStub;
    private TextView emptyTextView;
    private View emptyView;

    private View rootView4;
    private PublicAccountArticleAdapter articleAdapter;
    /**
     * First-page and later-page requests are kept apart so onRequestResponse can tell their
     * responses apart; each field is nulled when its request is cancelled.
     */
    private PubAccountArticlesQryRequest articleRequest;
    private PubAccountArticlesQryRequest moreArticleRequest;
    private View headerView;
    private TextView accountNameView;
    private TextView accountInfoView;
    private TextView readButton;
    private SimpleDraweeView logoView;


    public PublicAccountDetailFragment(Context context, Application application, AnimationActivity activity, WXPublicAccount account) {
        super(context, application, activity);
        this.account = account;
    }

    @Override
    protected View createView() {
        rootView4 = View.inflate(context, R.layout.fragment_pubaccount_detail, null);
        recyclerView = (XRecyclerView) rootView4.findViewById(R.id.rv_pubaccount_detail);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        headerView = View.inflate(context, R.layout.headerview_pubaccount, null);
        bindAccountHeader();
        recyclerView.a(headerView);

        refreshLayout = (PtrClassicFrameLayout) rootView4.findViewById(R.id.pcfl_pubaccount_detail);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);

        emptyViewStub = (ViewStub) rootView4.findViewById(R.id.query_failed_view_stub);

        // 2: playback source type of public account articles
        PlayerController.getInstance().addListenerAt(this, 2);

        return rootView4;
    }

    /**
     * The item the player last reported for this list. unbindPlayerService stops playback only
     * while the service still holds this same object.
     */
    private PlayableItem playingItem;

    /**
     * Builds the adapter once, with this fragment as its action listener; later calls only replace
     * the adapter's articles.
     */
    private void showArticles(ArticleResult result) {
        if (null == articleAdapter) {
            articleAdapter = new PublicAccountArticleAdapter(activity, result.articles, this);
            recyclerView.setAdapter(articleAdapter);
        } else {
            articleAdapter.setArticles(result.articles);
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        DataCache.execute(new PublicAccountLoadTask(this));
    }

    // status 1: network error, 2: timeout
    private void onFirstPageResult(ArticleResult result, int status) {
        // Ends the refresh indicator before any branch, so it is released on failure too.
        refreshLayout.refreshComplete();
        // On failure the articles already shown are kept; the network error view appears only when
        // there is no article to show.
        if (status == 1) {
            if (null == articleResult || articleResult.isEmpty()) {
                showContentOrEmpty(true, true);
            }
        } else if (status == 2) {
            if (null == articleResult || articleResult.isEmpty()) {
                showContentOrEmpty(true, true);
            }
        } else if (result.requestSuccess()) {
            articleResult = result;
            if (!articleResult.isEmpty()) {
                showContentOrEmpty(false, true);
                recyclerView.a();
                ArticleParamCache.initParam(articleResult.articles);
                showArticles(result);
                if (!articleResult.hasMore()) {
                    recyclerView.b();
                } else {
                    recyclerView.a(1);
                }
            } else {
                // An empty success shows the no-resource text, not the network error text.
                showContentOrEmpty(true, false);
            }

            // The cache is keyed by account id, so nothing is saved without an account; an empty
            // result is saved as well.
            if (null != account) {
                DataCache.savePubAccountArticle(result, account.account_id);
            }
        } else {
            if (null == articleResult || articleResult.isEmpty()) {
                showContentOrEmpty(true, true);
            }
        }
    }

    /**
     * true sets the pause label and pause background with no padding; false restores the read
     * label and background with a 15 dp left padding, converted to pixels for this context.
     */
    private void updateReadButton(boolean start) {
        if (start) {
            readButton.setText("暂停朗读");
            readButton.setBackgroundResource(R.drawable.shape_pause_player);
            readButton.setPadding(0, 0, 0, 0);
        } else {
            readButton.setText("朗读");
            readButton.setBackgroundResource(R.drawable.pubaccount_detail_read);
            readButton.setPadding(DensityUtils.dip2px(15.0F, context), 0, 0, 0);
        }
    }

    private void showContentOrEmpty(boolean showEmpty, boolean netError) {
        if (showEmpty) {
            ensureEmptyView();
            if (null != emptyTextView && null != emptyView) {
                if (netError) {
                    emptyTextView.setText(activity
                            .getString(R.string.net_fail_tip));
                } else {
                    emptyTextView.setText(activity
                            .getString(R.string.no_resource_try_click_again));
                }

                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == emptyView) {
            refreshArticles();
        } else if (view == readButton) {
            // Plays the article at currentIndex, which is 0 until the player reports another
            // article from this list; nothing happens while no list is loaded or it has no item at
            // that index.
            if (null != articleResult && articleResult.size() > currentIndex) {
                onPlayArticle(articleResult.articles.get(currentIndex), currentIndex);
            }
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int status) {
        if (null == response) {
            return;
        }

        // A response matching neither current request, such as one for a cancelled request, is
        // dropped.
        if (response.getHttpRequest() == articleRequest) {
            onFirstPageResult((ArticleResult) response, status);
        } else if (response.getHttpRequest() == moreArticleRequest) {
            onMorePageResult((ArticleResult) response, status);
        }
    }

    /**
     * Failure branches only show a toast and report to the list, leaving articleResult and the
     * articles shown untouched. On success, the new page is merged into articleResult, its
     * articles are appended, and the adapter redraws the whole list.
     */
    private void onMorePageResult(ArticleResult result, int status) {
        if (status == 1) {
            showToastResId(R.string.network_exception_retry_later);

            recyclerView.a(-1);
        } else if (status == 2) {
            showToastResId(R.string.network_timeout);
            recyclerView.a(-1);
        } else if (result.requestSuccess()) {
            if (result.size() > 0) {
                ArticleParamCache.initParam(result.articles);
                // Reached only through a more-page request, which requestMoreArticles sends only
                // when articleResult is non-null; refreshArticles cancels that request before the
                // list can be replaced.
                articleResult.merge(result);
                articleResult.addArticleList(result.articles);
                articleAdapter.notifyDataSetChanged();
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

    /**
     * Called by the list to get the next page; when requestMoreArticles sends nothing, the list's
     * b() is called instead.
     */
    @Override
    public void t_() {
        if (!requestMoreArticles()) {
            recyclerView.b();
        }
    }

    private void bindAccountHeader() {
        accountNameView = (TextView) headerView.findViewById(R.id.tv_accountName);
        accountInfoView = (TextView) headerView.findViewById(R.id.tv_accountInfo);
        readButton = (TextView) headerView.findViewById(R.id.tv_read);
        readButton.setText("朗读");
        readButton.setOnClickListener(this);
        logoView = (SimpleDraweeView) headerView.findViewById(R.id.sdv_account_logo);
        if (null != account) {
            accountNameView.setText(account.account_name);
            if (StringUtils.isNotEmpty(account.logo_url)) {
                ImageLoader.setImageUrl(logoView, account.logo_url);
            }
            // Category names longer than 7 characters are cut to their first 6 plus "...", so a
            // 10-character name is shown as 9 characters; names of 7 or fewer stay as they are.
            // The cut is written back into account itself.
            if (StringUtils.isNotEmpty(account.category_name) && account.category_name.length() > 7) {
                account.category_name = account.category_name.substring(0, 6) + "...";
            }
            accountInfoView.setText(String.format("%1s | %2s人订阅", account.category_name, account.formatSubTimes()));
        }
    }

    /**
     * Returns false without sending anything when no list is loaded or the last result reports no
     * more pages. Otherwise it replaces any pending more-page request and asks for page_number +
     * 1, so a list whose page_number is 2 asks for 3.
     */
    private boolean requestMoreArticles() {
        if (null != articleResult && articleResult.hasMore()) {
            String accountId = null != account ? account.account_id : "";
            cancelMoreRequest();
            moreArticleRequest = new PubAccountArticlesQryRequest(
                    this, articleResult.page_number + 1, 20, 1, accountId);
            moreArticleRequest.send(activity);
        } else {
            return false;
        }

        return true;
    }

    private void cancelFirstPageRequest() {
        if (null != articleRequest) {
            articleRequest.cancel();
            articleRequest = null;
        }
    }

    private void cancelMoreRequest() {
        if (null != moreArticleRequest) {
            moreArticleRequest.cancel();
            moreArticleRequest = null;
        }
    }

    /**
     * Restarts from page argument 0, and does nothing before createView has set refreshLayout. A
     * pending more-page request is cancelled first, so its page cannot be merged into the list
     * that the new first page will replace.
     */
    private void refreshArticles() {
        if (refreshLayout != null) {
            cancelFirstPageRequest();
            if (null != moreArticleRequest) {
                cancelMoreRequest();
                recyclerView.a(1);
            }
            String accountId = null != account ? account.account_id : "";
            showContentOrEmpty(false, false);
            articleRequest = new PubAccountArticlesQryRequest(
                    this, 0, 20, 1, accountId);
            articleRequest.send(activity);
        }
    }

    /**
     * Inflates the stub at most once: the stub is cleared afterwards, because a ViewStub can be
     * inflated only a single time, and later calls reuse emptyView.
     */
    private void ensureEmptyView() {
        if (null == emptyView && null != emptyViewStub) {
            emptyView = emptyViewStub.inflate();
            emptyTextView = (TextView) emptyView
                    .findViewById(R.id.empty_image);
            emptyView.setOnClickListener(this);
            emptyViewStub = null;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshArticles();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // Passes recyclerView instead of the content argument, so a pull refreshes only when the
        // list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.recyclerView, header);
    }

    @Override
    public void onMusicChanged(PlayableSource playlist, int srctype, int index, PlayableItem current, boolean isInPlaybackState) {
        // Only source type 2, the type registered in createView, is handled. The playlist argument
        // is treated as an Article and looked up in articleResult by id; if it is not in this
        // list, nothing changes. Otherwise currentIndex follows it, so the read button plays that
        // article.
        if (srctype == 2) {
            int idx = indexOfArticle((Article) playlist);
            if (idx >= 0) {
                currentIndex = idx;
                if (articleAdapter != null) {
                    // playingItem is recorded only once the adapter exists.
                    playingItem = current;
                    articleAdapter.setPlayingIndex(idx);
                    articleAdapter.setPlayingItem(current);
                    articleAdapter.notifyDataSetChanged();
                }

                if (null != detailDialog) {
                    detailDialog.changePlayStatus();
                }
            }
        }
    }

    /**
     * Linear scan on article_id that returns the first match, or -1 when the article is null, has
     * an empty id, or no articles are loaded.
     */
    private int indexOfArticle(Article article) {
        if (null != article && StringUtils.isNotEmpty(article.article_id) && articleResult != null && articleResult.size() > 0) {
            int size = articleResult.size();
            for (int i = 0; i < size; ++i) {
                Article art = articleResult.articles.get(i);
                if (article.article_id.equals(art.article_id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onPlay(int srctype) {
        // onPlay and onPaused only redraw and switch the read button; onStop and onError below
        // also clear the adapter's playing item.
        if (articleAdapter != null && srctype == 2) {
            articleAdapter.notifyDataSetChanged();
            updateReadButton(true);

            if (null != detailDialog) {
                detailDialog.changePlayStatus();
            }
        }
    }

    @Override
    public void onPaused(int srctype) {
        if (articleAdapter != null && srctype == 2) {
            articleAdapter.notifyDataSetChanged();
            updateReadButton(false);

            if (null != detailDialog) {
                detailDialog.changePlayStatus();
            }
        }
    }

    @Override
    public void onStop(int srctype) {
        if (articleAdapter != null && srctype == 2) {
            articleAdapter.setPlayingItem((PlayableItem) null);
            articleAdapter.notifyDataSetChanged();
            updateReadButton(false);

            if (null != detailDialog) {
                detailDialog.changePlayStatus();
            }
        }
    }

    @Override
    public void onError(int srctype, String msg) {
        if (articleAdapter != null && srctype == 2) {
            articleAdapter.setPlayingItem((PlayableItem) null);
            articleAdapter.notifyDataSetChanged();
            updateReadButton(false);

            if (null != detailDialog) {
                detailDialog.changePlayStatus();
            }
        }
    }

    @Override
    public void onPlayArticle(Article article, int position) {
        // The article argument is not used. The whole articleResult list becomes the playlist on
        // each call, and position picks the item, so position must index the current
        // articleResult.articles.
        if (articleResult != null && articleResult.size() > 0) {
            PlayerController.getInstance().setPlaylist(articleResult.articles, this);
            PlayerController.getInstance().playItemAt(2, position);
        }
    }

    @Override
    public void onShowDetail(Article article, int position) {
        if (null != article) {
            // Only the newest dialog is referenced, so player callbacks update that one.
            if (null != detailDialog) {
                detailDialog = null;
            }

            detailDialog = new ArticleDetailDialog(activity, article, new ArticleDetailCallback(this, article, position));
            detailDialog.show();
        }
    }

    private ArticleDetailDialog detailDialog;

    protected void unbindPlayerService() {
        PlayerService service = PlayerHelper.getPlayerService();
        // Stops playback only when the service's current item is the very object this fragment
        // last saw in onMusicChanged, so an item played from another list keeps going.
        if (null != service && service.getCurrentItem() == playingItem) {
            PlayerController.getInstance().stopCurrent();
        }
    }

    @Override
    protected void onBackPressed() {
        unbindPlayerService();
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // Nulling both request fields means any later response matches neither one in
        // onRequestResponse; removing the listener ends the player callbacks registered in
        // createView.
        cancelFirstPageRequest();
        cancelMoreRequest();

        PlayerController.getInstance().removeListener(this);
        unbindPlayerService();
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDialogAction(ControlDialog dialog, int which) {

    }

    @Override
    public void onCancel(DialogInterface di) {

    }

    @Override
    public void onShareArticle(Article article, int position) {
        if (null != article) {
            ArticleShareHelper helper = new ArticleShareHelper();
            helper.shareArticle(activity, article);
        }
    }

    // 1510: cached articles loaded
    @Override
    protected void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            case 1510:
                if (null != articleResult && !articleResult.isEmpty()) {
                    showArticles(articleResult);
                }
                // Starts the refresh whether or not cached articles were found, so the first page
                // is requested from the network after each cache read.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public CharSequence getTitle() {
        return null != account ? account.account_name : null;
    }

    @Override
    public boolean onPlayRequested(int srctype) {
        if (srctype == 2) {
            if (PlaybackGuard.showMobileNetworkTip(activity, PublicAccountDetailActivity.class.getName(),
                    PlayerController.getInstance())) {
                //1 如果弹出提示框，则返回true，外部不播放
                return true;
            } else {
                //2 否则外部正常开始播放
                return false;
            }
        } else { //3 非当前类型播放，外部按照正常情况播放
            return false;
        }
    }


}
