/*
 * Turns the OSS SDK's completion callbacks for a put request into OssUploader.UploadCallback
 * calls. Failures are logged and reported. A success is reported with the file's URL, built from
 * the cached config. Both overrides cast the request and result to the put types, so this adapter
 * assumes it is attached only to put-object tasks.
 */
package com.iflytek.uvoice.helper.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.iflytek.common.util.StringUtils;
import com.iflytek.base.util.log.Logger;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;

/**
 * OSS上传回调适配器
 */
class OssUploadCallbackAdapter implements OSSCompletedCallback {

    final OssUploader uploader;
    final OssUploader.UploadCallback callback;

    OssUploadCallbackAdapter(OssUploader uploader, OssUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

        // 请求异常
        if (clientException != null) {
            clientException.printStackTrace();
        }
        // Service error details are only logged; the callback gets no reason, just onFailure.
        if (serviceException != null) {
            // 服务异常
            Logger.log("ErrorCode", serviceException.getErrorCode());
            Logger.log("RequestId", serviceException.getRequestId());
            Logger.log("HostId", serviceException.getHostId());
            Logger.log("RawMessage", serviceException.getRawMessage());
        }

        if (callback != null) {
            callback.onFailure();
        }

    }

    public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
        Logger.log("PutObject", "UploadSuccess");

        if (callback != null) {
            // The prefix is read again at completion rather than kept from when the client was
            // created. If the cached config has lost it, the upload is reported as a failure even
            // though the object was stored.
            AppBaseConfigResult appBaseConfig = DataCache.getAppBaseConfig();
            if (appBaseConfig != null && StringUtils.isNotEmpty(appBaseConfig.oss_OSS_FILE_URL_PREFIX)) {
                // For example, prefix P and key ns/D/a.mp3 give P/ns/D/a.mp3.
                callback.onSuccess(appBaseConfig.oss_OSS_FILE_URL_PREFIX + "/" + request.getObjectKey());
            } else {
                callback.onFailure();
            }
        }
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        handleFailure((PutObjectRequest) request, clientException, serviceException);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
    }
}
