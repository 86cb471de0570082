/*
 * Carries a signature text and timestamp from a signing reply and checks that both are present.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;

public class Works_synth_signResult extends ApiResult
{
	public String sign_text;
	public String time_stamp;
	
	/**
	 * True only when neither value is null or empty.
	 */
	public boolean valid()
	{
		return StringUtils.isNotEmpty(this.sign_text) 
				&& StringUtils.isNotEmpty(this.time_stamp);
	}
}
