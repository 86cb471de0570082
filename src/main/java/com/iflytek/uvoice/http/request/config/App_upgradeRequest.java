/*
 * Builds the parameterless app_upgrade request and pairs it with AppUpgradeParser and
 * App_upgradeResult.
 */
package com.iflytek.uvoice.http.request.config;

import com.iflytek.domain.http.ApiRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;
import com.iflytek.uvoice.http.config.AppUpgradeParser;
import com.iflytek.uvoice.http.result.config.App_upgradeResult;

/**
 *     api       : app_upgrade
 * <pre>
 *     decrip    ：检查升级
 * </pre>
 */
public class App_upgradeRequest extends ApiRequest {

    public App_upgradeRequest(OnRequestResponseListener onRequestResponseListener) {
        // Null is passed in place of a RequestParams object, so this class adds no parameters of
        // its own.
        super(onRequestResponseListener, "app_upgrade", null);
    }

    @Override
    public HttpResponse2 createResponse() {
        return new App_upgradeResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new AppUpgradeParser();
    }
}
