/*
 * Holds the speaker prices from a batch price calculation, with a count that gives 0 when the list
 * is missing.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.SpeakerPrice;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

public class Speaker_price_batch_calcResult extends ApiResult
{
	public ArrayList<SpeakerPrice> speakerPrices;

	public int size()
	{
		return this.speakerPrices != null ? this.speakerPrices.size() : 0;
	}
}
