/*
 * Click handler for one play-list row that passes its article and position to onItemClick.
 * adapter.listener is called without a null check, so it must be set before any row is clicked.
 */
package com.iflytek.uvoice.create;

import android.view.View;

import com.iflytek.uvoice.http.bean.Article;

class PlayListItemClickListener implements View.OnClickListener {

	final PlayListAdapter adapter;
	final Article article;
	final int position;
	
	PlayListItemClickListener(PlayListAdapter adapter, Article article, int pos) {
		this.adapter = adapter;
		this.article = article;
		this.position = pos;
	}
	
	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(article, position);
	}

}
