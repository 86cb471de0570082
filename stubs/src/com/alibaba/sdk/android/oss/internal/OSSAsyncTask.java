package com.alibaba.sdk.android.oss.internal;

import java.net.HttpURLConnection;

/**
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no registry
 * serves: an upload running on its own thread, which the caller may wait for or cancel.
 */
public class OSSAsyncTask {

    private final Thread thread;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public OSSAsyncTask(Thread thread) {
        this.thread = thread;
    }

    public void waitUntilFinished() {
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Drops the connection; the callback then hears onFailure with a ClientException. */
    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** The connection of the running upload, so cancel can drop it. */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }
}
