/*
 * Asks whether a work should be exported as a file (TYPE_FILE) or as a link (TYPE_LINK) and passes
 * the choice to the listener. The file and link buttons close the dialog before calling back, so
 * the listener's next step starts with this dialog already dismissed. Help opens the export help
 * page and leaves the dialog open. Cancel only closes it.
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

public class OutputTypeDialog extends BaseDialog implements View.OnClickListener {

    private View fileButton;
    private View linkButton;
    private View cancelButton;
    private OutputTypeListener listener;
    private View helpButton;

    public OutputTypeDialog(Context context, OutputTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == fileButton) {
            dismiss();
            if (listener != null) {
                listener.onTypeSelected(OutputTypeListener.TYPE_FILE);
            }
        } else if (v == linkButton) {
            dismiss();
            if (listener != null) {
                listener.onTypeSelected(OutputTypeListener.TYPE_LINK);
            }
        } else if (v == helpButton) {
            // Same help intent as OutputPlatformDialog: the help_url_export URL goes through
            // LoginPage.buildProtocolUrl and is sent with a title, right_action 2 and a "反馈"
            // label.
            Intent intent = new Intent(getContext(), CommonH5Activity.class);
            String url = getContext().getString(R.string.help_url_export);
            url = LoginPage.buildProtocolUrl(url, getContext());
            intent.putExtra("link_url", url);
            intent.putExtra("title", getContext().getString(R.string.export_help));
            intent.putExtra("right_action", 2);
            intent.putExtra("righttv_text", "反馈");
            getContext().startActivity(intent);
        } else if (v == cancelButton) {
            // Closes without calling the listener, so no export starts.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.output_type_dialog);
        fileButton = findViewById(R.id.output_file);
        linkButton = findViewById(R.id.output_link);
        helpButton = findViewById(R.id.help);
        cancelButton = findViewById(R.id.cancel);
        helpButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        fileButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Receives the chosen output type; only TYPE_FILE and TYPE_LINK are ever sent.
     */
    public interface OutputTypeListener {

        public static final int TYPE_FILE = 1;
        public static final int TYPE_LINK = 2;

        public void onTypeSelected(int type);
    }

}
