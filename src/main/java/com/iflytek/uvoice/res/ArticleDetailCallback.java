package com.iflytek.uvoice.res;

import com.iflytek.uvoice.http.bean.Article;

/**
 * Both pause and play go to onPlayArticle with the position captured when the dialog opened. That
 * position indexes articleResult, so it must still match that list.
 */
class ArticleDetailCallback implements ArticleDetailDialog.OnArticleDetailListener {

    final PublicAccountDetailFragment owner;
    final Article article;
    final int index;

    ArticleDetailCallback(PublicAccountDetailFragment fragment, Article article, int index) {
        owner = fragment;
        this.article = article;
        this.index = index;
    }

    @Override
    public void onArticleDetailPause() {
        owner.onPlayArticle(article, index);
    }

    @Override
    public void onArticleDetailPlay() {
        owner.onPlayArticle(article, index);
    }
}
