/*
 * Shows the signed-in user's consumption orders as a paged, refreshable list. Refresh and
 * load-more requests are built with this page as their listener. bindData writes a returned
 * Pay_order_listResult to DataCache under the current user id, and reloadData reads it back into
 * listData. setLoadingVisible then hands the orders in listData to a ConsumptionAdapter on the
 * recycler view, while appendData merges a further page into listData in place.
 */
package com.iflytek.uvoice.user;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.net.http.DataRequest;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.domain.http.PagedRequest;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.request.pay.ConsumptionRequest;
import com.iflytek.uvoice.http.result.pay.Pay_order_listResult;
import com.iflytek.uvoice.res.RefreshListPage;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.user.adapter.ConsumptionAdapter;

/**
 * 消费详情页
 **/
public class ConsumptionList extends RefreshListPage {
	public ConsumptionList(Context context, Application app, AnimationActivity activity){
		super(context, app, activity);
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onDialogAction(ControlDialog dialog, int actionId) {

	}

	@Override
	public void bindData(BaseResult result) {
		// Only writes the cache; listData is not touched here, so the list changes only after
		// reloadData reads the cache back.
		if (result != null && result instanceof Pay_order_listResult) {
			DataCache.saveConsumptionOrders(
					(Pay_order_listResult) result,
					UserSession.getInstance().getUserId());
		}
	}

	@Override
	public void setLoadingVisible(boolean flag) {
		// Creates the adapter once and afterwards only swaps its order list; nothing happens while
		// listData is null.
		if (listData != null) {
			if (adapter == null) {
				adapter = new ConsumptionAdapter(((Pay_order_listResult) listData).payOrders);
				recyclerView.setAdapter(adapter);
			} else {
				((ConsumptionAdapter) adapter).setOrders(((Pay_order_listResult) listData).payOrders);
			}
		}
	}

	@Override
	public void appendData(BaseResult result) {
		// listData is cast without a check, so it must already hold a Pay_order_listResult when a
		// further page arrives.
		if (result != null && result instanceof Pay_order_listResult) {
			((Pay_order_listResult) listData).addList(((Pay_order_listResult) result).payOrders);
		}
	}

	@Override
	public CharSequence getTitle() {
		return context.getString(R.string.minetab_comsumption);
	}

	@Override
	public void reloadData() {
		listData = DataCache.getConsumptionOrders(UserSession.getInstance().getUserId());
	}

	@Override
	public DataRequest createLoadMoreRequest() {
		return nextPageRequest();
	}

	@Override
	public DataRequest createRefreshRequest() {
		return startRefresh();
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	public PagedRequest startRefresh() {
		return new ConsumptionRequest(this, 0, 20);
	}

	public PagedRequest nextPageRequest() {
		// Asks for the page after the one held in listData, e.g. page_number 3 gives page 4;
		// listData must be non-null here, and 20 matches the refresh request.
		return new ConsumptionRequest(this, listData.page_number + 1, 20);
	}
}
