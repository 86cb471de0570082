package com.iflytek.lib.download;

import com.iflytek.lib.transfer.TaskProvider;

/**
 * 下载回调，都在下载线程上调用；取消后不再回调
 */
public interface DownloadListener {

    void onDownloadStart(TaskProvider provider, DownloadInfo info);

    /**
     * @param done  已下载字节数
     * @param total 总字节数，大于 0
     */
    void onDownloadProgress(TaskProvider provider, long done, long total, DownloadInfo info);

    /**
     * @param errorCode DownloadManager.ERROR_NETWORK 或 ERROR_FILE
     */
    void onDownloadError(TaskProvider provider, int errorCode, DownloadInfo info);

    void onDownloadComplete(TaskProvider provider, DownloadInfo info);
}
