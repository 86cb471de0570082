package com.iflytek.uvoice.res.adapter;

import android.view.View;

import com.iflytek.uvoice.http.bean.Article;

/**
 * Forwards to onPlayArticle with the row's article and position; adapter.listener must be set.
 */
class RecommendArticleActionAListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	final Article article;
	final int position;
	
	RecommendArticleActionAListener(RecommendAdapter adapter, Article article, int position) {
		this.adapter = adapter;
		this.article = article;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onPlayArticle(article, position);
	}
}
