/*
 * Holds sharing settings from a configuration reply. The list is created on the first add and
 * counts as zero while it is null.
 */
package com.iflytek.uvoice.http.result.config;

import com.iflytek.domain.bean.SharingContent;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 
 * 第三方分享服务配置
 * 
 */
public class App_cfg_sharingResult extends ApiResult
{
	public ArrayList<SharingContent> sharingContents;

	/**
	 * Null contents are not filtered out and are stored as entries.
	 */
	public void add(SharingContent content)
	{
		if (this.sharingContents == null)
		{
			this.sharingContents = new ArrayList<SharingContent>();
		}
		this.sharingContents.add(content);
	}
	
	public int size()
	{
		return this.sharingContents != null ? this.sharingContents.size() : 0;
	}
}
