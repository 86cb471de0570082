/*
 * Uploads one local file to the configured bucket under namespace/date/file-name and reports the
 * outcome through UploadCallback, by way of OssUploadCallbackAdapter. It keeps the last task it
 * started so that task can be cancelled.
 */
package com.iflytek.uvoice.helper.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.iflytek.base.util.DateUtils;
import com.iflytek.common.util.FileUtils;

/**
 * OSS文件上传工具类
 */
public class OssUploader {
    public interface UploadCallback {
        /**
         * Despite the parameter name, this receives the full object URL, not just a prefix.
         */
        void onSuccess(String objectURLPrefix);

        void onFailure();
    }

    /**
     * Only the most recent task is kept; a new upload replaces it, so cancelUpload can no longer
     * reach the earlier one.
     */
    private OSSAsyncTask uploadTask;

    /**
     * 取消上传
     */
    public void cancelUpload() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    /**
     * 上传文件
     *
     * @param localFilePath 本地路径
     * @param namespace     文件目标命名空间
     * @return 是否开始上传
     */
    public boolean uploadFile(String localFilePath, String namespace,
                              UploadCallback callback) {

        String objectDir = namespace + "/" + DateUtils.getDateString() + "/";
        String objectKey = objectDir + FileUtils.getFileName(localFilePath);
        PutObjectRequest put = new PutObjectRequest(OssConfig.bucket, objectKey,
                localFilePath);

        OSSClient client = OssClientHolder.getClient();
        // Without a client, onFailure runs synchronously before false is returned.
        if (client == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return false;
        }

        // The outcome arrives through the callback on the upload's thread; true only means a task
        // was started.
        uploadTask = client.asyncPutObject(put,
                new OssUploadCallbackAdapter(this, callback));

        return true;
    }
}
