/*
 * Builds the user_detail_qry call, which sends no call-specific parameters, and pairs it with the
 * parser and result type for the user detail response.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser2.UserDetailParser;
import com.iflytek.uvoice.http.result.user.User_detail_qryResult;

public class UserDetailQryRequest extends BaseRequest {

	public UserDetailQryRequest(OnRequestResponseListener listener) {
		super(listener, "user_detail_qry");
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new UserDetailParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new User_detail_qryResult();
	}

	@Override
	public String getRequestBody() {
		// With null params the body carries no fields of its own beyond what
		// RequestBodyBuilder.build produces.
		return new RequestBodyBuilder().build(null);
	}

}
