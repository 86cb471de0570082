/*
 * Phone-and-password login page. onClick routes taps on the login button, register link,
 * forgot-password link and agreement text. Login validates both fields, sends a UserLoginRequest
 * held in loginRequest and shows a progress dialog; onRequestResponse acts only on a response
 * whose request is that same object. On success the user info is stored in UserSession and the
 * hosting activity closes with RESULT_OK. The register and reset screens are started for result
 * with codes 1 and 2, which onActivityResult2 tells apart.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.common.system.AppUtils;
import com.iflytek.common.util.CharInputFilter;
import com.iflytek.common.utils.KeyboardUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.resources.Analytics;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.config.ApiConfig;
import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.http.user.request.UserLoginRequest;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.user.User_loginResult;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;
import com.iflytek.uvoice.service.UVoiceService;

/**
 * 登录页
 **/
public class LoginPage extends BasePresenter implements View.OnClickListener, OnRequestResponseListener {

    private View loginButton,registerTips, forgetButton;
    private TextView clauseText;
    private EditText   phoneEdit, passwordEdit;

    private UserLoginRequest loginRequest;


    public LoginPage(Context context, Application app, AnimationActivity activity) {
        super(context, app, activity);
        // Logged as soon as the page object is created, before any view exists.
        Analytics.onEvent(context, "login_enter");
    }

    /**
     * 构造访问用户协议网址
     */
    public static String buildProtocolUrl(String baseUrl, Context context) {
        // Returns null for a null or empty base. Otherwise it appends three query parameters: base
        // B gives B?version=V&os=Android&channel=C, with V the app's version name and C the
        // configured channel.
        if (StringUtils.isNotEmpty(baseUrl)) {
            StringBuilder builder = new StringBuilder(baseUrl);
            builder.append("?version=").append(AppUtils.getVersionName(context, context.getPackageName()));
            builder.append("&os=").append("Android");
            builder.append("&channel=").append(ApiConfig.channel);
            return builder.toString();
        }
        return null;
    }


    /**
     * 限制输入文字的长度与内容
     */
    public static void applyInputFilter(Context context, EditText editText) {
        // Replaces any filters already on the field with this single CharInputFilter, built with
        // tips turned off and the given character regex; ModifyPassword reuses it for its three
        // password fields.
        CharInputFilter charInputFilter = new CharInputFilter(editText, context, 3, 20);
        charInputFilter.setTipEnabled(false);
        charInputFilter.setRegex("[^[a-zA-Z0-9],.-_!@#$%&*]");
        editText.setFilters(new InputFilter[]{charInputFilter});
    }

