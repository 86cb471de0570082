/*
 * Builds the user_register call from a phone number, an SMS validation code and a password, and
 * pairs it with the registration parser and result type.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser2.UserRegisterParser;
import com.iflytek.uvoice.http.result.user.User_registerResult;

public class UserRegisterRequest extends BaseRequest {
	private String phone;
	private String validateCode;
	private String passWord;
	
	/**
	 * The arguments arrive as phone, validateCode, passWord, while the body puts pass_word before
	 * validate_code. Keys are by name, so only argument order matters to callers.
	 */
	public UserRegisterRequest(OnRequestResponseListener listener, String phone, String validateCode, String passWord){
		super(listener, "user_register");
		
		this.phone = phone;
		this.validateCode = validateCode;
		this.passWord = passWord;
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new UserRegisterParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new User_registerResult();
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
