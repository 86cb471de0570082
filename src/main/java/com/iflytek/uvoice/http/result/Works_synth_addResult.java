/*
 * Carries the temporary work id from a synthesis-add reply.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.http.ApiResult;

public class Works_synth_addResult extends ApiResult
{
	// 临时作品ID
	public String temp_works_id;
}
