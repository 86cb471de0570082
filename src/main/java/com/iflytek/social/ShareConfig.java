package com.iflytek.social;

/**
 * 第三方分享平台的应用参数
 */
public class ShareConfig {

    /** QQ 分享时附在应用名后的文字 */
    public static String appNameSuffix = "";

    public static String qqAppId;

    public static String weixinAppId;

    public static String weixinAppSecret;

    /** 新浪微博 app key */
    public static String appKey;

    public static String sinaAppSecret;

    public static String sinaRedirectUrl;

    public static void setQqAppId(String appId) {
        qqAppId = appId;
    }

    public static void setWeixinAppId(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setSinaConfig(String key, String secret, String redirectUrl) {
        appKey = key;
        sinaAppSecret = secret;
        sinaRedirectUrl = redirectUrl;
    }
}
