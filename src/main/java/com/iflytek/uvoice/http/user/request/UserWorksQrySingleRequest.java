/*
 * Builds the user_works_qry_single call for one works id, and pairs it with the parser and result
 * type that read a single works record.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser2.UserWorksQrySingleParser;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;

public class UserWorksQrySingleRequest extends BaseRequest {

	private String worksId;

	public UserWorksQrySingleRequest(OnRequestResponseListener listener, String worksId) {
		super(listener, "user_works_qry_single");
		
		this.worksId = worksId;
	}

	@Override
	public ResponseParser<? extends HttpResponse2> createParser() {
		return new UserWorksQrySingleParser();
	}

	@Override
	public HttpResponse2 createResponse() {
		return new User_works_qry_singleResult();
	}

	/**
	 * The only field sent is works_id; a null id is passed to RequestParams as is.
	 */
	@Override
	public String getRequestBody() {
		RequestParams params = new RequestParams();
		params.put("works_id", worksId);

		return new RequestBodyBuilder().build(params);
	}

}
