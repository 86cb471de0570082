package com.iflytek.uvoice.res.adapter;

import android.view.View;

import com.iflytek.uvoice.http.bean.Article;

/**
 * Forwards to onPlayArticle with the row's article and position; adapter.listener must be set.
 */
class SubscribeArticleActionAListener implements View.OnClickListener {
	final SubscribeAdapter adapter;
	final Article article;
	final int position;
	
	SubscribeArticleActionAListener(SubscribeAdapter adapter, Article article, int position) {
		this.adapter = adapter;
		this.article = article;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onPlayArticle(article, position);
	}
}
