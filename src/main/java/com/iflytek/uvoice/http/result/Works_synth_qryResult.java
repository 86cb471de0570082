/*
 * Reports a synthesis query's progress, the temporary work's URL and its text portions, with a
 * null-safe count of the portions.
 */
package com.iflytek.uvoice.http.result;

import com.iflytek.domain.bean.WorksTextPortion;
import com.iflytek.domain.http.ApiResult;

import java.util.ArrayList;

/**
 * 
 * 获取合成作品结果
 * 
 */
public class Works_synth_qryResult extends ApiResult
{
	/**
	 * 合成进度：0~100
	 */
	public String synth_percent;

	public int synth_percent_int;
	
	// 临时作品URL
	public String temp_works_url;

	// 临时作品文本
	public ArrayList<WorksTextPortion> temp_works_text;

	/**
	 * Gives 0 when the text list is null.
	 */
	public int textSize()
	{
		return (this.temp_works_text != null ? this.temp_works_text.size() : 0);
	}
	
	
}
