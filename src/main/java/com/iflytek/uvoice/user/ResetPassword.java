/*
 * Password reset page built on SmsAuthPresenter with sms type "2". The submit button validates
 * phone, SMS code and password through the inherited getters, stopping at the first empty value.
 * It then sends a UserResetPwdRequest kept in resetRequest and shows a progress dialog. Cancel and
 * response callbacks pass through the base class first, then act only on dialog id 1 and on that
 * request. A successful reset closes the activity with RESULT_OK.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.http.user.request.UserResetPwdRequest;
import com.iflytek.uvoice.res.base.AnimationActivity;

/**
 * 重置密码（找回密码）
 **/
public class ResetPassword extends SmsAuthPresenter {
    private UserResetPwdRequest resetRequest;

    public ResetPassword(Context context, Application app, AnimationActivity activity){
        super(context, app, activity);
        // Assigned after the base constructor returns, so the base constructor itself does not see
        // this value.
        smsType = "2";
    }

    private void startReset(String caller, String sms, String password){
        resetRequest = new UserResetPwdRequest(this, caller, sms, password);
        resetRequest.send(context);
        // 1 is the dialog id that onCancel compares against to cancel this reset.
        showProgress(-1, true, 1);
    }
    private void onSendCodeClick() {
        String caller = getPhone();
        if (StringUtils.isEmpty(caller)){
            return;
        }

        String sms = getSmsCode();
        if (StringUtils.isEmpty(sms)){
            return;
        }

        String password = getPassword();
        if (StringUtils.isEmpty(password)){
            return;
        }

        startReset(caller, sms, password);
    }

    private void cancelSmsRequest() {
        if (resetRequest != null) {
            resetRequest.cancel();
            resetRequest = null;
        }
    }
    private void scheduleUiUpdate(){
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDialogAction(ControlDialog dialog, int actionId) {

    }

    @Override
    public CharSequence getTitle() {
        return "重置密码";
    }

    @Override
    public void bindViews() {
        // Adjusts the hints and the submit label for the reset flow.
        phoneEdit.setHint(R.string.caller_edit_hint_resetpassword);
        passwordEdit.setHint(R.string.password_edit_hint_resetpassword);
        submitButton.setText("确定");
    }


    @Override
    public void onSubmitClick() {
        onSendCodeClick();
    }

    @Override
    public void onSmsSent() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The base class handles the dialog first; id 1 then cancels the reset request, and other
        // ids are left to the base.
        super.onCancel(dialog);

        ControlDialog mdialog = (ControlDialog)dialog;
        int type = mdialog.getDialogId();

        switch (type){
            case 1:
                cancelSmsRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int errType) {
        // Every response goes to the base class first; only the one for resetRequest is handled
        // below.
        super.onRequestResponse(response, errType);

        if (response.getHttpRequest() == resetRequest) {
            dismissProgress();

            if (errType == 1){
                showToastResId(R.string.network_exception_retry_later);
            }else if (errType == 2){
                showToastResId(R.string.network_timeout);
            } else {
                // errType values other than 1 and 2 are read as an ApiResult: success finishes via
                // scheduleUiUpdate, and failure shows the server message.
                ApiResult result = (ApiResult)response;
                if (result.requestSuccess()) {
                    scheduleUiUpdate();
                } else {
                    showToast(result.getMessage());
                }
            }
        }
    }
}
