/*
 * Asks the server whether the app needs an upgrade. performCheck sends the request with this
 * object as listener, and onRequestResponse maps the answer. Network errors with codes 1 and 2,
 * and unsuccessful results, only show a toast, which silent mode suppresses. A successful result
 * is stored on the app helper and passed to the callback, if one is set, together with the upgrade
 * type, url, tips and target version.
 */
package com.iflytek.uvoice.helper;

import android.content.Context;
import android.widget.Toast;

import com.iflytek.fastlisten.R;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.UVoiceApplication;
import com.iflytek.uvoice.http.request.config.App_upgradeRequest;
import com.iflytek.uvoice.http.result.config.App_upgradeResult;

public class UpgradeChecker extends com.iflytek.update.UpdateChecker implements OnRequestResponseListener {


    private App_upgradeRequest upgradeRequest;
    /**
     * Suppresses toasts and is also forwarded to the callback with the result.
     */
    private boolean silent;

    public UpgradeChecker(Context context, boolean silent) {
        this.context = context;
        this.silent = silent;
    }

    private Context context;

    private void showToast(String text) {
        if (!silent) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void performCheck() {
        // Each call replaces the stored request; responses are not matched against it.
        upgradeRequest = new App_upgradeRequest(this);
        upgradeRequest.send(context);
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int errorCode) {

        // Stays 0 for any is_need_upgrade other than 1 or 2; those two values are passed through
        // unchanged.
        int updateType = 0;

        if (errorCode == 1)
            showToast(context.getString(R.string.network_exception_retry_later));
        else if (errorCode == 2) {
            showToast(context.getString(R.string.network_exception_retry_later));
        } else {

            App_upgradeResult rs = (App_upgradeResult) response;
            if (rs.requestSuccess()) {
                switch (rs.is_need_upgrade) {
                    case 1:
                        updateType = 1;
                        break;
                    case 2:
                        updateType = 2;
                        break;
                    default:
                        break;
                }
                // update helper
                UVoiceApplication.getInstance().getAppHelper().upgradeResult = rs;
                // The result is stored even when no callback is set.
                if(callback != null) {
                    callback.onCheckResult(silent, updateType,  rs.url, rs.tips, rs.target_version_no);
                }
            } else {
                showToast(rs.getMessage());
            }
        }
    }

}
