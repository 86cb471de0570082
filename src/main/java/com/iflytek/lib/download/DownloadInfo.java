/*
 * Snapshot passed to DownloadListener callbacks: a task's url and file path plus the bytes done
 * and total at that moment.
 */
package com.iflytek.lib.download;

/**
 * 回调时任务的状态
 */
public class DownloadInfo {

    public final String url;

    public final String filePath;

    public final long downloadedSize;

    public final long totalSize;

    DownloadInfo(String url, String filePath, long downloadedSize, long totalSize) {
        this.url = url;
        this.filePath = filePath;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }
}
