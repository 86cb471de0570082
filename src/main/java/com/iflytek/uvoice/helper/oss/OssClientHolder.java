/*
 * Builds one shared OSS client from the access key and secret in the cached app config and the
 * configured endpoint. getClient returns that client, or null when the config was missing or
 * incomplete.
 */
package com.iflytek.uvoice.helper.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.iflytek.common.util.StringUtils;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

/**
 * 提供OSSClient的全局单例
 */
public class OssClientHolder {
    private static OSSClient client;

    static {
        AppBaseConfigResult appBaseConfigResult = DataCache.getAppBaseConfig();
        // This check runs only once, when the class is first used, so config cached later never
        // creates a client. The URL prefix is required here because a finished upload is reported
        // as the prefix plus the object key.
        if (appBaseConfigResult != null
                && StringUtils.isNotEmpty(appBaseConfigResult.oss_ACCESS_KEY)
                && StringUtils.isNotEmpty(appBaseConfigResult.oss_ACCESS_SECRET)
                && StringUtils.isNotEmpty(appBaseConfigResult.oss_OSS_FILE_URL_PREFIX)) {
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                    appBaseConfigResult.oss_ACCESS_KEY,
                    appBaseConfigResult.oss_ACCESS_SECRET);
            client = new OSSClient(
                    UVoiceApplication.getInstance().getApplicationContext(),
                    OssConfig.endpoint,
                    credentialProvider);
        }
    }

    public static OSSClient getClient() {
        return client;
    }
}
