package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no registry
 * serves: the outcome of an asynchronous request, called on the upload's own thread. Of the
 * two exceptions of onFailure, one is null.
 */
public interface OSSCompletedCallback {

    void onSuccess(OSSRequest request, OSSResult result);

    void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException);
}
