/*
 * Holds the speaker works returned for an article query.
 */
package com.iflytek.uvoice.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.iflytek.domain.bean.SpeakerWorks;
import com.iflytek.domain.http.ApiResult;

import java.util.List;

public class Article_works_qryResult extends ApiResult
{
	public List<SpeakerWorks> articles;

	/**
	 * Gives 0 when the list is null; fastjson skips this method when parsing.
	 */
	@JSONField(deserialize = false)
	public int size()
	{
		return this.articles != null ? this.articles.size() : 0;
	}
}
