/*
 * Reads the synth_servers array of a config response into a list of SynthServer beans on
 * App_cfg_synth_serverResult. The inherited parseResponse fills the common fields and the body
 * before the array is read.
 */
package com.iflytek.uvoice.http.config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.SynthServer;
import com.iflytek.domain.http.ResultParser;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;

import java.io.IOException;
import java.util.ArrayList;

public class AppCfgSynthServerParser extends ResultParser {

    @Override
    public ApiResult parse(String result) throws IOException {
        App_cfg_synth_serverResult resultCo = new App_cfg_synth_serverResult();
        parseResponse(resultCo, result);
        if(StringUtils.isNotEmpty(resultCo.body)) {
            JSONObject object = JSONObject.parseObject(resultCo.body);
            if(object.containsKey("synth_servers")) {
                JSONArray array = object.getJSONArray("synth_servers");
                // A null array, from a missing or null value, leaves synth_servers unset, while an
                // empty array yields an empty list.
                if(array!=null) {
                    resultCo.synth_servers = new ArrayList<SynthServer>();
                    for(JSONObject item : (Iterable<JSONObject>) (Iterable) array) {
                        // Each element is handed whole to the SynthServer constructor, which reads
                        // its own fields. Beans keep the order they have in the array.
                        resultCo.synth_servers.add(new SynthServer(item));
                    }
                }
            }
        }
        return resultCo;
    }
}
