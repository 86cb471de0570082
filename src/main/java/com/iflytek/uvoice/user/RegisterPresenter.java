/*
 * Registration form built on SmsAuthPresenter's phone, SMS-code and password fields. Submitting
 * validates the three fields, sends a UserRegisterRequest under progress dialog id 1, and keeps
 * the phone and password so a successful registration is followed by an automatic
 * UserLoginRequest. Responses are matched by request identity. A successful login saves the user
 * info, requests ext info and finishes with RESULT_OK plus a "login_success" extra. A failed or
 * broken login still finishes with RESULT_OK, but without the extra and without saving a session.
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
import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.resources.Analytics;
import com.iflytek.uvoice.http.result.user.User_loginResult;
import com.iflytek.uvoice.http.result.user.User_registerResult;
import com.iflytek.uvoice.http.user.request.UserLoginRequest;
import com.iflytek.uvoice.http.user.request.UserRegisterRequest;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.service.UVoiceService;

/**
 * 注册
 *
 */
public class RegisterPresenter extends SmsAuthPresenter {
    private UserRegisterRequest registerRequest;
    private UserLoginRequest loginRequest;
    /**
     * Copied when registration is sent so the later register response can reuse them for the
     * automatic login.
     */
    private String phone;
    private String password;

    /**
     * smsType "1" is the SMS type sent by the base class's code request for this form.
     */
    public RegisterPresenter(Context context, Application app,
            AnimationActivity activity) {
        super(context, app, activity);
        smsType = "1";
        Analytics.onEvent(context, "register_enter");
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess(User_loginResult result) {
            // The session is saved before finishing, so the caller already sees a logged-in
            // UserSession when it handles RESULT_OK. The extra distinguishes this path from
            // finishWithOk.
            UserSession.getInstance().saveUserInfo(context, result.userInfo);
            UVoiceService.requestUserExtInfo(context);
            Intent intent = new Intent();
            intent.putExtra("login_success", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
    }

    /**
     * 注册成功后登录
     */
    private void requestLogin(String phone, String password) {
            // No new progress dialog is opened: the one shown by requestRegister stays up until
            // the login response dismisses it.
            loginRequest = new UserLoginRequest(this, phone, password);
            loginRequest.send(context);
    }

    /**
     * 请求注册
     */
    private void requestRegister(String caller, String code, String password) {
            this.phone = caller;
            this.password = password;
            registerRequest = new UserRegisterRequest(this, caller, code, password);
            registerRequest.send(context);
            // The dialog id 1 matches the case in onCancel that calls cancelRegisterRequest, so
            // cancelling the dialog cancels this request.
            showProgress(-1, true, 1);
    }

    /**
     * 用户提交注册信息
     */
    private void submitRegister() {
            // Each getter shows its own toast when the input is invalid, so the first bad field
            // stops submission with one message.
            String caller = getPhone();
            if (StringUtils.isEmpty(caller)) {
                return;
            }

            String code = getSmsCode();
            if (StringUtils.isEmpty(code)) {
                return;
            }

            String password = getPassword();
            if (StringUtils.isEmpty(password)) {
                return;
            }

            requestRegister(caller, code, password);

            // The confirm event is recorded only after all three fields passed and the request was
            // sent.
            Analytics.onEvent(context, "register_confirm");
    }

    private void cancelRegisterRequest() {
        // Nulling the reference means a late response no longer matches registerRequest in
        // onRequestResponse.
        if (registerRequest != null) {
            registerRequest.cancel();
            registerRequest = null;
        }
    }

    private void cancelLoginRequest() {
        if (loginRequest != null) {
            loginRequest.cancel();
            loginRequest = null;
        }
    }

    /**
     * RESULT_OK without the "login_success" extra: the account was registered but the automatic
     * login did not succeed.
     */
    private void finishWithOk() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * activity返回
     */
    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDialogAction(ControlDialog dialog, int which) {

    }

    /**
     * 获取标题文字内容
     */
    @Override
    public CharSequence getTitle() {
        return "注册";
    }

    /**
     * 绑定控件
     */
    @Override
    public void bindViews() {
        phoneEdit.setHint(R.string.caller_edit_hint_register);
        passwordEdit.setHint(R.string.password_edit_hint_register);
        submitButton.setText("注册");
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onSubmitClick() {
        submitRegister();
    }

    /**
     * 获取验证码
     */
    @Override
    public void onSmsSent() {
        Analytics.onEvent(context, "register_sendcode");
    }

    /**
     * The base class handles dialog id 0, the SMS request; this override adds id 1, the
     * registration request.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        switch (((ControlDialog) dialog).getDialogId()) {
        case 1:
            cancelRegisterRequest();
            break;
        default:
            break;
        }
    }

    /**
     * HTTP异步请求返回结果处理
     */
    @Override
    public void onRequestResponse(HttpResponse2 response, int reason) {
        // The base call handles the SMS response; the identity checks below pick out this class's
        // own requests. reason 1 is a network error, 2 a timeout, and otherwise the response is
        // the parsed result.
        super.onRequestResponse(response, reason);
        if (response.getHttpRequest() == registerRequest) {
            if (reason == 1) {
                dismissProgress();
                showToastResId(R.string.network_exception_retry_later);
            } else if (reason == 2) {
                dismissProgress();
                showToastResId(R.string.network_timeout);
            } else {
                User_registerResult result = (User_registerResult) response;
                if (result.requestSuccess()) {
                    Analytics.onEvent(context, "register_success");
                    // Progress is left showing across the chained login; credentials come from the
                    // fields saved in requestRegister.
                    requestLogin(phone, password);
                } else {
                    dismissProgress();
                    showToast(result.getMessage());
                }
            }
        } else if (response.getHttpRequest() == loginRequest) {
            // Every login outcome closes the screen with RESULT_OK because the account already
            // exists; only a successful login also saves the session.
            dismissProgress();
                cancelLoginRequest();
            if (reason == 0) {
                User_loginResult result = (User_loginResult) response;
                if (result.requestSuccess()) {
                    Analytics.onEvent(context, "register_login_success");
                    onLoginSuccess(result);
                } else {
                    finishWithOk();
                }
            } else {
                finishWithOk();
            }
        }
    }
}
