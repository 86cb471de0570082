/*
 * Performs one image fetch on an executor thread. It requests the URI, follows redirects itself up
 * to MAX_REDIRECTS, and hands the final response stream to the Fresco callback. Any exception is
 * reported through onFailure instead. The connection is disconnected once onResponse returns, so
 * the stream must be read inside that callback.
 */
package com.iflytek.image;

import android.net.Uri;

import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.iflytek.common.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

class FetchRunnable implements Runnable {
    private static final int MAX_REDIRECTS = 20;
    final FetchState state;
    final HttpNetworkFetcher fetcher;
    final NetworkFetcher.Callback callback;

    FetchRunnable(HttpNetworkFetcher fetcher, FetchState state, NetworkFetcher.Callback callback) {
        this.fetcher = fetcher;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            String cookie = null;
            String protocol = state.getUri().getScheme();
            String baseUrl = state.getUri().toString();
            // Redirects are followed by hand so the cookie of a 302 answer is passed on
            int redirects = 0;
            while (true) {
                connection = (HttpURLConnection) new URL(baseUrl).openConnection();
                connection.setInstanceFollowRedirects(false);
                if (StringUtils.isNotEmpty(cookie)) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                // Reading a header opens the connection, so the Cookie property must already be
                // set at this point.
                String location = connection.getHeaderField("Location");
                if (location != null) {
                    location = new URL(connection.getURL(), location).toString();
                }
                String newProtocol = (location == null ? null : Uri.parse(location).getScheme());
                int responseCode = connection.getResponseCode();
                if (responseCode == 302) {
                    // Only a 302 replaces the cookie. A 302 without Set-Cookie leaves it null, and
                    // other redirects keep the previous one.
                    cookie = connection.getHeaderField("Set-Cookie");
                }
                // The loop stops when no Location is sent, or when the scheme is unchanged and the
                // code is not a 3xx redirect. A scheme change, such as http to https, is always followed.
                if (location == null || (newProtocol.equals(protocol) && (responseCode < 300 || responseCode > 399))) {
                    InputStream inputStream = connection.getInputStream();
                    // -1 passes the content length as unknown.
                    callback.onResponse(inputStream, -1);
                    return;
                }
                baseUrl = location;
                // Counts each followed Location; the 21st redirect throws.
                if (++redirects > MAX_REDIRECTS) {
                    throw new ProtocolException("Too many redirects: " + redirects);
                }
                protocol = newProtocol;
                // Each connection that is left behind is closed before the next one is opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            callback.onFailure(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
