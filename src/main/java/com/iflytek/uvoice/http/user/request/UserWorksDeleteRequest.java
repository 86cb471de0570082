/*
 * Builds the user_works_delete call from a list of works ids, and reads the result with the
 * generic ResultParser into an ApiResult.
 */
package com.iflytek.uvoice.http.user.request;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.RequestBodyBuilder;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;

import java.util.List;

public class UserWorksDeleteRequest extends BaseRequest {

	private List<String> worksIds;

	public UserWorksDeleteRequest(OnRequestResponseListener listener, List<String> worksIds){
		super(listener, "user_works_delete");
		
		this.worksIds = worksIds;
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
		// Passes no scalar params and sends the whole id list under the key works_ids through
		// buildWithList.
		return new RequestBodyBuilder().buildWithList(null, worksIds, "works_ids");
	}

}
