package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves.
 * WXAPIFactory makes the one implementation, StandInWXAPI.
 */
public interface IWXAPI {

    int TYPE_SEND_MESSAGE = 2;
    int TYPE_PAY = 5;

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
