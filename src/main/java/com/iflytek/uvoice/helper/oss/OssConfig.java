/*
 * Holds the upload target settings: an endpoint that a system property can override, and the
 * bucket name.
 */
package com.iflytek.uvoice.helper.oss;

/**
 * OSS配置信息
 */
public class OssConfig {

    public static String endpoint = System.getProperty("uvoice.oss.url", "https://oss-cn-hangzhou.aliyuncs.com");
    public static String bucket = "xfkt";
}
