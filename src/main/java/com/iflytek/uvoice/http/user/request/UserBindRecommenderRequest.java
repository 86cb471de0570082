/*
 * Builds the body for the user_bind_recommender call, which sends a recommend mode, a recommender
 * code and a phone number. It pairs the call with its own parser and result type.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser2.UserBindRecommenderParser;
import com.iflytek.uvoice.http.result.user.User_bind_recommenderResult;

public class UserBindRecommenderRequest extends BaseRequest {

	/**
	 * These fields are public and are only read in getRequestBody, so a change made after
	 * construction but before the body is built is what gets sent.
	 */
	public int recommendMode;
	public String recommenderCode;
	public String phoneNo;

	public UserBindRecommenderRequest(OnRequestResponseListener listener, int recommendMode, String recommenderCode, String phoneNo) {
		super(listener, "user_bind_recommender");
		
		this.recommendMode = recommendMode;
		this.recommenderCode = recommenderCode;
		this.phoneNo = phoneNo;
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new UserBindRecommenderParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new User_bind_recommenderResult();
	}

	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		params.put("recommend_mode", recommendMode);
		params.put("recommender_code", recommenderCode);
		params.put("phone_no", phoneNo);

		return new RequestBodyBuilder().build(params);
	}

}
