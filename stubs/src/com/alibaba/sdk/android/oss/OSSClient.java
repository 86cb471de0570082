/*
 * asyncPutObject wraps a new thread in the task it returns before starting that thread, so put can
 * register its connection on the task and check for a cancel before sending; put then streams the
 * file, reads the answer body, and turns the status or a thrown exception into one callback.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Aliyun OSS Android SDK's client (com.alibaba.sdk.android.oss), which no
 * registry serves. asyncPutObject uploads the local file with an HTTP PUT to
 * {endpoint}/{bucket}/{objectKey} (path style), signed as OSS signs it:
 * "Authorization: OSS {accessKeyId}:{base64 HMAC-SHA1 of PUT\n\n{Content-Type}\n{Date}\n/{bucket}/{key}}".
 * A 2xx answer calls onSuccess; any other answer calls onFailure with a ServiceException (error
 * code from the body's &lt;Code&gt;, x-oss-request-id); a failed connection or a cancel calls
 * onFailure with a ClientException. Callbacks run on the upload's thread.
 */
public class OSSClient {

    private static final Pattern CODE = Pattern.compile("<Code>(.*?)</Code>");
    private static final Pattern HOST_ID = Pattern.compile("<HostId>(.*?)</HostId>");

    private final String endpoint;
    private final OSSPlainTextAKSKCredentialProvider credentials;

    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentials) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentials = credentials;
    }

    public OSSAsyncTask asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback callback) {
        final OSSAsyncTask[] task = new OSSAsyncTask[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                put(task[0], request, callback);
            }
        }, "oss-upload");
        task[0] = new OSSAsyncTask(thread);
        thread.start();
        return task[0];
    }

    private void put(OSSAsyncTask task, PutObjectRequest request, OSSCompletedCallback callback) {
        String resource = "/" + request.bucketName + "/" + request.getObjectKey();
        int status;
        String requestId;
        String body;
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());
            String contentType = "application/octet-stream";
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + resource).openConnection();
            task.setConnection(connection);
            if (task.isCanceled()) {
                throw new IOException("canceled");
            }
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Date", date);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Authorization", "OSS " + credentials.accessKeyId + ":"
                    + sign("PUT\n\n" + contentType + "\n" + date + "\n" + resource));
            OutputStream out = connection.getOutputStream();
            InputStream in = new FileInputStream(request.uploadFilePath);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            status = connection.getResponseCode();
            requestId = connection.getHeaderField("x-oss-request-id");
            InputStream answer = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (answer != null) {
                copy(answer, text);
                answer.close();
            }
            body = text.toString("UTF-8");
            connection.disconnect();
        } catch (Exception e) {
            callback.onFailure(request, new ClientException(task.isCanceled() ? "upload canceled" : e.toString(), e), null);
            return;
        }
        if (status / 100 == 2) {
            callback.onSuccess(request, new PutObjectResult(status, requestId));
        } else {
            callback.onFailure(request, null, new ServiceException(status, find(CODE, body, String.valueOf(status)),
                    requestId, find(HOST_ID, body, null), body));
        }
    }

    private String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(credentials.accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private static String find(Pattern pattern, String text, String otherwise) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : otherwise;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
