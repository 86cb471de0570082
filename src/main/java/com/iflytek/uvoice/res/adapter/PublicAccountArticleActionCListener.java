package com.iflytek.uvoice.res.adapter;

import android.view.View;

import com.iflytek.uvoice.http.bean.Article;

/**
 * Forwards to onShareArticle with the row's article and position; adapter.listener must be set.
 */
class PublicAccountArticleActionCListener implements View.OnClickListener {
	final PublicAccountArticleAdapter adapter;
	final Article article;
	final int position;
	
	PublicAccountArticleActionCListener(PublicAccountArticleAdapter adapter, Article article, int position) {
		this.adapter = adapter;
		this.article = article;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onShareArticle(article, position);
	}
}
