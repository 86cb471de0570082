/*
 * Builds the user_login call from a phone number and a password, and pairs it with the login
 * parser and result type that read the response.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser2.UserLoginParser;
import com.iflytek.uvoice.http.result.user.User_loginResult;

public class UserLoginRequest extends BaseRequest {
	private String phone;
	private String passWord;

	public UserLoginRequest(OnRequestResponseListener listener, String phone, String passWord) {
		super(listener, "user_login");
		
		this.phone = phone;
		this.passWord = passWord;
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new UserLoginParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new User_loginResult();
	}

	/**
	 * The password is sent under the key pass_word, exactly as given to the constructor, with no
	 * transformation in this class.
	 */
	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("pass_word", passWord);

		return new RequestBodyBuilder().build(params);
	}

}
