/*
 * Carries the single speaker returned by a speaker query.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.http.ApiResult;

public class SpeakerQryResult extends ApiResult
{
	public Speaker speaker;
}
