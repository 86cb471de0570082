/*
 * Ties one article and its list position to RecommendFragment for the detail dialog. Play and
 * pause both call onPlayArticle with that same pair, so what either button does is decided by the
 * fragment.
 */
package com.iflytek.uvoice.res;

import com.iflytek.uvoice.http.bean.Article;

class ArticleDetailListener implements ArticleDetailDialog.OnArticleDetailListener {

    final RecommendFragment fragment;
    final Article article;
    final int position;

    ArticleDetailListener(RecommendFragment fragment, Article article, int position) {
        this.fragment = fragment;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onArticleDetailPlay() {
        fragment.onPlayArticle(article, position);
    }

    @Override
    public void onArticleDetailPause() {
        fragment.onPlayArticle(article, position);
    }

}
