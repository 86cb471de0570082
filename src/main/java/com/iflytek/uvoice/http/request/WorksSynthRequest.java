/*
 * Builds the request that submits synthesis segments to works_synth_add. Each SynthInfo becomes
 * one JSON object in the synth_infos array, alongside the length level, user and sample ids.
 * Responses are parsed by WorksSynthAddParser into a Works_synth_addResult.
 */
package com.iflytek.uvoice.http.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.parser.WorksSynthAddParser;
import com.iflytek.uvoice.http.result.Works_synth_addResult;

import java.util.ArrayList;

/**
 *     api       : works_synth_add
 * <pre>
 *     decrip    ：提交作品合成，返回临时作品ID
 * </pre>
 */
public class WorksSynthRequest extends ApiRequest {

    public WorksSynthRequest(OnRequestResponseListener onRequestResponseListener, ArrayList<SynthInfo> synth_infos,
                             int length_level, String user_id, String sample_id) {
        // buildParams must be static because Java forbids touching instance members while
        // arguments to super() are being evaluated.
        super(onRequestResponseListener, "works_synth_add", buildParams(synth_infos, length_level, user_id, sample_id));
    }

    /**
     * Array order follows list order. An empty list sends an empty array, and a null list throws
     * NullPointerException in the for-each.
     */
    private static RequestParams buildParams(ArrayList<SynthInfo> synth_infos, int length_level, String user_id, String sample_id) {
        RequestParams params = new RequestParams();
        JSONArray array = new JSONArray();
        for (SynthInfo info : synth_infos) {
            // The true flag makes fastjson keep insertion order, so keys serialize in the order
            // they are put below.
            JSONObject item = new JSONObject(true);
            item.put("speaker_no", info.speaker_no);
            item.put("speaker_name", info.speaker_name);
            item.put("speaking_text", info.speaking_text);
            item.put("speaking_rate", info.speaking_rate);
            item.put("speaking_volumn", info.speaking_volumn);
            item.put("bgmusic_no", info.bgmusic_no);
            item.put("bgmusic_name", info.bgmusic_name);
            array.add(item);
        }
        // The array is stored as a single value under synth_infos, not flattened into separate
        // parameters.
        params.put("synth_infos", array);
        params.put("length_level", length_level);
        params.put("user_id", user_id);
        params.put("sample_id", sample_id);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new Works_synth_addResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new WorksSynthAddParser();
    }
}
