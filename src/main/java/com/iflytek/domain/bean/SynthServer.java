/*
 * Describes a synthesis server parsed from a fastjson object, together with the speaker numbers it
 * serves. hasSpeakerNo checks whether a given speaker number is in that list. It relies on
 * speakerSsize, which treats a missing list as empty.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SynthServer implements Serializable {

    public String     id        ; //  服务器id
    public String     name      ; //  服务器名称
    public String     desc      ; //  服务器描述
    public String     url       ; // 服务地址

    public ArrayList<String> speaker_nos       ; //  配音服务器对应的发音人

    public SynthServer(JSONObject jsonObj) {
        if(jsonObj.containsKey("id")){
            id = jsonObj.getString("id");
        }
        if(jsonObj.containsKey("name")){
            name = jsonObj.getString("name");
        }
        if(jsonObj.containsKey("url")){
            url = jsonObj.getString("url");
        }
        if(jsonObj.containsKey("desc")){
            desc = jsonObj.getString("desc");
        }
        if(jsonObj.containsKey("speaker_nos")){
            // The value is taken as a string and parsed again into an array. Each element is cast
            // to String, so a non-string element throws ClassCastException. speaker_nos stays null
            // if the key is absent or parsing yields null.
            JSONArray jsonArray = JSONArray.parseArray(jsonObj.getString("speaker_nos"));
			if(jsonArray != null){
				speaker_nos = new ArrayList<>();

                for(Object obj : jsonArray){
                    speaker_nos.add((String)obj);
                }
			}
        }
    }

    public int speakerSsize(){
        return speaker_nos != null ? speaker_nos.size() : 0;
    }

    public boolean hasSpeakerNo(String speakerNo){
        // Returns false for an absent or empty list and for a null or empty speakerNo, before the
        // loop dereferences speaker_nos.
        if(speakerSsize() <= 0 || StringUtils.isEmpty(speakerNo)){
            return false;
        }
        for(String bean : speaker_nos){
            if(speakerNo.equals(bean)){
                return true;
            }
        }
        return false;
    }
}
