/*
 * Shows export progress as a 0–100 bar with a cancel button. However the dialog closes, the
 * dismiss listener that ExportController attaches runs, stopping polling and cancelling the
 * download.
 */
package com.iflytek.uvoice.create.export;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.fastlisten.R;

/**
 * 文件导出等待对话框
 */
public class OutputWaitingDialog extends BaseDialog implements View.OnClickListener {

    private ProgressBar progressBar;
    private View cancelButton;

    public OutputWaitingDialog(Context context) {
        super(context);
    }

    /**
     * Works only after onCreate has run, since progressBar is set there; ExportController shows
     * each new dialog right after creating it, before any progress arrives.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.output_waiting_dialog);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setMax(100);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
    }

}
