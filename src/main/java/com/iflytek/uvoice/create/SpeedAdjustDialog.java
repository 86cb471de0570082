/*
 * Presents a three-position speech-rate picker: a seek bar whose 0–100 range is snapped to 0, 50
 * or 100, which map to SynthInfo.RATE__500, 0 and SynthInfo.RATE_500. The rate passed to the
 * constructor places the thumb in onCreate. Each user move reports the snapped rate to the
 * SpeedChangeListener and queues a delayed message on the handler built in the constructor.
 */
package com.iflytek.uvoice.create;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.fastlisten.R;

/**
 * 语速调节对话框
 */
public class SpeedAdjustDialog extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private View cancelButton;
    private SeekBar seekBar;
    /**
     * Rate given by the caller and read only in onCreate to place the thumb; a value other than
     * the three known ones leaves the bar at its layout default.
     */
    private int rate;
    private Handler handler;
    private SpeedChangeListener listener;

    public SpeedAdjustDialog(Context context, int rate, SpeedChangeListener listener) {
        super(context);
        handler = new DismissHandler(this);
        this.listener = listener;
        this.rate = rate;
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
        setContentView(R.layout.dialog_speedadjust);
        cancelButton = findViewById(R.id.txt_cancle);
        cancelButton.setOnClickListener(this);

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        // Reverse of the snapping below: RATE__500 sits at 0, rate 0 at the middle stop 50, and
        // RATE_500 at 100.
        if (rate == SynthInfo.RATE__500) {
            seekBar.setProgress(0);
        } else if (rate == 0) {
            seekBar.setProgress(50);
        } else if (rate == SynthInfo.RATE_500) {
            seekBar.setProgress(100);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Snaps any position to one of three stops: below 33 goes to 0, above 66 goes to 100, and
        // 33 through 66 goes to 50. For example, a drag to 70 lands on 100 and reports RATE_500.
        // Only user moves (fromUser) notify the listener, so the setProgress calls made here do
        // not report a second time.
        if (progress < 33) {
            seekBar.setProgress(0);
            if (fromUser) {
                if (listener != null) {
                    listener.onRateChanged(SynthInfo.RATE__500);
                }
                // Removing any pending message 0 before posting restarts the 500 ms delay, so a
                // quick series of moves leaves one message, for the last move.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
            }
        } else if (progress > 66) {
            seekBar.setProgress(100);
            if (fromUser) {
                if (listener != null) {
                    listener.onRateChanged(SynthInfo.RATE_500);
                }
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
            }
        } else {
            seekBar.setProgress(50);
            if (fromUser) {
                if (listener != null) {
                    listener.onRateChanged(0);
                }
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Receives the snapped rate each time the user moves the bar.
     */
    public interface SpeedChangeListener {
        public void onRateChanged(int newRate);
    }

}
