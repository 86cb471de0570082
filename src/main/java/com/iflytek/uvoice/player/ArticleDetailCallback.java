/*
 * Adapts the article detail dialog's play and pause buttons to PlayerActivity; both call
 * handlePlayClick, which asks PlayerController to replay the current item.
 */
package com.iflytek.uvoice.player;

import com.iflytek.uvoice.res.ArticleDetailDialog;

class ArticleDetailCallback implements ArticleDetailDialog.OnArticleDetailListener {
	final PlayerActivity activity;

	ArticleDetailCallback(PlayerActivity playerActivity) {
		activity = playerActivity;
	}

	@Override
	public void onArticleDetailPause() {
		activity.handlePlayClick();
	}

	@Override
	public void onArticleDetailPlay() {
		activity.handlePlayClick();
	}
}
