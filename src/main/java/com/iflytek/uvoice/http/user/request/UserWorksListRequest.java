/*
 * Builds one page of the user_works_qry_list call on top of PagedRequest, asking for the data list
 * and optionally a total count. It pairs the call with the works-list parser and result type.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.PagedRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser2.UserWorksListParser;
import com.iflytek.uvoice.http.result.user.Qry_user_works_listResult;

public class UserWorksListRequest extends PagedRequest {

	private String needTotalCount;

	/**
	 * The order here is page_index then page_size, the reverse of RechargeRecommendListRequest.
	 * Both values go into PagedRequest's fields, which addPageParams reads.
	 */
	public UserWorksListRequest(OnRequestResponseListener listener, int page_index, int page_size, String needTotalCount) {
		super(listener, "user_works_qry_list");
		
		this.pageIndex = page_index;
		this.pageSize = page_size;
		this.needTotalCount = needTotalCount;
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new UserWorksListParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new Qry_user_works_listResult();
	}

	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		params.put("need_total_count", needTotalCount);
		// The data list is always requested; only need_total_count is left to the caller.
		params.put("need_data_list", "1");

		addPageParams(params);

		return new RequestBodyBuilder().build(params);
	}

}
