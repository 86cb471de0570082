/*
 * Wraps one article from a detail reply and tells whether it carries an article id.
 */
package com.iflytek.uvoice.http.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.bean.Article;

public class Article_detail_qryResult extends ApiResult
{
	public Article article;

	/**
	 * Marked so that fastjson does not use it for parsing; true only when the article exists and
	 * its article_id is non-empty.
	 */
	@JSONField(deserialize = false)
	public boolean isValid()
	{
		return this.article != null
				&& StringUtils.isNotEmpty(this.article.article_id);
	}
}
