/*
 * Builds the app_cfg_synth_server request for a province string and pairs it with
 * AppCfgSynthServerParser and App_cfg_synth_serverResult.
 */
package com.iflytek.uvoice.http.request.config;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.config.AppCfgSynthServerParser;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;

/**
 *     api       : app_cfg_synth_server
 * <pre>
 *     decrip    ：合成服务器配置
 * </pre>
 */
public class SynthServerRequest extends ApiRequest {

    public SynthServerRequest(OnRequestResponseListener onRequestResponseListener, String province) {
        super(onRequestResponseListener, "app_cfg_synth_server", buildParams(province));
    }

    /**
     * The province string is sent as given under province. Nothing here normalises or validates
     * it.
     */
    private static RequestParams buildParams(String province) {
        RequestParams params = new RequestParams();
        params.put("province", province);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new App_cfg_synth_serverResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new AppCfgSynthServerParser();
    }
}
