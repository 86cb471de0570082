/*
 * Polls the server for one work until its synthesis has finished, using the PollingPayHelper
 * machinery to issue one request per poll and reporting progress or the final result to the
 * listener.
 */
package com.iflytek.uvoice.create.export;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.http.BaseRequest;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.helper.pay.PollingPayHelper;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;
import com.iflytek.uvoice.http.user.request.UserWorksQrySingleRequest;

/**
 * 作品合成轮询Helper
 */
public class WorksPollingHelper extends PollingPayHelper {

    public String worksId;

    public WorksPollingHelper(String worksId) {
        this.worksId = worksId;
        // The retry limit is raised to Integer.MAX_VALUE; in this package polling is ended by the
        // controller's stopPolling after a result, network error or timeout, or when the waiting
        // dialog closes.
        setMaxRetries(Integer.MAX_VALUE);
    }

    @Override
    public BaseRequest createRequest() {
        // Each poll queries the single work by worksId, with this helper as the request's
        // listener.
        return new UserWorksQrySingleRequest(this, worksId);
    }

    @Override
    public boolean checkResult(ApiResult apiResult) {
        User_works_qry_singleResult resp = (User_works_qry_singleResult) apiResult;
        // Finished means the work record exists, synthSuccess is true and audio_url is non-empty.
        // Only then does the listener get onResult; every other response, including one with no
        // work record, reports percent and remaining_time as progress.
        boolean success = resp.user_works != null && resp.user_works.synthSuccess()
                && StringUtils.isNotEmpty(resp.user_works.audio_url);
        if (success) {
            if (listener != null) {
                listener.onResult(resp, this);
            }
        } else {
            if (listener != null) {
                listener.onProgress(resp.percent, resp.remaining_time);
            }
        }
        return success;
    }

}
