/*
 * Builds the user_update_pwd call from the current and the new password. The response is read with
 * the generic ResultParser into an ApiResult.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;

public class UserUpdatePwdRequest extends BaseRequest {
	private String sourcePwd;
	private String newPwd;

	public UserUpdatePwdRequest(OnRequestResponseListener listener, String sourcePwd, String newPwd) {
		super(listener, "user_update_pwd");
		
		this.sourcePwd = sourcePwd;
		this.newPwd = newPwd;
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new ResultParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new ApiResult();
	}

	/**
	 * The old password goes under source_pwd and the new one under new_pwd; swapping the
	 * constructor arguments would swap them on the wire.
	 */
	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		params.put("source_pwd", sourcePwd);
		params.put("new_pwd", newPwd);

		return new RequestBodyBuilder().build(params);
	}

}
