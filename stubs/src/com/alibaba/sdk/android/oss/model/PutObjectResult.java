package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no registry
 * serves: the answer to an upload.
 */
public class PutObjectResult extends OSSResult {

    public PutObjectResult(int statusCode, String requestId) {
        super(statusCode, requestId);
    }
}
