/*
 * Builds the article share link and opens the share dialog. The base URL comes from a string
 * resource and is replaced by the cached config's articleShareUrl when that is present and
 * non-empty. The article id is then appended, for example base B and article_id 42 give
 * "B?article_id=42". A null article does nothing.
 */
package com.iflytek.uvoice.share;

import android.content.Context;

import com.iflytek.common.util.StringUtils;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

public class ArticleShareHelper {
	
	/**
	 * 分享文章
	 * @param context
	 * @param article
	 */
	public void shareArticle(Context context, Article article){
		if(article != null){
			String shareUrl = context.getString(R.string.share_article_url);
			AppBaseConfigResult configResult = DataCache.getAppBaseConfig();
			if(configResult != null && StringUtils.isNotEmpty(configResult.articleShareUrl)){
				shareUrl = configResult.articleShareUrl;
			}
			shareUrl += "?article_id=" + article.article_id;
			
			// The title image URL goes into the shareId slot, which ShareDialog hands to
			// ShareController.
			ArticleShareDialog shareDialog = new ArticleShareDialog(context, article.title_img_url, 
					article.getAudioUrl(), article.article_title, article.account_name, shareUrl);
			shareDialog.show();
		}
	}
	
}
