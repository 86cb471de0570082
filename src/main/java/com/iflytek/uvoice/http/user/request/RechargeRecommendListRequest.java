/*
 * Builds the body for the recharge_recommend_list call from paging, user and query-mode values,
 * and supplies the parser and result type used to read its response.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser2.RechargeRecommendListParser;
import com.iflytek.uvoice.http.result.user.Recharge_recommend_listResult;

public class RechargeRecommendListRequest extends BaseRequest {
	
	private int pageSize;
	private int pageIndex;
	private String userId;
	private int qryMode;

	/**
	 * The order here is pageSize then pageIndex, the reverse of UserWorksListRequest's
	 * constructor, so callers must check argument order.
	 */
	public RechargeRecommendListRequest(OnRequestResponseListener listener, int pageSize, int pageIndex, String userId, int qryMode) {
		super(listener, "recharge_recommend_list");
		
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.userId = userId;
		this.qryMode = qryMode;
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new RechargeRecommendListParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new Recharge_recommend_listResult();
	}

	/**
	 * Each value is sent under its own snake_case key; qry_mode is passed through unchecked.
	 */
	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		params.put("page_size", this.pageSize);
		params.put("page_index", this.pageIndex);
		params.put("user_id", this.userId);
		params.put("qry_mode", this.qryMode);

		return new RequestBodyBuilder().build(params);
	}

}
