/*
 * Builds the app_cfg_sharing request for one config type and pairs it with AppCfgSharingParser and
 * App_cfg_sharingResult.
 */
package com.iflytek.uvoice.http.request.config;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.config.AppCfgSharingParser;
import com.iflytek.uvoice.http.result.config.App_cfg_sharingResult;

/**
 *     api       : app_cfg_sharing
 * <pre>
 *     decrip    ：分享文案配置
 * </pre>
 */
public class SharingConfigRequest extends ApiRequest {

    public SharingConfigRequest(OnRequestResponseListener onRequestResponseListener, int cfg_type) {
        super(onRequestResponseListener, "app_cfg_sharing", buildParams(cfg_type));
    }

    /**
     * cfg_type is put as an int without a range check, so any value reaches the server unchanged.
     */
    private static RequestParams buildParams(int cfg_type) {
        RequestParams params = new RequestParams();
        params.put("cfg_type", cfg_type);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new App_cfg_sharingResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new AppCfgSharingParser();
    }
}
