/*
 * Collects feedback text and an optional contact, then sends them as one AppFeedbackRequest.
 * createView builds the two inputs, filling the contact from the session when the user is logged
 * in. submit checks the content and calls sendFeedback, which replaces any request already running
 * and shows progress. onRequestResponse acts only on the response of the current request. Success
 * returns RESULT_OK to the caller and finishes the activity, and every other outcome shows a toast
 * while the form stays open.
 */
package com.iflytek.uvoice.user.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.iflytek.common.util.CharInputFilter;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.fastlisten.R;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.http.request.AppFeedbackRequest;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;

public class FeedbackPage extends BasePresenter implements OnRequestResponseListener {
	private EditText contentEdit;
	private EditText contactEdit;
	private AppFeedbackRequest request;
	
	public FeedbackPage(Context context, Application app,
			AnimationActivity activity) {
		super(context, app, activity);
	}

	private void sendFeedback(String content, String contact) {
		// Cancelling first means only one request is outstanding. The response check in
		// onRequestResponse then ignores replies to a replaced request.
		cancelRequest();
		request = new AppFeedbackRequest(this, content, contact);
		request.send(context);
		// The progress indicator gets 30*1000 = 30000 as its first argument, and it is dismissed
		// in onRequestResponse.
		showProgress(30*1000, true, 0);
	}

	private void cancelRequest() {
		if (request != null) {
			request.cancel();
			request = null;
		}
	}
	
	@Override
	protected View createView() {
		View view = LayoutInflater.from(context).inflate(R.layout.feedback_layout, null);
		contentEdit = (EditText) view.findViewById(R.id.contentedit);
		contactEdit = (EditText) view.findViewById(R.id.contactsedit);
		CharInputFilter filter = new CharInputFilter(contentEdit, activity, 1, 100);
		filter.setTipEnabled(false);
		contentEdit.requestFocus();
		// The filter is built with the arguments 1 and 100, and its tip is switched off.
		contentEdit.setFilters(new InputFilter[]{filter});
		
		UserSession session = UserSession.getInstance();
		if (session.isLoggedIn()) {
			// The contact is prefilled only for a logged-in session, and a logged-out user starts
			// with it blank.
			contactEdit.setText(session.getContact());
		}
		
		return view;
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public CharSequence getTitle() {
		return activity.getString(R.string.settings_feedback);
	}

	public void submit() {
		String content = contentEdit.getText().toString();
		String contact = contactEdit.getText().toString();
		// Only the content is required. An empty contact is still sent.
		if (StringUtils.isEmpty((CharSequence) content) ) {
			showToastResId(R.string.feedback_empty_tips);
		} else {
			sendFeedback(content, contact);
		}
	}

	@Override
	public void onRequestResponse(HttpResponse2 response, int code) {
		// A reply to a request that has since been replaced is dropped, and it leaves the progress
		// indicator alone.
		if (response.getHttpRequest() == request) {
			dismissProgress();
			if (code == 1) {
				// network exception
				showToastResId(R.string.network_exception_retry_later);
			} else if (code == 2) {
				// network timeout
				showToastResId(R.string.network_timeout);
			} else {
				// Codes other than 1 and 2 are treated as a completed call, so the response is
				// read as an ApiResult.
				ApiResult result = (ApiResult)response;
				if (result.requestSuccess()) {
					if (activity != null) {
						// SettingsPage started this screen with request code 1 and watches for
						// RESULT_OK to show its success toast.
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				} else {
					// On failure the server's message is shown and the form stays open for a
					// retry.
					showToast(result.getMessage());
				}
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onDialogAction(ControlDialog dialog, int which) {
		
	}
}
