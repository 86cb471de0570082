package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves:
 * WeChat's answer, as IWXAPI.handleIntent reads it from the intent WeChat starts the app's
 * wxapi activity with.
 */
public class BaseResp {

    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    /** What was asked: IWXAPI.TYPE_SEND_MESSAGE or IWXAPI.TYPE_PAY. */
    public int type;

    public int errCode;

    public String transaction;
}
