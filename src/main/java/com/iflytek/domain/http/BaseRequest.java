/*
 * Every API call posts to a fixed URL: getPostData wraps the subclass body under "param" next to a
 * "base" object of app and user fields. Replies are parsed by ResultParser into ApiResult.
 * Subclasses only supply getRequestBody, which runs at send time, so current field values are
 * used.
 */
package com.iflytek.domain.http;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.domain.session.UserSession;
import com.iflytek.net.http.DataRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;

/**
 * 接口请求：POST 到 ApiConfig.baseUrl + "c"，请求体为
 * {"base":{"api","app_id","version","channel","os","user_id"},"param":{...}}
 */
public abstract class BaseRequest extends DataRequest {

    protected final String api;

    public BaseRequest(OnRequestResponseListener listener, String api) {
        super(listener);
        this.api = api;
    }

    /**
     * 接口参数（JSON 对象文本），发送时构建
     */
    public abstract String getRequestBody();

    @Override
    protected String getUrl() {
        return ApiConfig.baseUrl + "c";
    }

    @Override
    protected String getPostData() {
        JSONObject base = new JSONObject(true);
        base.put("api", api);
        base.put("app_id", ApiConfig.appId);
        base.put("version", ApiConfig.version);
        base.put("channel", ApiConfig.channel);
        base.put("os", "android");
        // The user ID is read at send time, so it follows login and logout and is null when no
        // user is held.
        base.put("user_id", UserSession.getInstance().getUserId());
        String param = getRequestBody();
        // The body is spliced in as raw text, so getRequestBody must return a JSON object; a null
        // body becomes {}.
        return "{\"base\":" + base.toJSONString() + ",\"param\":" + (param == null ? "{}" : param) + "}";
    }

    @Override
    public HttpResponse2 createResponse() {
        return new ApiResult();
    }

    @Override
    public ResponseParser<? extends HttpResponse2> createParser() {
        return new ResultParser();
    }
}
