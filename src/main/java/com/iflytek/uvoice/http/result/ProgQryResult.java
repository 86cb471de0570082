/*
 * Holds programmes from a query, with a count that treats a missing list as zero.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 
 * 节目查询结果
 * 
 */
public class ProgQryResult extends ApiResult
{
	public ArrayList<Prog> progs;

	public int size()
	{
		return this.progs != null ? this.progs.size() : 0;
	}
}
