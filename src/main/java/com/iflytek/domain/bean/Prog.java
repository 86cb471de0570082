/*
 * Holds a programme's ID and name, read from JSON or created empty. A null object or a missing key
 * leaves the fields null.
 */
package com.iflytek.domain.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 节目
 */
public class Prog implements Serializable {

    public String prog_id; // 节目ID
    public String prog_name; // 节目名称

    public Prog() {
    }

    public Prog(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        prog_id = jsonObj.getString("prog_id");
        prog_name = jsonObj.getString("prog_name");
    }
}
