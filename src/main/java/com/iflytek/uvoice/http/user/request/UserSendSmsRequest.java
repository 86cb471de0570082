/*
 * Builds the user_send_sms call from a phone number and a type string. The response is read with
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

public class UserSendSmsRequest extends BaseRequest {
	private String phone;
	
	/**
	 * Sent unchanged under the key type; this class does not check which values are accepted.
	 */
	private String type;
	
	public UserSendSmsRequest(OnRequestResponseListener listener, String phone, String type){
		super(listener, "user_send_sms");
		
		this.phone = phone;
		this.type = type;
	}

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
		params.put("type", type);

		return new RequestBodyBuilder().build(params);
	}

}
