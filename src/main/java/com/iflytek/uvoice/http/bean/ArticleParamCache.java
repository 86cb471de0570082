/*
 * Puts saved speaker and background music choices back onto freshly loaded Article objects,
 * matching each one by article_id against a list that DataCache holds.
 */
package com.iflytek.uvoice.http.bean;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.uvoice.helper.DataCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleParamCache implements Serializable {
	public String article_id;
	public Speaker mSpeaker;
	public BgMusic mBgMusic;
	
	/**
	 * Returns at once on a null or empty list. Each matched cache entry is removed from the list
	 * DataCache returned, so an entry is applied at most once. A second article with the same id
	 * gets the next matching entry or none. Articles with no match keep their fields.
	 */
	public static final void initParam(List<Article> dataList) {
		
		if(dataList == null || dataList.isEmpty())
			return;
		
		ArrayList<ArticleParamCache> paramList = DataCache.getArticleParamCache();
		if(paramList != null && !paramList.isEmpty()){
			for(Article article : dataList){
				if(article != null && StringUtils.isNotEmpty(article.article_id)){
					for(ArticleParamCache item : paramList){
						if(article.article_id.equals(item.article_id)){
							article.mSpeaker = item.mSpeaker;
							article.mBgMusic = item.mBgMusic;
							// safe only because the loop breaks right after removing
							paramList.remove(item);
							break;
						}
					}
				}
			}
		}
	}
	
}
