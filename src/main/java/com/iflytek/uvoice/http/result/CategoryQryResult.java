/*
 * Holds work categories from a query, with a null-safe size, a bounds-checked lookup and appending
 * of further lists.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Category;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 
 * 获取作品分类信息结果
 * 
 */
public class CategoryQryResult extends ApiResult
{
	public ArrayList<Category> categories;

	public int size()
	{
		return this.categories != null ? this.categories.size() : 0;
	}

	/**
	 * Returns null instead of throwing when the list is null or the index is outside 0 to size-1;
	 * for example, index 3 of a three-item list gives null.
	 */
	public Category get(int index)
	{
		return this.categories != null && index >= 0
				&& index < this.categories.size() ? this.categories.get(index)
				: null;
	}
	
	/**
	 * A null argument is ignored, and the list is created on the first append.
	 */
	public void addList(ArrayList<Category> data)
	{
		if(data != null)
		{
			if(categories == null)
				categories = new ArrayList<Category>();
			categories.addAll(data);
		}
	}
}
