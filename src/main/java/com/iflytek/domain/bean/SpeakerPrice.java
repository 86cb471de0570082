/*
 * Holds one price tier for a speaker, built from a fastjson object by copying each key only when
 * it is present. Absent keys keep Java defaults: null for strings and 0 for numbers. Numeric
 * fields are read as strings and converted with CoinUtils. The current price is exposed through
 * PayOrder.getYuan rather than as the raw stored string.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.CoinUtils;

import java.io.Serializable;

public class SpeakerPrice implements Serializable {

    public String		id;			// 主键
    public String		speaker_id;		// 发音人id
    
    public String		source_amount;		// 原始价格
    public String		real_amount;		// 现价
    public int      	min_num;			// 能够发音的最少字数
    public int      	max_num;			// 能够发音的最大字数

    public long		start_at;		// 开始时间
    public long		end_at;			// 结束时间

    public String		sort;		// 排序字段
    public String		desc_info;			// 描述信息

    
    /**
     * jsonObj must be non-null, since containsKey is called on it before anything else.
     */
    public SpeakerPrice(JSONObject jsonObj) {
        if(jsonObj.containsKey("id")){
            id = jsonObj.getString("id");
        }
        if(jsonObj.containsKey("speaker_id")){
            speaker_id= jsonObj.getString("speaker_id");
        }
        if(jsonObj.containsKey("source_amount")) {
        	source_amount = jsonObj.getString("source_amount");
        }
        if(jsonObj.containsKey("real_amount")) {
        	real_amount = jsonObj.getString("real_amount");
        }
        if(jsonObj.containsKey("min_num")) {
        	// Each number is first read as a string, so numeric and quoted JSON values both go
        	// through the same CoinUtils conversion.
        	min_num= CoinUtils.toInt(jsonObj.getString("min_num"));
        }
        if(jsonObj.containsKey("max_num")) {
        	max_num = CoinUtils.toInt(jsonObj.getString("max_num"));
        }
        if(jsonObj.containsKey("start_at")) {
        	start_at = CoinUtils.toLong(jsonObj.getString("start_at"));
        }
        if(jsonObj.containsKey("end_at")) {
        	end_at = CoinUtils.toLong(jsonObj.getString("end_at"));
        }
        if(jsonObj.containsKey("sort")) {
        	sort = jsonObj.getString("sort");
        }
        if(jsonObj.containsKey("desc_info")) {
        	desc_info = jsonObj.getString("desc_info");
        }
        
    }
    
    /**
     * Returns real_amount passed through PayOrder.getYuan; the field itself keeps the value
     * exactly as the server sent it.
     */
    public String getReal_amount(){
    	return PayOrder.getYuan(real_amount);
    }
}
