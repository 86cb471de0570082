/*
 * Profile editing page that shows the signed-in account's mobile number, with a button that opens
 * the password change screen. That screen is started for result with request code 1. When it
 * returns RESULT_OK, onActivityResult2 posts message 1510 to viewHandler after 200 ms, and
 * handleMessage2 turns that message into a success toast.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;

/**
 * 编辑个人资料页
 **/
public class EditProfile extends BasePresenter implements View.OnClickListener {

    private TextView   accountText;

    private View modifyButton;

    public EditProfile(Context context, Application app, AnimationActivity activity) {
        super(context, app, activity);
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.useraccount_edit_layout, null);

        accountText = (TextView) view.findViewById(R.id.caller);
        modifyButton = view.findViewById(R.id.modify_password);

        // The number is read once when the view is built; nothing else in this class updates the
        // text.
        accountText.setText(UserSession.getInstance().getMobile());
        modifyButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent intent) {
        if(requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // The toast is deferred through the handler instead of being shown directly; 1510 is
            // matched only by handleMessage2 below.
            viewHandler.sendEmptyMessageDelayed(1510, 200);
        }
    }

    @Override
    public void onDialogAction(ControlDialog dialog, int actionId) {

    }

    @Override
    public CharSequence getTitle() {
        return "编辑资料";
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }



	@Override
	public void onClick(View view) {
        if (view == modifyButton) {
            Intent intent = new Intent(activity, ModifyPasswordActivity.class);
            activity.startActivityForResultWithAnim(intent, 1, R.anim.push_left_in, R.anim.push_right_out);
        }
	}
	
	
    @Override
    protected void handleMessage2(Message msg) {
        // Base handling runs first, then only message 1510 is handled here; all others fall
        // through to default.
        super.handleMessage2(msg);

        switch (msg.what) {
            case 1510:
                showToastResId(R.string.modifypassword_success);
                break;
            default:
                break;
        }
    }
}
