/*
 * Password change page for the signed-in account. Every edit in the old, new and confirm fields
 * runs afterTextChanged. That enables the confirm button and attaches the click listener only
 * while isInputValid holds, and greys the button out otherwise. A click compares the new and
 * confirm values, then sends a UserUpdatePwdRequest kept in passwordRequest. onRequestResponse
 * reacts only to that request, and on success closes the activity with RESULT_OK.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.http.user.request.UserUpdatePwdRequest;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;

/**
 * 修改密码页
 **/
public class ModifyPassword extends BasePresenter implements TextWatcher, View.OnClickListener, OnRequestResponseListener {

	private TextView titleText;
	private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	private View confirmButton;
	private UserUpdatePwdRequest passwordRequest;

	public ModifyPassword(Context context, Application app, AnimationActivity activity) {
		super(context, app, activity);
	}

	@Override
	public void	afterTextChanged(Editable s){
		// Clickability and the listener are toggled together, so in an invalid state the button
		// has no click handling at all.
		if (isInputValid()) {
			confirmButton.setBackgroundResource(R.drawable.play_create_bg);
			confirmButton.setClickable(true);
			confirmButton.setOnClickListener(this);
		} else {
			confirmButton.setBackgroundResource(R.drawable.confirm_gray_bg);
			confirmButton.setClickable(false);
			confirmButton.setOnClickListener(null);
		}
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onDialogAction(ControlDialog dialog, int actionId) {

	}

	@Override
	protected View createView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.modify_password_layout, null);
		titleText = (TextView) view.findViewById(R.id.caller);
		oldPasswordEdit = (EditText) view.findViewById(R.id.old_password);
		newPasswordEdit = (EditText) view.findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) view.findViewById(R.id.confirm_password);
		confirmButton = view.findViewById(R.id.confirmbtn);
		// The button stays disabled and without a listener until the first text change, because
		// the listener is set only in afterTextChanged.
		confirmButton.setClickable(false);
		oldPasswordEdit.addTextChangedListener(this);
		newPasswordEdit.addTextChangedListener(this);
		confirmPasswordEdit.addTextChangedListener(this);

		// Same filter as the login password field, applied to all three inputs.
		LoginPage.applyInputFilter(context, oldPasswordEdit);
		LoginPage.applyInputFilter(context, newPasswordEdit);
		LoginPage.applyInputFilter(context, confirmPasswordEdit);
		titleText.setText(String.format("账号：%s", UserSession.getInstance().getMobile()));
		return view;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public CharSequence getTitle() {
		return activity.getString(R.string.modify_password);
	}

	private void onCommitClick() {
		// Unlike LoginPage, the values are not trimmed, so leading or trailing spaces are part of
		// the sent passwords and of the equality check.
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		String newPasswordAgain = confirmPasswordEdit.getText().toString();
		// A mismatch only shows a toast and sends nothing; e.g. "abcdef" against "abcdeg" stops
		// here.
		if (!newPassword.equals(newPasswordAgain))
			showToastResId(R.string.newpassword_different);
		else {
			// Any still-pending earlier request is cancelled first, so only the newest one is
			// tracked.
			cancelLoginRequest();
			passwordRequest = new UserUpdatePwdRequest(this, oldPassword, newPassword);
			passwordRequest.send(context);
			showProgress(-1, false, 0);
		}
	}

	private boolean isInputValid() {
		String old = oldPasswordEdit.getText().toString();
		String newer = newPasswordEdit.getText().toString();
		String newerAg = confirmPasswordEdit.getText().toString();

		if (StringUtils.isEmpty(old) ||
				StringUtils.isEmpty(newer) ||
				StringUtils.isEmpty(newerAg)){
			return false;
		}

		// Each field needs at least 6 characters, so lengths 6, 6 and 5 still give false; whether
		// new and confirm are equal is checked later, on click.
		if (old.length() < 6 || newer.length() < 6 || newerAg.length() < 6) {
			return false;
		}
		return true;
	}

	private void cancelLoginRequest() {
		if (passwordRequest != null) {
			passwordRequest.cancel();
			passwordRequest = null;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onClick(View view) {
		if (view == confirmButton) {
			onCommitClick();
		}
	}

	@Override
	public void onRequestResponse(HttpResponse2 response, int errType) {
		// Only the tracked request is handled; errType 1 and 2 map to network toasts, and anything
		// else is cast to ApiResult, whose message is shown on failure.
		if (response.getHttpRequest() == passwordRequest) {
			dismissProgress();

			if (errType == 1){
				showToastResId(R.string.network_exception_retry_later);
			}else if (errType == 2){
				showToastResId(R.string.network_timeout);
			} else {
				ApiResult result = (ApiResult)response;
				if (result.requestSuccess()) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					showToast(result.getMessage());
				}
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}
}
