/*
 * Holds a user's works accumulated across pages, along with the server's total_count, so hasMore
 * tells whether another page is needed.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Works;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 
 * 获取用户作品请求结果
 * 
 */
public class SpeakerWorksQryResult extends ApiResult
{
	public int total_count;

	public ArrayList<Works> works;

	// 标示当前列表中的子列表的位置的
	public int mCurPageIndex;

	/**
	 * A null list counts as size 0; for example, a total of 50 with 30 held gives true.
	 */
	public boolean hasMore()
	{
		return this.total_count > this.size();
	}

	public int size()
	{
		return this.works != null ? this.works.size() : 0;
	}

	/**
	 * Creates the list on first use and appends, so the argument must not be null.
	 */
	public void addList(ArrayList<Works> list)
	{
		if (this.works == null)
			this.works = new ArrayList<Works>();

		this.works.addAll(list);
	}
}
