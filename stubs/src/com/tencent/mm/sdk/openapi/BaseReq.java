package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: the
 * base type of what the app hands to WeChat.
 */
public abstract class BaseReq {

    public String transaction;
}
