/*
 * Holds the banners and works of a programme query. Works are appended page by page and compared
 * with total_works_count to find whether more remain.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Banner;
import com.iflytek.domain.bean.Works;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 
 * 根据栏目查询作品列表
 * 
 */
public class WorksQryByProgResult extends ApiResult
{
	public ArrayList<Banner> banners;
	
	public int total_works_count;

	public ArrayList<Works> works;

	// 标示当前子列表中的子列表的位置的
	public int mCurIndex;

	/**
	 * Only the works are counted against total_works_count, not the banners; for example, 0 works
	 * of 12 with 5 banners gives true.
	 */
	public boolean hasMore()
	{
		return this.worksSize() < this.total_works_count;
	}

	public int worksSize()
	{
		return this.works != null ? this.works.size() : 0;
	}

	public int bannerSize()
	{
		return this.banners != null ? this.banners.size() : 0;
	}
	
	/**
	 * Appends a further page of works and creates the list if needed, so the argument must not be
	 * null.
	 */
	public void addWorksList(ArrayList<Works> workslist)
	{
		if (this.works == null)
			this.works = new ArrayList<Works>();

		this.works.addAll(workslist);
	}

	/**
	 * Empty only when both works and banners are null or empty.
	 */
	public boolean isEmpty()
	{
		return this.worksSize() <= 0 && this.bannerSize() <= 0;
	}
}
