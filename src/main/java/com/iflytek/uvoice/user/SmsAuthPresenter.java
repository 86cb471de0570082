/*
 * Shared base for forms with phone, SMS-code and password fields. createView inflates the layout,
 * wires the send-code and submit clicks, then calls the subclass's bindViews. Send-code validates
 * the phone, sends a UserSendSmsRequest with smsType under progress dialog id 0, and calls
 * onSmsSent right away without waiting for the response. A successful response starts a 60-second
 * countdown on a Timer whose ticks are posted to viewHandler. Subclasses implement bindViews,
 * onSubmitClick and onSmsSent, and read input through getPhone, getSmsCode and getPassword, which
 * toast and return null on invalid input.
 */
package com.iflytek.uvoice.user;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.http.user.request.UserSendSmsRequest;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证
 *
 */
public abstract class SmsAuthPresenter extends BasePresenter implements
        View.OnClickListener, OnRequestResponseListener {
    protected EditText phoneEdit;
    protected EditText codeEdit;
    protected TextView sendCodeButton;
    protected EditText passwordEdit;
    protected TextView submitButton;
    protected Timer countdownTimer;
    /**
     * Countdown value, reset to 60 by every startCountdown.
     */
    int countdownSeconds = 60;
    /**
     * Sent with each code request; subclasses set it in their constructor.
     */
    protected String smsType = "1";
    private UserSendSmsRequest smsRequest;
    private TimerTask countdownTask;

    public SmsAuthPresenter(Context context, Application app,
            AnimationActivity activity) {
        super(context, app, activity);
    }

    /**
     * 点击获取验证码时发送请求
     */
    private void requestSmsCode(String phone) {
        // Any earlier request is cancelled first, so only the newest response can match smsRequest
        // in onRequestResponse.
        cancelSmsRequest();
        smsRequest = new UserSendSmsRequest(this, phone, smsType);
        smsRequest.send(context);
        // Dialog id 0 is the case onCancel maps to cancelSmsRequest.
        showProgress(-1, true, 0);
    }

    /**
     * 点击获取验证码
     */
    private void onSendCodeClick() {
        // getPhone has already toasted when it returns null. onSmsSent runs once the request is
        // sent, whatever the later outcome.
        String phone = getPhone();
        if (phone != null) {
            requestSmsCode(phone);
            onSmsSent();
        }
    }

    private void cancelSmsRequest() {
        if (smsRequest != null) {
            smsRequest.cancel();
            smsRequest = null;
        }
    }

    private void scheduleUiUpdate() {
        viewHandler.post(new CountdownRunnable(this));
    }

    /**
     * Lets code outside the instance, such as a timer task, request a UI update. Timer runs its
     * tasks on its own thread, so view changes go through viewHandler.
     */
    static void tickCountdown(SmsAuthPresenter presenter) {
        presenter.scheduleUiUpdate();
    }

    /**
     * Clears any earlier code and disables the button until stopCountdown. The first tick runs
     * immediately (delay 0), then one runs every 1000 ms.
     */
    private void startCountdown() {
        codeEdit.setText("");
        sendCodeButton.setClickable(false);
        countdownSeconds = 60;
        countdownTimer = new Timer();
        countdownTask = new CountdownTimerTask(this);
        countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    /**
     * Also called when the SMS request fails, restoring "重新获取" and clickability. A cancelled Timer
     * cannot be rescheduled, which is why startCountdown always builds a new one.
     */
    final void stopCountdown() {
        sendCodeButton.setText("重新获取");
        sendCodeButton.setClickable(true);
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * bindViews runs last, after every field is assigned, so subclass overrides can set hints and
     * labels on non-null views.
     */
    @Override
    protected View createView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.register_layout, null);
        phoneEdit = (EditText) view.findViewById(R.id.caller_edit);
        codeEdit = (EditText) view.findViewById(R.id.smscode_edit);
        sendCodeButton = (TextView) view.findViewById(R.id.sendsmscode);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        LoginPage.applyInputFilter(context, passwordEdit);
        submitButton = (TextView) view.findViewById(R.id.regitserbtn);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bindViews();
        return view;
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int which) {
    }

    public abstract void bindViews();

    public abstract void onSubmitClick();

    /**
     * Accepts exactly 11 characters after trimming, with no digit check. For example, a
     * 10-character entry toasts and returns null, while any 11 characters pass.
     */
    protected String getPhone() {
        String phone = phoneEdit.getText().toString().trim();
        if (phone == null || phone.length() != 11) {
            showToastResId(R.string.please_input_correct_phonenum);
            return null;
        }
        return phone;
    }

    protected String getSmsCode() {
        String code = codeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showToastResId(R.string.please_input_correct_randomcode);
            return null;
        }
        return code;
    }

    /**
     * Needs at least 6 characters after trimming; for example, " abc12 " trims to 5 characters and
     * is rejected with the "not enough" toast.
     */
    protected String getPassword() {
        String password = passwordEdit.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            showToastResId(R.string.please_set_password);
            return null;
        }
        if (password.length() < 6) {
            showToastResId(R.string.please_input_enough_password_set);
            return null;
        }
        return password;
    }

    public abstract void onSmsSent();

    /**
     * Subclasses call this first and add their own dialog ids; here id 0 cancels the pending SMS
     * request.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        switch (((ControlDialog) dialog).getDialogId()) {
        case 0:
            cancelSmsRequest();
            break;
        default:
            break;
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            onSubmitClick();
        } else if (v == sendCodeButton) {
            onSendCodeClick();
        }
    }

    /**
     * HTTP异步请求返回结果处理
     */
    @Override
    public void onRequestResponse(HttpResponse2 response, int reason) {
        // Only the SMS request is handled here; subclasses call super and then check their own
        // requests. Progress is dismissed for every outcome. reason 1 is a network error, 2 a
        // timeout, and otherwise the response is read as an ApiResult. A failure calls
        // stopCountdown so the user can request again.
        if (response.getHttpRequest() == smsRequest) {
            dismissProgress();
            if (reason == 1) {
                showToastResId(R.string.network_exception_retry_later);
            } else if (reason == 2) {
                showToastResId(R.string.network_timeout);
            } else {
                ApiResult result = (ApiResult) response;
                if (result.requestSuccess()) {
                    showToastResId(R.string.sendsmscode_success);
                    startCountdown();
                } else {
                    showToast(result.getMessage());
                    stopCountdown();
                }
            }
        }
    }
}
