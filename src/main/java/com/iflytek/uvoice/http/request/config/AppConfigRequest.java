/*
 * Builds the app_base_config request keyed by a channel string. Responses go through
 * AppBaseConfigParser into AppBaseConfigResult.
 */
package com.iflytek.uvoice.http.request.config;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.domain.http.RequestParams;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.config.AppBaseConfigParser;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

/**
 *     api       : app_base_config
 * <pre>
 *     decrip    ：app 基础配置
 * </pre>
 */
public class AppConfigRequest extends ApiRequest {

    public AppConfigRequest(OnRequestResponseListener onRequestResponseListener, String channel) {
        super(onRequestResponseListener, "app_base_config", buildParams(channel));
    }

    /**
     * The channel goes in as given, with no null or empty check, under the key channel.
     */
    private static RequestParams buildParams(String channel) {
        RequestParams params = new RequestParams();
        params.put("channel", channel);
        return params;
    }

    @Override
    public HttpResponse2 createResponse() {
        return new AppBaseConfigResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new AppBaseConfigParser();
    }
}
