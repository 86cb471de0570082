/*
 * Holds speakers from a category query, gathered page by page, along with the server's total_count
 * to decide whether more remain.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 
 * 根据条件获取主播列表
 * 
 */
public class SpeakersQryByCategResult extends ApiResult
{
	public int total_count;

	public ArrayList<Speaker> speakers;

	// 标示当前列表中的子列表的位置的
	public int mCurPageIndex;

	/**
	 * True while the held count is below total_count; for example, 10 held of 10 gives false.
	 */
	public boolean hasMore()
	{
		return this.size()<this.total_count;
	}

	public int size()
	{
		return this.speakers != null ? this.speakers.size() : 0;
	}

	/**
	 * Creates the list on first use, so a null argument is not allowed.
	 */
	public void addList(ArrayList<Speaker> list)
	{
		if (this.speakers == null)
			this.speakers = new ArrayList<Speaker>();

		this.speakers.addAll(list);
	}
}
