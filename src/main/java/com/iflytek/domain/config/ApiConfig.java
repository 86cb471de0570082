/*
 * Holds static, mutable request settings shared across the process. Each field stays null until
 * assigned.
 */
package com.iflytek.domain.config;

/**
 * 接口配置，由 ApiConfigInitializer 设置，请求层每次发送时读取
 */
public class ApiConfig {

    public static String baseUrl;

    public static String apiUrl;

    public static String appId;

    public static String version;

    public static String channel;
}
