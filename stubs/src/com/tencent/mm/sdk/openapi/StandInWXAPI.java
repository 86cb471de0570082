package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat open SDK's link to the WeChat app (com.tencent.mm.sdk.openapi), which
 * no registry serves. WeChat counts as installed. sendReq keeps the request (lastRequest, and the
 * id registered last in registeredAppId) so a run can see what was handed over. Billing is not
 * rebuilt: a PayReq is answered as WeChat answers a payment the user cancels, by starting the
 * app's {package}.wxapi.WXPayEntryActivity with errCode ERR_USER_CANCEL, which handleIntent reads.
 * A share (SendMessageToWX.Req) is answered as sent, ERR_OK, through {package}.wxapi.WXEntryActivity.
 */
public class StandInWXAPI implements IWXAPI {

    static final String EXTRA_TYPE = "_wxapi_stand_in_type";
    static final String EXTRA_ERR_CODE = "_wxapi_stand_in_errcode";
    static final String EXTRA_TRANSACTION = "_wxapi_stand_in_transaction";

    /** The request handed over last. */
    public static volatile BaseReq lastRequest;

    /** The app id registered last. */
    public static volatile String registeredAppId;

    private final Context context;

    StandInWXAPI(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastRequest = req;
        boolean pay = req instanceof PayReq;
        if (pay || req instanceof SendMessageToWX.Req) {
            Intent answer = new Intent();
            answer.setClassName(context, context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_TYPE, pay ? TYPE_PAY : TYPE_SEND_MESSAGE);
            answer.putExtra(EXTRA_ERR_CODE, pay ? BaseResp.ERR_USER_CANCEL : BaseResp.ERR_OK);
            answer.putExtra(EXTRA_TRANSACTION, req.transaction);
            try {
                context.startActivity(answer);
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.type = intent.getIntExtra(EXTRA_TYPE, 0);
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_COMM);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
