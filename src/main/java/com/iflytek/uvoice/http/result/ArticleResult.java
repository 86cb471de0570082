/*
 * Collects articles from one or more replies into a single list. The list starts null and is
 * created on the first append, and size and isEmpty treat a null list as empty.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.result.BaseResult;
import com.iflytek.uvoice.http.bean.Article;

import java.util.ArrayList;
import java.util.List;

public class ArticleResult extends BaseResult
{
	public List<Article> articles;

	/**
	 * Creates the list on first use and then appends, so the argument must not be null.
	 */
	public void addArticleList(List<Article> articles)
	{
		if (this.articles == null)
			this.articles = new ArrayList<Article>();
		this.articles.addAll(articles);
	}

	public boolean isEmpty()
	{
		return this.articles == null || this.articles.isEmpty();
	}

	@Override
	public int size()
	{
		return this.articles != null ? this.articles.size() : 0;
	}
}
