/*
 * Lists the user's recharge orders as a refreshable page, reading and writing the cache for the
 * session mobile through DataCache. Refresh requests page 0, and load-more requests the page after
 * listData.page_number. bindData caches fresh results, appendData adds later pages to listData,
 * and setLoadingVisible creates or updates RechargeRecordAdapter with the orders.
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
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.request.pay.RechargeRecordRequest;
import com.iflytek.uvoice.http.result.pay.Recharge_order_listResult;
import com.iflytek.uvoice.res.RefreshListPage;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.user.adapter.RechargeRecordAdapter;

/**
 * 充值记录页面控制器
 */

public class RechargeRecordFragment extends RefreshListPage {
	
	public RechargeRecordFragment(Context pContext, Application pApplication, AnimationActivity pActivity) {
		super(pContext, pApplication, pActivity);
	}

	@Override
	public CharSequence getTitle() {
		return UVoiceApplication.getInstance().getString(R.string.recharge_record);
	}

	@Override
	public void reloadData() {
		listData = DataCache.getRechargeRecordList(UserSession.getInstance().getMobile());
	}

	@Override
	public DataRequest createLoadMoreRequest() {
		return buildLoadMoreRequest();
	}

	@Override
	public DataRequest createRefreshRequest() {
		return buildRefreshRequest();
	}

	@Override
	public void setLoadingVisible(boolean pIsVisible) {
		// Unlike the works page, the adapter is bound even when the order list is empty.
		if (listData != null) {
			if (adapter == null) {
				adapter = new RechargeRecordAdapter(((Recharge_order_listResult) listData).rechargeOrders);
				recyclerView.setAdapter(adapter);
			} else {
				((RechargeRecordAdapter)adapter).setOrders(((Recharge_order_listResult)listData).rechargeOrders);
			}
		}
	}

	@Override
	public void bindData(BaseResult pResult) {
		if (null != pResult && pResult instanceof Recharge_order_listResult) {
			DataCache.saveRechargeRecordList((Recharge_order_listResult) pResult, UserSession.getInstance().getMobile());
		}
	}

	@Override
	public void appendData(BaseResult pResult) {
		if (pResult !=null && pResult instanceof Recharge_order_listResult) {
			((Recharge_order_listResult)listData).addList(((Recharge_order_listResult)pResult).rechargeOrders);
		}
	}

	/**
	 * Activity results, dialog actions and dialog cancels need no handling on this page.
	 */
	@Override
	public void onActivityResult2(int pRequestCode, int pResultCode, Intent pData) { }

	@Override
	public void onDialogAction(ControlDialog pDialog, int pViewId) { }

	@Override
	public void onCancel(DialogInterface pDialog) { }
	
	public PagedRequest buildLoadMoreRequest() {
		// Example: when listData.page_number is 2, the next request is for page 3; listData must
		// be non-null here.
		return new RechargeRecordRequest(this, listData.page_number + 1, 20);
	}

	public PagedRequest buildRefreshRequest() {
		return new RechargeRecordRequest(this, 0, 20);
	}
}
