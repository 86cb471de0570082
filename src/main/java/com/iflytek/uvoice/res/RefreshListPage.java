/*
 * Drives a pull-to-refresh list backed by paged network requests that subclasses create and bind.
 * When the view is ready, reloadData runs through DataCache, and message 1510 then schedules a
 * header refresh 600 ms later. Pulling down or tapping the empty view also leads to startRefresh.
 * Refresh and load-more each keep at most one live DataRequest, and onRequestResponse matches
 * replies by request reference, so a reply to a replaced or cancelled request matches neither and
 * is dropped. listData holds the latest non-empty refresh result, later pages are merged into it,
 * and its hasMore decides whether another page is requested.
 */
package com.iflytek.uvoice.res;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.iflytek.domain.result.BaseResult;
import com.iflytek.net.http.DataRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 基础类页面
 */
public abstract class RefreshListPage extends
		BasePresenter implements View.OnClickListener, OnRequestResponseListener, XRecyclerView.a_2, PtrHandler {
	
	protected PtrClassicFrameLayout refreshLayout;
	
	protected XRecyclerView recyclerView;
	
	protected ViewStub emptyViewStub;
	
	protected TextView emptyText;
	
	protected View emptyView;

	protected LinearLayoutManager layoutManager;

	protected RecyclerView.Adapter adapter;

	protected DataRequest refreshRequest;

	protected DataRequest loadMoreRequest;

	/**
	 * Null until the first refresh that returns items.
	 */
	public BaseResult listData;

	public RefreshListPage(Context context, Application application,
                           AnimationActivity activity) {
		super(context, application, activity);
	}

	/**
	 * Wires the list's load-more listener and the header's refresh handler to this page. The empty
	 * stub is only looked up here; it is inflated on the first empty state.
	 */
	@Override
	protected View createView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.refreshlistview_layout, null);
		recyclerView = (XRecyclerView)view.findViewById(R.id.recyclerview);
		layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setLoadingListener(this);

		refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setKeepHeaderWhenRefresh(true);
		refreshLayout.setPtrHandler(this);

		emptyViewStub = (ViewStub)view.findViewById(R.id.query_failed_view_stub);

		return view;
	}

	@Override
	protected void handleMessage2(Message msg) {
		super.handleMessage2(msg);
		switch (msg.what) {
		// Only 1510, sent by LoadDataRunnable, is handled here. Everything else is left to the
		// base presenter.
		case 1510:
			onReloadTimeout();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns false without sending anything when no list has loaded or the last result reports no
	 * more pages. Otherwise any pending load-more request is replaced by a fresh one.
	 */
	public boolean loadMore() {
		if (listData != null && listData.hasMore()) {
			cancelLoadMore();
			loadMoreRequest = createLoadMoreRequest();
			loadMoreRequest.send(context);
			return true;
		} else {
			return false;
		}
	}

	protected void cancelLoadMore() {
		if (loadMoreRequest != null) {
			loadMoreRequest.cancel();
			loadMoreRequest = null;
		}
	}
	
	public void onReloadTimeout() {
		// setLoadingVisible(false) is called only when rows are already shown; the refresh is
		// scheduled in either case.
		if (listData!=null&&listData.size()>0) {
			setLoadingVisible(false);
		}
		autoRefreshLater();
	}
	
	protected void autoRefreshLater() {
		// Does nothing before createView has set refreshLayout.
		if (refreshLayout != null) {
			setEmptyState(false, false);
			// Restores the list at once; 600 ms later AutoRefreshRunnable starts a refresh through
			// the header.
			refreshLayout.postDelayed(new AutoRefreshRunnable(this), 600);
		}
	}

	private void startRefresh() {
		cancelRefresh();
		// A pending load-more is cancelled and its field cleared, so its reply no longer matches
		// and cannot be merged into the new list.
		if (loadMoreRequest != null) {
			cancelLoadMore();
			recyclerView.a(1);
		}
		refreshRequest = createRefreshRequest();
		refreshRequest.send(context);
	}

	protected void cancelRefresh() {
		if (refreshRequest != null) {
			refreshRequest.cancel();
			refreshRequest = null;
		}
	}
	
	public abstract void reloadData();
	
	//视图有效时开始加载数据
	@Override
	protected void onViewReady() {
		// reloadData runs inside LoadDataRunnable, which then sends 1510 to this page.
		DataCache.execute(new LoadDataRunnable(this));
	}
	
	protected void showEmptyView() {
		if (emptyView == null && emptyViewStub != null) {
			emptyView = emptyViewStub.inflate();
			emptyText = (TextView) emptyView.findViewById(R.id.empty_image);
			emptyView.setOnClickListener(this);
			emptyViewStub = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == emptyView) {
			// The empty view doubles as a retry button: it restores the list and refreshes after
			// the same 600 ms delay.
			autoRefreshLater();
		}
	}

	public abstract void bindData(final BaseResult result);
	
	public abstract void appendData(final BaseResult result);
	
	public abstract void setLoadingVisible(boolean visible);
	
	public abstract DataRequest createLoadMoreRequest();
	
	public abstract DataRequest createRefreshRequest();
	
	/**
	 * errorCode 1 and 2, which onLoadMoreResponse reports as network exception and timeout, show
	 * the network-error state only when nothing is listed, so an existing list stays. A successful
	 * empty result shows the no-resource state even over an old list.
	 */
	private void onListResponse(BaseResult result, int errorCode) {
		// Called first in every case, so the header's refresh ends even on failure.
		refreshLayout.refreshComplete();
		if (errorCode == 1) {
			if (listData == null || listData.size() <= 0) {
				setEmptyState(true, true);
			}
		} else if (errorCode == 2) {
			if (listData == null || listData.size() <= 0) {
				setEmptyState(true, true);
			}
		} else if (result.requestSuccess()) {
			if (result.size() > 0) {
				listData = result;
				recyclerView.a();
				setLoadingVisible(true);
				bindData(result);
				if (!listData.hasMore()) {
					recyclerView.b();
				} else {
					recyclerView.a(1);
				}
			} else {
				setEmptyState(true, false);
			}

		} else {
			// A failed result with rows already shown keeps those rows and shows nothing new.
			if (listData == null || listData.size() <= 0) {
				setEmptyState(true, false);
			}
		}
	}
	
	private void onLoadMoreResponse(BaseResult result, int errorCode) {
		if (errorCode == 1) {
			// Load-more failures keep the loaded rows and only show a toast.
			showToastResId(R.string.network_exception_retry_later);
			recyclerView.a(-1);
		} else if (errorCode == 2) {
			showToastResId(R.string.network_timeout);
			recyclerView.a(-1);
		} else if (result.requestSuccess()) {
			if (result.size() > 0) {
				// listData is non-null here, because loadMore only sends a request when listData
				// is set.
				listData.merge(result);
				// appendData receives only the new page, and then the whole adapter is notified.
				appendData(result);
				adapter.notifyDataSetChanged();
				if (!listData.hasMore()) {
					recyclerView.b();
				} else {
					recyclerView.a(1);
				}
			}else {
				recyclerView.b();
			}
		} else {
			showToast(result.getMessage());
			recyclerView.a(0);
		}
	}

	protected void setEmptyState(boolean isEmpty, boolean isNetworkError) {
		if (isEmpty) {
			showEmptyView();
			if (emptyText != null&&emptyView != null) {
				if (isNetworkError) {
					emptyText.setText(activity.getString(R.string.net_fail_tip));
				} else {
					emptyText.setText(activity.getString(R.string.no_resource_try_click_again));
				}
				recyclerView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}else {
			recyclerView.setVisibility(View.VISIBLE);
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRequestResponse(HttpResponse2 response, int errorCode) {
		if (response.getHttpRequest() == refreshRequest) {
			onListResponse((BaseResult) response, errorCode);
		} else if (response.getHttpRequest() == loadMoreRequest) {
			onLoadMoreResponse((BaseResult) response, errorCode);
		}
	}

	@Override
	public void t_() {
		// When loadMore sends nothing because there is no data yet or no more pages, the list gets
		// the same b() call used after the last page.
		if (!loadMore()) {
			recyclerView.b();
		}
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		startRefresh();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Allows pulling down only when the recycler view cannot scroll further up.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
	}
}
