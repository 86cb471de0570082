/*
 * Plays a playlist of text segments as streamed synthesized audio, one segment at a time. open()
 * resets state and posts message 1, whose playNext() requests a signature for the current
 * segment's GBK-encoded text. A matching signed response queues SynthRequestTask on a shared
 * single-thread executor, which POSTs the text with the synthesis headers and pushes the returned
 * bytes to the AudioSource chunk by chunk. release() moves to the next segment once no stream is
 * open and nothing is busy. Failures retry the segment up to maxRetries times and then report an
 * error. cancel() stops everything.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.iflytek.common.util.StringUtils;
import com.iflytek.base.util.log.Logger;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.musicplayer.AudioSegment;
import com.iflytek.musicplayer.stream.AudioSource;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.http.request.Works_synth_signRequest;
import com.iflytek.uvoice.http.result.Works_synth_signResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 流式合成播放辅助类
 */
public class StreamAudioPlayer extends AudioSource implements OnRequestResponseListener {

    /**
     * Static, so every player instance shares it, and streaming and stream-closing tasks for all
     * players run one at a time in submission order.
     */
    private static ExecutorService executor = null;

    static {
        executor = Executors.newSingleThreadExecutor();
    }


    /**
     * A segment is tried at most four times: the first three failures each retry it, and the
     * fourth reports the error.
     */
    private int maxRetries = 3;

    /**
     * Written on the handler or caller thread and polled by readStream on the executor thread, so
     * the read loop sees a pause.
     */
    private volatile boolean paused;

    private HttpClient httpClient;

    /**
     * Size of the read buffer, taken from open's bufferSize.
     */
    private int chunkSize;



    /**
     * GBK bytes of the current segment's text, used as the POST body and as the input to the MD5
     * sent with the sign request.
     */
    private byte[] body = null;
    private String url;

    private Context context;

    /**
     * True from scheduling a segment until its stream has been read; release() only advances while
     * this is false.
     */
    private boolean busy;

    private boolean pendingRestart;

    /**
     * Messages are handled on the Looper of the thread that constructs the player.
     */
    private Handler handler = new PlayerHandler(this);

    private ArrayList<AudioSegment> playList;

    /**
     * Position in playList of the segment being synthesized.
     */
    private int index = 0;

    private byte[] buffer;
    InputStream inputStream;

    /**
     * Built by setSynthInfo; while null, no headers are sent and the Authorization update is
     * skipped.
     */
    private HashMap<String, String> headers = null;

    private Works_synth_signRequest request;

    /**
     * Running byte count that prepare and open do not reset, so it accumulates across segments; at
     * the end of a segment it is stored as the next segment's offsetMs.
     */
    private long bytesRead;

    private boolean cancelled;

    /**
     * When positive it overrides playList.size() as the number of segments.
     */
    private int totalCount;

    /**
     * 重试计数
     */
    int retryCount;

    private HttpURLConnection connection;

    private SynthInfo synthInfo;

    public StreamAudioPlayer(Context context) {
        this.context = context;
    }




    /**
     * HTTP 响应
     */
    private void handleResponse(HttpResponse2 response, int errorCode) {

        // A response that arrives while paused, for example after cancel, is dropped.
        if (!isPaused()) {
            // Clearing request makes any later response for it fail the identity check in
            // onRequestResponse.
            cancelSynth();
            // Both network error codes fail with code 0, which goes through the retry path.
            if (errorCode == 1) {
                onFailure(0);
            } else if (errorCode == 2) {
                onFailure(0);
            } else {
                Works_synth_signResult result = (Works_synth_signResult) response;
                if (result.requestSuccess() && result.valid()) {

                    // The Authorization value is replaced for every segment, in the form "md5
                    // ts=<time_stamp>,sign=<sign_text>".
                    if (headers != null) {
                        headers.remove("Authorization");
                        headers.put("Authorization",
                                "md5 ts=" + result.time_stamp + ",sign=" + result.sign_text);
                    }
                    SynthRequestTask task = new SynthRequestTask(this);

                    executor.execute(task);
                } else {
                    onFailure(0);
                }
            }
        }
    }


    private void prepare(String url, int chunkSize) {
        this.url = encodeChinese(url);
        paused = false;
        cancelled = false;
        this.chunkSize = chunkSize;
        // A new buffer is allocated each time the player is opened.
        buffer = new byte[this.chunkSize];
        retryCount = 0;
    }

