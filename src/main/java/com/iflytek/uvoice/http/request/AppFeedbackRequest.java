/*
 * Sends user feedback to app_feedback as a request body. The constructor only stores content and
 * phone, and getRequestBody encodes them through RequestBodyBuilder each time it is called. The
 * reply carries no endpoint-specific fields, so a plain ApiResult and the base ResultParser handle
 * it.
 */
package com.iflytek.uvoice.http.request;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.BodyRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;

/**
 * <pre>
 *     api       : app_feedback
 *     decrip    : App意见反馈
 * </pre>
 */
public class AppFeedbackRequest extends BodyRequest {

	public AppFeedbackRequest(OnRequestResponseListener onRequestResponseListener, String content, String phone) {
		super(onRequestResponseListener, "app_feedback");
		this.content = content;
		this.phone = phone;
	}

	private String content;

	private String phone;

	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		// The fields are read when the body is built, not when the request is constructed.
		params.put("phone", phone);
		params.put("content", content);
		return new RequestBodyBuilder().build(params);
	}

	@Override
	public HttpResponse2 createResponse() {
		// A new result and a new parser are created on each call, so parsed state is never shared
		// between requests.
		return new ApiResult();
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new ResultParser();
	}
}
