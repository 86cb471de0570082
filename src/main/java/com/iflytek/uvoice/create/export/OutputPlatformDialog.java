/*
 * Offers a share target for an exported link. The two platform buttons report PLATFORM_QQ or
 * PLATFORM_WEIXIN to the listener, the help button opens the export help page, and cancel closes
 * the dialog. Picking a platform leaves the dialog open; the controller closes it after a
 * successful share.
 */
package com.iflytek.uvoice.create.export;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.user.LoginPage;

public class OutputPlatformDialog extends BaseDialog implements View.OnClickListener {

    private View qqButton;
    private View wxButton;
    private View cancelButton;
    private PlatformSelectListener listener;
    private View helpButton;

    public OutputPlatformDialog(Context context, PlatformSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            // Uses cancel() rather than dismiss(), so any cancel listener also runs before the
            // dialog closes.
            cancel();
        } else if (v == qqButton) {
            if (listener != null) {
                listener.onPlatformSelected(PlatformSelectListener.PLATFORM_QQ);
            }
        } else if (v == helpButton) {
            // Opens CommonH5Activity with the help_url_export URL passed through
            // LoginPage.buildProtocolUrl, the export_help title and extras for a right-hand action
            // labelled "反馈". This dialog itself stays open.
            Intent intent = new Intent(getContext(), CommonH5Activity.class);
            String url = getContext().getString(R.string.help_url_export);
            url = LoginPage.buildProtocolUrl(url, getContext());
            intent.putExtra("link_url", url);
            intent.putExtra("title", getContext().getString(R.string.export_help));
            intent.putExtra("right_action", 2);
            intent.putExtra("righttv_text", "反馈");
            getContext().startActivity(intent);
        } else if (v == wxButton) {
            if (listener != null) {
                listener.onPlatformSelected(PlatformSelectListener.PLATFORM_WEIXIN);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.output_platform_dialog);
        qqButton = findViewById(R.id.output_qq);
        wxButton = findViewById(R.id.output_wx);
        helpButton = findViewById(R.id.help);
        cancelButton = findViewById(R.id.cancel);
        helpButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Callback for the chosen platform; its two constants are the only values this dialog sends.
     */
    public interface PlatformSelectListener {

        public static final int PLATFORM_QQ = 1;
        public static final int PLATFORM_WEIXIN = 2;

        public void onPlatformSelected(int platform);
    }

}
