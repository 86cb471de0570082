package com.iflytek.weixin;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Stand-in for the maker's WeChat pay helper (com.iflytek.weixin), which no registry serves:
 * hands the prepay order to WeChat as a PayReq. Returns 0 when WeChat is not installed, 1 when the
 * request was sent (the answer comes to the app's WXPayEntryActivity), -1 when it was not sent.
 * The WeChat stand-in answers every payment as cancelled: billing is not rebuilt.
 */
public class WxPayHelper {

    public int pay(Activity activity, String appId, String partnerId, String prepayId, String nonce,
                   String timestamp, String packageValue, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            return 0;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonce;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        return api.sendReq(req) ? 1 : -1;
    }
}
