/*
 * Sends a JSON POST on a shared background thread pool, parses the reply with the subclass's
 * parser, and hands the listener one response and code on the main thread. Subclasses supply the
 * url, the body, an empty fallback response and the parser. A timeout gives code 2; any other
 * exception or a null parse result gives code 1 with a response from createResponse(). The
 * canceled flag is checked on the main thread just before the callback runs.
 */
package com.iflytek.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.network.core.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求：在后台线程 POST 请求体，解析应答，在主线程回调监听一次。
 * 出错时也回调请求自己的结果对象：code 1 网络异常，2 请求超时。
 */
public abstract class DataRequest {

    /**
     * Used by send() as both the connect and the read timeout, in ms.
     */
    private static final int DEFAULT_TIMEOUT = 30000;

    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones; daemon
     * threads do not keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DataRequest");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final OnRequestResponseListener listener;

    /**
     * Set by cancel() or by the first delivery and never cleared, so one object calls its listener
     * at most once, even if it is started again.
     */
    private volatile boolean canceled;

    protected DataRequest(OnRequestResponseListener listener) {
        this.listener = listener;
    }

    protected abstract String getUrl();

    protected abstract String getPostData();

    public abstract HttpResponse2 createResponse();

    public abstract ResponseParser<? extends HttpResponse2> createParser();

    public void send(Context context) {
        startWithTimeout(context, DEFAULT_TIMEOUT);
    }

    public void startWithTimeout(Context context, final int timeoutMillis) {
        final String url = getUrl();
        final String data = getPostData();
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called this.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse2 response = null;
                int code = 0;
                try {
                    response = createParser().parse(post(url, data, timeoutMillis));
                } catch (SocketTimeoutException e) {
                    code = 2;
                } catch (Exception e) {
                    code = 1;
                }
                // A parser that returns null without throwing still counts as a failure: code 0
                // becomes 1, while a timeout's 2 is kept.
                if (response == null) {
                    response = createResponse();
                    code = code == 0 ? 1 : code;
                }
                deliver(handler, response, code);
            }
        });
    }

    /**
     * 取消后不再回调；可重复调用，也可在自己的回调里调用
     */
    public void cancel() {
        canceled = true;
    }

    private void deliver(Handler handler, final HttpResponse2 response, final int code) {
        // Set before posting, so the response carries its request even when the callback is then
        // skipped.
        response.setHttpRequest(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    return;
                }
                // Marking the request here turns a later cancel() into a no-op and blocks a second
                // delivery.
                canceled = true;
                if (listener != null) {
                    listener.onRequestResponse(response, code);
                }
            }
        });
    }

    private static String post(String url, String data, int timeoutMillis) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = data.getBytes("UTF-8");
            // Sends a Content-Length header and streams the body instead of buffering it.
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // Any status but 200, even another 2xx, throws here and so ends as code 1.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Runs on the error paths too, so a failed request does not leave the connection open.
            conn.disconnect();
        }
    }
}
