/*
 * Holds background music gathered from one or more pages, along with the server's total_count so
 * callers can tell whether more pages remain. The list starts null, and each add method creates it
 * on first use.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

public class Bgmusics_qry_by_categResult extends ApiResult
{
	public int total_count;

	public ArrayList<BgMusic> bgmusics;

	// 标示当前列表中的子列表的位置的
	public int mCurIndex;

	/**
	 * True while fewer items are held than total_count, and a null list counts as 0; for example,
	 * 20 held of 45 gives true.
	 */
	public boolean hasMore()
	{
		return this.size()<this.total_count;
	}

	public int size()
	{
		return this.bgmusics != null ? this.bgmusics.size() : 0;
	}

	/**
	 * Null entries are dropped.
	 */
	public void add(BgMusic bgMusic)
	{
		if (bgMusic != null)
		{
			if (bgmusics == null)
				bgmusics = new ArrayList<BgMusic>();

			bgmusics.add(bgMusic);
		}
	}
	
	/**
	 * Inserts at idx, which must lie between 0 and the current size or ArrayList throws.
	 */
	public void add(int idx, BgMusic bgMusic)
	{
		if (bgMusic != null)
		{
			if (bgmusics == null)
				bgmusics = new ArrayList<BgMusic>();

			bgmusics.add(idx, bgMusic);
		}
	}

	/**
	 * Null or empty lists are ignored, so an empty page never creates the list.
	 */
	public void addList(ArrayList<BgMusic> list)
	{
		if(list != null && !list.isEmpty())
		{
			if (bgmusics == null)
				bgmusics = new ArrayList<BgMusic>();
			bgmusics.addAll(list);
		}
		
	}
	
}
