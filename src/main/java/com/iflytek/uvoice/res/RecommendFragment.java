/*
 * Shows a pull-to-refresh, paged list of recommended articles and mirrors the shared player's
 * state in the list and in an optional detail dialog. When the page is shown, loadCachedArticles
 * runs RecommendLoadRunnable through DataCache if nothing is loaded yet. Message 100001 puts any
 * loaded articles into the adapter and starts autoRefresh, which reaches requestRefresh through
 * onRefreshBegin. Each network response is routed by comparing its request with refreshRequest or
 * loadMoreRequest, so one cancelled by nulling its field is ignored. Player callbacks for list
 * type 1, the type this fragment plays with, update the adapter's playing row and the dialog.
 */
package com.iflytek.uvoice.res;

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
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.http.bean.ArticleParamCache;
import com.iflytek.uvoice.http.request.RecArticlesQryRequest;
import com.iflytek.uvoice.http.result.ArticleResult;
import com.iflytek.uvoice.player.PlaybackGuard;
import com.iflytek.uvoice.player.PlayerController;
import com.iflytek.uvoice.player.PlayerListener;
import com.iflytek.uvoice.player.SuspendPlayerWindow;
import com.iflytek.uvoice.res.adapter.RecommendAdapter;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.share.ArticleShareHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Besides clicks and network responses, it takes player events, row actions from RecommendAdapter,
 * pull-to-refresh calls and the XRecyclerView.a_2 callback t_, which starts loading the next page.
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener, OnRequestResponseListener, PlayerListener, RecommendAdapter.OnArticleActionListener, XRecyclerView.a_2,
        in.srain.cube.views.ptr.PtrHandler
{
    private View            rootView;
    private XRecyclerView   recyclerView;
    private RecommendAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private ViewStub        failedViewStub;
    private View            emptyView;
    private TextView        emptyText;
    /**
     * Both request fields are compared by identity in onRequestResponse and set to null when
     * cancelled, so a late reply to a cancelled request matches neither field.
     */
    private RecArticlesQryRequest refreshRequest;
	private RecArticlesQryRequest loadMoreRequest;
	
	/**
	 * Holds every article loaded so far: a successful refresh replaces it and a load-more response
	 * is appended to it; it stays null until the first result arrives.
	 */
	ArticleResult articleResult;
	private PlayableItem playingItem;
	private ArticleDetailDialog detailDialog;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommend, null);
        recyclerView = (XRecyclerView)rootView.findViewById(R.id.rv_goodarticle);
        LinearLayoutManager layoutMagr = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutMagr);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        
        refreshLayout = (PtrClassicFrameLayout)rootView.findViewById(R.id.pcfl_recommend);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setPtrHandler(this);
        failedViewStub = (ViewStub) rootView.findViewById(R.id.query_failed_view_stub);
        
        // The listener is removed again in onDestroy.
        PlayerController.getInstance().addListenerAt(this, 1);
        return rootView;
    }

    @Override
    protected void onFirstShow() {
    	loadCachedArticles();
    	SuspendPlayerWindow.show(activity, activity);
        onPageShow();
    }
    
    @Override 
    protected void onVisibilityChanged(boolean visiable) 
    {
    	super.onVisibilityChanged(visiable);
    	if (visiable)
    	{
    		// Runs each time the page becomes visible again, but reads the cache only while the
    		// list is null or empty.
    		loadCachedArticles();
    	    onPageShow();
    	    SuspendPlayerWindow.showPlayer();
    	} 
    	else
    	{
    	 	onPageHide();
    	}
    }

    @Override
    public void t_() {
        // loadMore returns false without sending anything when there is no list or hasMore is
        // false, so recyclerView.b() is called here; otherwise handleLoadMoreResult settles the
        // footer when the reply arrives.
        if (!loadMore()){
            recyclerView.b();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        requestRefresh();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) { // 返回true 能刷新
        // The pull is checked against recyclerView rather than the content view passed in, so the
        // header can be pulled down only while the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }
    
    @Override
    public void onPlay(int listType) 
    {
		// Unlike the pause, stop and error callbacks, this one redraws for any list type.
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	    
	    if (detailDialog != null)
	    {
	    	detailDialog.changePlayStatus();
	    }
    }
    
    
    @Override
    public void onShowDetail(Article a, int position) {
		if (a != null) 
		{
			if (detailDialog != null) 
			{
				detailDialog = null;
			}
			
			// A new dialog is made for each request; the position is passed to
			// ArticleDetailListener along with the article.
			detailDialog = new ArticleDetailDialog(activity, a,
					new ArticleDetailListener(this, a, position));
			detailDialog.show();
			
		}
	}

    @Override
	public void onPaused(int listType) 
		{
	    
	    if (adapter != null  && listType == 1)
	    {
	    	adapter.notifyDataSetChanged();
	    	
	    	if (detailDialog != null)
	    	{
	    		detailDialog.changePlayStatus();
	    	}
		}
	}
    
	
	@Override 
	public void onStop(int listType)
	{
	    if (adapter != null  && listType == 1)
	    {
	    	// Clearing the playing item stops any row from drawing as playing after playback ends
	    	// or fails.
	    	adapter.setPlayingItem(null);
	    	adapter.notifyDataSetChanged();
	    	
	    	if (detailDialog != null)
	    	{
	    		detailDialog.changePlayStatus();
	    	}
	    }
	}
	
	@Override 
	public void onError(int listType, String message)
	{
	    if (adapter != null  && listType == 1)
	    {
	    	adapter.setPlayingItem(null);
	    	adapter.notifyDataSetChanged();
	    	
	    	if (detailDialog != null)
	    	{
	    		detailDialog.changePlayStatus();
	    	}
	    }
	}
    
    @Override
    public void onShareArticle(Article a, int position) 
    {
		if (a != null) 
		{
			new ArticleShareHelper().shareArticle(activity, a);
		}
	}
    
    @Override
	public void onPlayArticle(Article a, int position)
   {
	
		if (articleResult != null && articleResult.size() > 0) 
		{	
			// The whole loaded list becomes the playlist and the adapter position is used as the
			// index into it, so positions must match indexes in articleResult.articles, as they do
			// because updateAdapter builds the adapter from that list.
			PlayerController.getInstance().setPlaylist(articleResult.articles, this);
			PlayerController.getInstance().playItemAt(
					1, position);
		}
	}
    
    @Override
	public boolean onPlayRequested(int listType) 
	{
		if (listType == 1) 
		{
			// For this fragment's list type the result comes from
			// PlaybackGuard.showMobileNetworkTip; any other list type returns false.
			return PlaybackGuard.showMobileNetworkTip(activity, HometabActivity.class.getName(), 
					PlayerController.getInstance());
		}
		
		return false;
	}

    private void handleRefreshResult(ArticleResult result, int errorCode)
    {
        // The header is closed first on every path, success or failure.
        refreshLayout.refreshComplete();    
        
        if (errorCode == 1) 
        {
			// Codes 1 and 2 (network unavailable and timeout, as commented in
			// handleLoadMoreResult) show the error view only when nothing is on screen; a list
			// that is already shown stays as it is.
			if (articleResult == null || articleResult.isEmpty()) 
			{
				showEmptyView(true, true);
			}
		} 
		else if (errorCode == 2) 
		{
			// 网络超时
			if (articleResult == null || articleResult.isEmpty()) 
			{
				showEmptyView(true, true);
			}
		} 
		else if (result.requestSuccess()) 
		{
			// A successful reply replaces the list wholesale, so earlier pages loaded by load-more
			// are dropped.
			articleResult = result;
			if (!articleResult.isEmpty()) 
			{
				showEmptyView(false, true);
				recyclerView.a();
				ArticleParamCache.initParam(articleResult.articles);
				updateAdapter(result);
				if (!articleResult.hasMore()) 
				{
					recyclerView.b();
				} 
				else
				{
					recyclerView.a(1);
				}
				
			} 
			else 
			{
				// An empty but successful reply shows the "no resource" text rather than the
				// network-failure text.
				showEmptyView(true, false);
			}
			
			// The cache is overwritten on every successful refresh, including an empty one.
			DataCache.saveRecommendArticle(result);
		} 
		else  
		{
			if (articleResult == null || articleResult.isEmpty()) 
			{
				showEmptyView(true, true);
			}
		}
    }
    
	/**
	 * With show true the stub is inflated on first use and the list is swapped for the empty view,
	 * with error choosing the text; if the view cannot be inflated nothing changes. With show
	 * false the list is shown and any empty view hidden.
	 */
	private void showEmptyView(boolean show, boolean error) {
		if (show) {
			inflateEmptyView();

			if (emptyText != null && emptyView != null) {
				if (error) {
					emptyText.setText(activity
							.getString(R.string.net_fail_tip));
				} else {
					emptyText.setText(activity
							.getString(R.string.no_resource_try_click_again));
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
     * Does nothing before createContentView has set refreshLayout. The earlier request is cancelled
     * first, so only the newest response matches refreshRequest.
     */
    private void requestRefresh()
    {
        if (refreshLayout != null)
        {
        	cancelRefreshRequest();
        	if (loadMoreRequest != null)
        	{
        		// A pending page reply would be appended to the list that this refresh is about to
        		// replace, so it is cancelled first.
        		cancelLoadMoreRequest();
        		recyclerView.a(1);
        	}
            showEmptyView(false, false);
            // The refresh always starts from page 0 with 20 items per page, the same size loadMore
            // asks for.
            refreshRequest = new RecArticlesQryRequest(this, 0, 20,2 );
            refreshRequest.send(activity);
        }
    }
    
    
    /**
     * articleResult is non-null here, because loadMore sends only when it is set and no shown code
     * sets it back to null. Codes 1 and 2 show a toast and call recyclerView.a(-1); a failed reply
     * shows the server's message and calls recyclerView.a(0).
     */
    private void handleLoadMoreResult(ArticleResult result, int errCode)
    {
        if (errCode == 1) 
        {
			// 网络不可用
			showToastResId(R.string.network_exception_retry_later);
			recyclerView.a(-1);
		} 
		else if (errCode == 2) 
		{
			// 网络超时
			showToastResId(R.string.network_timeout);
			recyclerView.a(-1);
		} 
		else if (result.requestSuccess())
		{
			if (result.size() > 0) 
			{
				// Parameters are set up for the new page before it is appended, the same order the
				// refresh handler uses.
				ArticleParamCache.initParam(result.articles);
				articleResult.merge(result);
				articleResult.addArticleList(result.articles);
				adapter.notifyDataSetChanged();
				if (!articleResult.hasMore()) 
				{
					recyclerView.b();
				} 
				else 
				{
					recyclerView.a(1);
				}
			} 
			else 
			{
				// A successful reply with no items is handled the same way as hasMore being false.
				recyclerView.b();
			}
		} 
		else 
		{
			showToast(result.getMessage());
			recyclerView.a(0);
		}
    }

    
    /**
     * Asks for the page after the last one received; with page_number 3 the request is for page 4
     * with 20 items. Returns true only when a request was sent.
     */
    private boolean loadMore()
    {
        boolean retVal = false;

        if (articleResult != null && articleResult.hasMore()) 
        {
        	// Cancelling the previous page request keeps at most one in flight and makes
        	// loadMoreRequest refer to the newest one.
        	cancelLoadMoreRequest();
        	loadMoreRequest = new RecArticlesQryRequest(this,
        			articleResult.page_number + 1, 20,2 );
        	loadMoreRequest.send(activity);
            retVal = true;
        }

        return retVal;
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int errCode) {
        if (response != null)
        {
            if (response.getHttpRequest() == refreshRequest)
            {
                // The cast assumes each RecArticlesQryRequest answers with an ArticleResult.
                handleRefreshResult((ArticleResult)response, errCode);
            }
            else if (response.getHttpRequest() == loadMoreRequest)
            {
                handleLoadMoreResult((ArticleResult)response, errCode);
            }
        }
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        // Cancelling both requests and removing the player listener stops callbacks from reaching
        // the destroyed fragment.
        cancelRefreshRequest();
        cancelLoadMoreRequest();
        PlayerController.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
    	 // Only the inflated empty view has this listener, so a tap on it retries the refresh.
    	 if (v == emptyView) 
    	 {
    	 		requestRefresh();
         }
    }

    private void cancelRefreshRequest()
    {
    	if (refreshRequest != null)
    	{
    		refreshRequest.cancel();
    		refreshRequest = null;
    	}
    }
    
    private void cancelLoadMoreRequest()
    {
    	if (loadMoreRequest != null)
    	{
    		loadMoreRequest.cancel();
    		loadMoreRequest = null;
    	}
    }
    
	private void loadCachedArticles() 
	{
		if (articleResult == null || articleResult.isEmpty()) 
		{
			DataCache.execute(new RecommendLoadRunnable(this));
		}
	}
	
	private void inflateEmptyView() {
		// A ViewStub cannot be inflated twice, so the stub reference is cleared after the first
		// inflation and later calls reuse emptyView.
		if (emptyView == null && failedViewStub != null) {
			emptyView = failedViewStub.inflate();
			emptyText = (TextView) emptyView.findViewById(R.id.empty_image);
			emptyView.setOnClickListener(this);
			failedViewStub = null;
		}
	}
	
	@Override 
	protected void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		switch (msg.what) {
			
		// Shows cached articles only if there are any; refreshLayout.autoRefresh() runs either way.
		case 100001:
		{
			if (articleResult != null && !articleResult.isEmpty())
			{
				// Parameters are set up before the adapter update, in the same order the refresh
				// handler uses.
				ArticleParamCache.initParam(articleResult.articles);
				updateAdapter(articleResult);
			}
			
			refreshLayout.autoRefresh();
		}
			break;
		default:
			break;
		}
	}
	
	
	

	@Override
	public void onMusicChanged(PlayableSource playlist, int listType, int newIndex,
			PlayableItem newItem, boolean moveToEnd) {
		
		   // The playlist object is cast to Article and looked up by article_id; with no match
		   // (index -1) neither the adapter nor the dialog is touched.
		   if (listType == 1)
		   {
				int index = indexOfArticle((Article)playlist);
				if (index >= 0) 
				{
					if (adapter != null) 
					{
						playingItem = newItem;
						adapter.setPlayingIndex(index);
						adapter.setPlayingItem(newItem);
						adapter.notifyDataSetChanged();
					}
					
					if (detailDialog != null) {
						detailDialog.changePlayStatus();
					}
				}
		   }
	}

	 /**
	  * Linear search returning the first index whose article_id equals the given one; for ids [x,
	  * y, z], looking up y gives 1. Returns -1 for a null article, an empty id or an empty list.
	  */
	 private int indexOfArticle(Article a) 
	 {
		int result = -1;
		if (a != null && StringUtils.isNotEmpty(a.article_id)) 
		{
			if (articleResult != null && articleResult.size() > 0) 
			{
				int count = articleResult.size();
				for (int i = 0; i < count; i++) 
				{
					Article arti = articleResult.articles.get(i);
					if (a.article_id.equals(arti.article_id))
					{
						result = i;
						break;
					}
				}
			}
		}

		return result;
	}
	 
	 /**
	  * The first call creates the adapter and attaches it to the list; later calls only hand it
	  * the new article list.
	  */
	 private void updateAdapter(ArticleResult result)
	 {
		if (adapter == null) 
		{
			adapter = new RecommendAdapter(activity, result.articles, this);
			recyclerView.setAdapter(adapter);
		} 
		else 
		{
			adapter.setArticles(result.articles);
		}
	 }
}
