/*
 * Builds the user_reset_pwd call from a phone number, a validation code and a new password. It
 * reads the response with the generic ResultParser into an ApiResult.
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

public class UserResetPwdRequest extends BaseRequest {
	private String phone;
	private String validateCode;
	private String passWord;
	
	public UserResetPwdRequest(OnRequestResponseListener listener, String phone, String validateCode, String passWord){
		super(listener, "user_reset_pwd");
		
		this.phone = phone;
		this.validateCode = validateCode;
		this.passWord = passWord;
	}

	/**
	 * No call-specific result type exists for this call here, so callers only get what ApiResult
	 * carries.
	 */
	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new ResultParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new ApiResult();
	}

	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("pass_word", passWord);
		params.put("validate_code", validateCode);

		return new RequestBodyBuilder().build(params);
	}

}
