/*
 * Forwards the article detail dialog's callbacks to SubscribeFragment with the captured article
 * and its index. Play and pause both call onPlayArticle with identical arguments, so the fragment
 * cannot tell the two apart from the call.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.http.bean.Article;

class SubscribeArticleDetailListener implements ArticleDetailDialog.OnArticleDetailListener {
    final SubscribeFragment fragment;
    final Article article;
    final int index;

    SubscribeArticleDetailListener(SubscribeFragment subscribeFragment, Article article, int index) {
        this.fragment = subscribeFragment;
        this.article = article;
        this.index = index;
    }

    @Override
    public void onArticleDetailPlay() {
        this.fragment.onPlayArticle(this.article, this.index);
    }

    @Override
    public void onArticleDetailPause() {
        this.fragment.onPlayArticle(this.article, this.index);
    }
}
