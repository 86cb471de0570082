package com.iflytek.uvoice.helper;

import android.content.Context;

import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.http.request.SpeakersQryRequest;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;

/**
 * 查询主播列表的第一页并缓存（1 虚拟主播，2 真人主播），再通知监听（可为 null）
 */
public class SpeakerQueryHelper implements OnRequestResponseListener {

    public interface OnSpeakerQueryListener {
        void onSpeakerQueryResult(SpeakersQryByCategResult result, int code);
    }

    private final OnSpeakerQueryListener listener;

    private SpeakersQryRequest request;

    private String speakerType;

    public SpeakerQueryHelper(OnSpeakerQueryListener listener) {
        this.listener = listener;
    }

    public void query(Context context, String speakerType, String categoryId) {
        cancel();
        this.speakerType = speakerType;
        request = new SpeakersQryRequest(this, speakerType, categoryId, 0, 20, true);
        request.send(context);
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int code) {
        request = null;
        SpeakersQryByCategResult result = (SpeakersQryByCategResult) response;
        if (code == 0 && result.requestSuccess()) {
            if ("2".equals(speakerType)) {
                DataCache.saveRealAnchorList(result);
            } else {
                DataCache.saveVirtualAnchorList(result);
            }
        }
        if (listener != null) {
            listener.onSpeakerQueryResult(result, code);
        }
    }
}
