/*
 * Holds one segment of a work's text with its speaker and synthesized audio, and supplies the
 * static text helpers the work classes use for display. filterText removes [sdN] markers by
 * regular expression and then the three dd pause markers from SynthInfo. replaceDDToSec instead
 * rewrites those dd markers into their readable text forms. Neither helper touches the p markers.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 作品内容分段
 */
public class WorksTextPortion implements Serializable{

	/**
	 * Matches markers such as [sd300]: "sd" followed by one or more digits inside square brackets.
	 */
	public static final String PAUSE_SD_REX = "\\[sd([0-9]+)\\]";

	public int		portion_index;		// 段落号
	public String speaker_no;		// 发音人标识
	public String text_content;		// 段落内容
	public String audio_url;	// 音频合成路径
	public long audio_duration;		// 音频时长

	public WorksTextPortion(){}

	public WorksTextPortion(JSONObject jsonObj){
		if(jsonObj.containsKey("portion_index")){
			this.portion_index = CoinUtils.toInt(jsonObj.getString("portion_index"));
		}
		if(jsonObj.containsKey("speaker_no")){
			this.speaker_no = jsonObj.getString("speaker_no");
		}
		if(jsonObj.containsKey("text_content")){
			this.text_content = jsonObj.getString("text_content");
		}
		if(jsonObj.containsKey("audio_url")){
			this.audio_url = jsonObj.getString("audio_url");
		}
		if(jsonObj.containsKey("audio_duration")) {
			this.audio_duration = CoinUtils.toLong(jsonObj.getString("audio_duration"));
		}
	}

	/**
	 * Null-safe length; 0 when there is no text.
	 */
	public int textLength(){
		return text_content != null ? text_content.length() : 0;
	}

	public String getDisplayText_content(){
		// Null or empty content is returned unchanged, which keeps filterText from being called on
		// null.
		return StringUtils.isEmpty(text_content) ? text_content : filterText(text_content);
	}

	public static String filterText(String input){
		// Example: "hi[sd200] there[dd500]" loses [sd200] here and [dd500] below, leaving "hi
		// there".
		String inputStr = filterText(input, PAUSE_SD_REX);
		inputStr = inputStr.replace(SynthInfo.DD_HALFSECD,"");
		inputStr = inputStr.replace(SynthInfo.DD_SECD, "");
		inputStr = inputStr.replace(SynthInfo.DD_TWOSECD, "");
		return inputStr;
	}

	/**
	 * input must be non-null. [dd1000] becomes [1秒], and the half-second and two-second forms are
	 * rewritten the same way.
	 */
	public static String replaceDDToSec(String input){
		String content = input.replace(SynthInfo.DD_HALFSECD, SynthInfo.TEXT_HALFSECD);
		content = content.replace(SynthInfo.DD_SECD, SynthInfo.TEXT_SECD);
		content = content.replace(SynthInfo.DD_TWOSECD, SynthInfo.TEXT_TWOSECD);
		return content;
	}

	public static String filterText(String input, String regEx){
		//定义正则表达式
		Pattern p=Pattern.compile(regEx);
		Matcher m=p.matcher(input);
		//替换
		return m.replaceAll("");
	}
}