    private void addHeaders(HttpPost post) {
        if (post != null && headers != null && headers.size() > 0) {
            Iterator<Map.Entry<String, String>> kvs = headers.entrySet().iterator();
            while (kvs.hasNext()) {
                Map.Entry<String, String> kv = kvs.next();
                post.addHeader(kv.getKey(), kv.getValue());
            }
        }
    }

    /**
     * Replaces each ideograph in the range U+4E00 to U+9FA5 with its percent-encoded GBK bytes, so
     * one such character becomes a sequence like %XX%XX. The matcher scans the original string
     * while url is rewritten, so a repeated character is replaced everywhere by its first
     * replaceAll and later matches change nothing.
     */
    private String encodeChinese(String url) {
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(url);
        String str = "";
        while (matcher.find()) {
            str = matcher.group();
            try {
                url = url.replaceAll(str, URLEncoder.encode(str, "gbk"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }


    /**
     * The order matters: pausing first stops readStream and makes later responses and failures
     * ignored, then the stream closes on the executor, the pending sign request is cancelled, the
     * HTTP client is shut down and queued handler messages are dropped.
     */
    private void finish(boolean setCancelled) {
        if (setCancelled) {
            cancelled = true;
        }

        setPaused(true);

        // Only a cancel reports completion; the retry and error paths close the stream without it.
        closeStream(setCancelled);

        cancelSynth();

        shutdownClient();

        // This runs before retry() posts message 2, so the retry message is not removed.
        handler.removeCallbacksAndMessages(null);
    }

    void onFailure(int errorCode) {
        // Failures are ignored while paused, so failures raised while finish tears down a segment
        // do not start another retry.
        if (!isPaused()) {
            busy = false;
            if (!cancelled) {
                retryOrFail(errorCode);
            }
        }
    }


    private void requestSynth(String text) {


        if (StringUtils.isNotEmpty(text)) {
            cancelSynth();
            try {
                body = text.getBytes("gbk");
            } catch (UnsupportedEncodingException e) {
                onFailure(-1);
                return;
            }

            // The signature request carries the MD5 hex of the body; its answer comes back through
            // onRequestResponse.
            request = new Works_synth_signRequest(this, Md5Util.md5Hex(body));
            request.send(context);

        } else {

            // A segment with empty text is skipped: the index advances and message 1 plays the
            // next one with a fresh retry count.
            index++;

            busy = true;

            handler.sendEmptyMessage(1);
        }

    }

    private void closeStream(final boolean complete) {

        CloseStreamTask task = new CloseStreamTask(this);

        // Because the executor is single-threaded, the close runs only after any streamSynth task
        // in progress returns.
        executor.execute(task);
        if (complete) {
            notifyCompleted();
        }

    }



    private void retryOrFail(int errorCode) {
        if (!cancelled) {
            if (retryCount < maxRetries) {

                // finish(false) pauses without notifying completion; playNext unpauses when the
                // retry message arrives.
                finish(false);

                retry();
            } else {
                finish(false);

                notifyError(errorCode);
            }
        }
    }


    final void playNext() {

        // Does nothing when there is no playlist or index has reached the segment count.
        if (playList != null && index < getTotalCount()) {
            busy = true;
            paused = false;
            requestSynth(playList.get(index).text);
        }
    }

    private int getTotalCount() {
        return totalCount > 0 ? totalCount : playList.size();
    }

    private void readStream() {
        int byteCount;
        while (!isPaused()) {
            try {
                // The read blocks on the executor thread, so a pause is only seen between reads.
                byteCount = inputStream.read(buffer);


                if (byteCount != -1) {

                    bytesRead += byteCount;

                    pushData(buffer, byteCount);

                } else {

                    // Example: with 3 segments and index 2, indexCopy is 3, so the last segment
                    // has ended and notifyStopped fires.
                    int indexCopy = index + 1;

                    if (playList != null && indexCopy >= getTotalCount()) {
                        notifyStopped();
                    }

                    if (playList != null && indexCopy >= 0 && indexCopy < playList.size()) {
                        playList.get(indexCopy).offsetMs = bytesRead;
                    }

                    break;
                }
            } catch (IOException e) {
                // There is no break here; in the retry and error paths onFailure calls finish,
                // which pauses the player and ends the loop at its next check.
                onFailure(0);
            } catch (Exception exp) {
                Log.i("StreamAudioPlayer", "HTTP读取数据：异常2, and call break, exp = " + exp.toString());
                onFailure(0);
                break;
            }
        }
    }


    /**
     * 创建一个新的重试请求
     */
    private void retry() {
        // The next message-2 playNext replays the same index without resetting this count.
        ++retryCount;
        busy = true;
        // 发送重试消息
        handler.sendEmptyMessage(2);
    }

    private void cancelSynth() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private void shutdownClient() {


        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
    }

    final void disconnectConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Must be called before accepts(), which dereferences synthInfo. It replaces the whole header
     * map, giving a Synth-Param such as
     * "Vid=<speaker_no>;Volume=<speaking_volumn>;Speed=<speaking_rate>", and Authorization is
     * added at the next signed response.
     */
    public void setSynthInfo(SynthInfo synthInfo) {
        this.synthInfo = synthInfo;


        headers = new HashMap<String, String>();

        String param = String.format(
                "Vid=%1$s;Volume=%2$s;Speed=%3$s",
                synthInfo.speaker_no,
                synthInfo.speaking_volumn,
                synthInfo.speaking_rate);


        headers.put("Synth-Param", param);
        headers.put("Accept", "tts/mp316k1c");
        headers.put("Connection", "Close");
        headers.put("Synth-Encoding", "gbk");
    }

    @Override
    public void open(String url, int bufferSize, boolean isLocal) throws IOException {
        // The URL's ideographs are encoded here; isLocal is not used.
        prepare(url, bufferSize);

        index = 0;
        busy = true;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPlaylistLoaded(ArrayList<AudioSegment> audioSegments) {
        playList = audioSegments;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean accepts(AudioSource source) {

        if (source == null || !(source instanceof StreamAudioPlayer))
            return false;

        return synthInfo.isSame(((StreamAudioPlayer) source).getSynthInfo());
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void stop() {
        cancel();
    }

    @Override
    public void release() {
        // Advances only when no stream is open, no segment is in flight and the player is not
        // paused; any already queued message 1 is removed so the step is not doubled.
        if (inputStream == null && !busy && !isPaused()) {
            busy = true;
            pendingRestart = false;
            ++index;
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    public SynthInfo getSynthInfo() {
        return synthInfo;
    }

    public boolean isPaused() {
        return paused;
    }

    public void cancel() {
        finish(true);
    }


    /**
     * Runs on the executor thread and blocks until the whole segment has been read or has failed.
     */
    public void streamSynth() throws Exception {

        if (body != null && body.length > 0) {
            HttpResponse response = null;
            try {

                HttpEntity ent = new ByteArrayEntity(body);
                ((ByteArrayEntity) ent).setChunked(true);
                // send post

                HttpPost post = new HttpPost(url);

                addHeaders(post);

                post.setEntity(ent);

                httpClient = new DefaultHttpClient();


                // 20-second connect and socket timeouts, so a stalled server surfaces as an
                // exception and a retry.
                httpClient.getParams().setParameter("http.connection.timeout",
                        20000);
                httpClient.getParams().setParameter("http.socket.timeout",
                        20000); // 请求超时和

                response = httpClient.execute(post);

                // Non-200 statuses are thrown and handled by the catch below as a failure with
                // code 0.
                if (response.getStatusLine().getStatusCode() != 200) {// http响应状态码
                    throw new RuntimeException(url + " request failed,http status:" + response.getStatusLine().getStatusCode());
                }
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    inputStream = entity.getContent();

                    if (null == inputStream) {
                        throw (new RuntimeException(String.format(
                                "%s chunked请求返回HttpEntity.getContent对象为空",
                                url)));
                    } else {
                        readStream();
                    }
                } else {
                    throw (new RuntimeException(String.format(
                            "%s chunked请求返回HttpEntity对象为空",
                            url)));
                }

            } catch (Exception e) {

                e.printStackTrace();

                shutdownClient();

                onFailure(0);

            } finally {
                try {
                    if (response != null && inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                } catch (Exception ex) {
                    Logger.log(" 关闭http response异常 ", ex.getMessage());
                }

                httpClient = null;


                // A pending restart schedules the next segment at once instead of marking the
                // player idle.
                if (pendingRestart) {
                    pendingRestart = false;
                    busy = true;
                    handler.sendEmptyMessage(1);
                } else {
                    busy = false;
                }
            }
        } else {
            // An empty body fails with code -1, which also goes through the retry path.
            onFailure(-1);
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int errorCode) {
        // Responses are matched by identity with the current request, so answers to an older or
        // cancelled request are ignored.
        if (response.getHttpRequest() == request) {
            handleResponse(response, errorCode);
        }
    }

}