    private void onLoginSuccess(User_loginResult result) {
        // The session is saved before the extended-info request starts and before finish, so by
        // the time the caller sees RESULT_OK the user info is already stored.
        UserSession.getInstance().saveUserInfo(context, result.userInfo);
        UVoiceService.requestUserExtInfo(context);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void startLogin(String caller, String password) {
        // Overwrites any earlier request reference, so a response to the old request no longer
        // matches loginRequest and onRequestResponse ignores it.
        loginRequest = new UserLoginRequest(this, caller, password);
        loginRequest.send(context);
        // The 0 here is the same value onCancel compares the cancelled dialog's id against when
        // deciding to cancel the login.
        showProgress(-1, true, 0);
    }

    /**
     * 拼接协议内容
     */
    private void showProtocolText() {
        String str1 = context.getString(R.string.app_name);
        String str2 = String.format("登录%s表示你同意", str1);
        String str3 = str2 + String.format("《%s服务协议》", str1);
        SpannableString spannableString = new SpannableString(str3);
        // Only the agreement part, from the end of str2 to the end of str3, gets the client color.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.client_color)), str2.length(), str3.length(), 18);
        clauseText.setText(spannableString);

    }
    /**
     * 访问用户协议
     */
    private void openProtocol(){
        AppBaseConfigResult result = DataCache.getAppBaseConfig();
        String URL_PROTO_CONTENT = context.getString(R.string.protocol_url);
        // The bundled URL is the fallback; a non-empty agreement_url from the cached base config
        // takes precedence, and either one gets its query parameters from buildProtocolUrl.
        if (result != null && StringUtils.isNotEmpty(result.agreement_url)) {
            URL_PROTO_CONTENT = result.agreement_url;
        }
        Intent protoIntent = new Intent(activity, CommonH5Activity.class);
        protoIntent.putExtra("link_url", buildProtocolUrl(URL_PROTO_CONTENT, context));
        protoIntent.putExtra("title", context.getString(R.string.user_protocol));
        activity.startActivityWithAnim(protoIntent);
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        // Checks run in order and stop at the first failure, so each tap shows at most one toast.
        String caller = checkPhone();
        if (StringUtils.isEmpty(caller)){
            return;
        }

        String password = checkPassword();
        if (StringUtils.isEmpty(password)){
            return;
        }

        startLogin(caller, password);
        // Logged only after the request has been sent, i.e. when both checks passed.
        Analytics.onEvent(context, "login_confirm");
    }

    /**
     * 检查手机号
     */
    private String checkPhone(){
        String caller = phoneEdit.getText().toString().trim();
        // Only the trimmed length is checked: any 11 characters pass, while 10 or 12 show the
        // toast and return null.
        if (caller == null || caller.length() != 11) {
            showToastResId(R.string.please_input_correct_phonenum);
            return null;
        }
        return caller;
    }

    /**
     * 检查密码
     */
    private String checkPassword(){
        String password = passwordEdit.getText().toString().trim();
        if(StringUtils.isEmpty(password))
        {
            showToastResId(R.string.please_input_password);
            return null;
        }

        // The trimmed password is what gets sent; e.g. "12345" is rejected and "123456" passes.
        if (password.length() < 6) {
            showToastResId(R.string.please_input_enough_password_login);
            return null;
        }

        return password;
    }

    /**
     * 打开注册界面
     */
    private void openRegister(){
        Intent i = new Intent(activity, RegisterActivity.class);
        // onActivityResult2 uses request code 1 to recognise the register screen's result.
        activity.startActivityForResultWithAnim(i, 1, R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 打开忘记密码界面
     */
    private void openResetPassword(){
        Intent i = new Intent(activity, ResetPasswordActivity.class);
        // Request code 2 marks the reset screen's result in onActivityResult2.
        activity.startActivityForResultWithAnim(i, 2, R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * 取消登录请求
     */
    private void cancelLogin() {
        if (loginRequest != null) {
            loginRequest.cancel();
            // Clearing the field makes any late response fail the identity check in
            // onRequestResponse.
            loginRequest = null;
        }
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.login_layout, null);
        phoneEdit = (EditText) view.findViewById(R.id.caller_edit);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        applyInputFilter(context, passwordEdit);
        loginButton = view.findViewById(R.id.loginbtn);
        registerTips = view.findViewById(R.id.registertips);
        forgetButton = view.findViewById(R.id.password_forget);
        clauseText = (TextView)view.findViewById(R.id.clause);

        showProtocolText();

        clauseText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerTips.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        return view;
    }





    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1){
            // If the register page returns login_success true, the user is already logged in and
            // this page closes with RESULT_OK. Otherwise the register message is shown on RESULT_OK.
            if(data != null && data.getBooleanExtra("login_success", false))
            {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else if(resultCode == Activity.RESULT_OK){
                showToastResId(R.string.register_success);
            }
        }else if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            showToastResId(R.string.resetpassword_success);
        }

    }

    @Override
    public void onDialogAction(ControlDialog dialog, int actionId) {

    }

    @Override
    public CharSequence getTitle() {
        return "登录";
    }


    public void focusPhone() {
        KeyboardUtils.showKeyboard(phoneEdit);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ControlDialog mdialog = (ControlDialog)dialog;
        int type = mdialog.getDialogId();

        switch (type){
            // Id 0 is the value startLogin passes to showProgress; other dialog ids are ignored.
            case 0:
                cancelLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(view == loginButton)
        {
            attemptLogin();
        }else if(view == registerTips){
            openRegister();
        }else if(view == forgetButton){
            openResetPassword();
        }else if (view == clauseText){
            openProtocol();
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 response, int errType) {

        // Responses to any other request, including a cancelled or replaced login, are ignored.
        if (response.getHttpRequest() == loginRequest ) {
            dismissProgress();

            // errType 1 and 2 each get their own network toast; any other value is treated as a
            // parsed login result and cast without a check.
            if (errType == 1){
                showToastResId(R.string.network_exception_retry_later);
            }else if (errType == 2){
                showToastResId(R.string.network_timeout);
            } else {
                User_loginResult result = (User_loginResult)response;
                if(result.requestSuccess()) {
                    Analytics.onEvent(context,"login_success");
                    onLoginSuccess(result);
                } else {
                    showToast(result.getMessage());
                }
            }
        }

    }
}
