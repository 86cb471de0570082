/*
 * Loads app ids and keys from string resources into ShareConfig before each share. The controller
 * calls initQqAndWeixin ahead of Weixin and QQ shares and initSina ahead of Weibo shares.
 */
package com.iflytek.share;

import android.content.Context;

import com.sina.weibo.sdk.api.a.o;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.iflytek.social.ShareConfig;
import com.iflytek.resources.Resources;

/**
 * 第三方分享sdk初始化器
 */
public class ShareSdkInitializer {
  public static void initQqAndWeixin(Context ctx) {
    ShareConfig.setQqAppId(ctx.getString(Resources.StringIds.share_QQ_APP_ID));
    ShareConfig.setWeixinAppId(ctx.getString(Resources.StringIds.share_WEIXIN_APP_ID), null);
    final String wxAppId = ctx.getString(Resources.StringIds.share_WEIXIN_APP_ID);
    // Registers the Weixin app id with a new IWXAPI on every call, so each share registers it
    // again.
    IWXAPI api = WXAPIFactory.createWXAPI(ctx, wxAppId, false);
    api.registerApp(wxAppId);
  }

  public static final void initSina(Context ctx) {
    ShareConfig.setSinaConfig(
        ctx.getString(Resources.StringIds.share_SINA_APP_KEY),
        ctx.getString(Resources.StringIds.share_SINA_APP_SECRET),
        ctx.getString(Resources.StringIds.share_SINA_REDIRECT_URL));
    o.a(ctx, ctx.getString(Resources.StringIds.share_SINA_APP_KEY)).a();
  }
}
