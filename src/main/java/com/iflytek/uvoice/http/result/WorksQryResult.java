/*
 * Carries the single work returned by a works query.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Works;
import com.iflytek.domain.http.ApiResult;

public class WorksQryResult extends ApiResult
{
	public Works works;
}
