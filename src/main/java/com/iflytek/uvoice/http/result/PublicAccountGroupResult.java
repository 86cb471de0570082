/*
 * Holds groups of WeChat public accounts from a reply, with emptiness and size checks that treat a
 * null list as empty.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.WXPublicAccountGroup;
import com.iflytek.domain.http.ApiResult;

import java.util.List;

public class PublicAccountGroupResult extends ApiResult
{
	public List<WXPublicAccountGroup> publicAccountGroups;
	
	public boolean isEmpty()
	{
		return this.publicAccountGroups == null || this.publicAccountGroups.isEmpty();
	}

	/**
	 * Gives 0 for a null or empty list, and the list's size otherwise.
	 */
	public int size()
	{
		return this.publicAccountGroups != null && !this.publicAccountGroups.isEmpty() ? this.publicAccountGroups.size() : 0;
	}
}
