/*
 * Holds the banners from a banner query, with a count that treats a missing list as zero.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

public class Banners_qryResult extends ApiResult
{
	public ArrayList<Banner> banners;

	public int size()
	{
		return this.banners != null ? this.banners.size() : 0;
	}
}
