/*
 * Shows the paid order's summary and polls the synthesis of the work through WorksPollingHelper.
 * Its buttons start an export through ExportController, jump to the user's works, or close the
 * screen with RESULT_OK. onCreate loads the order and the work id from the arguments before
 * createContentView binds them and starts polling. onDestroy stops the poller and releases the
 * export controller.
 */
package com.iflytek.uvoice.create.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.StringUtils;
import com.iflytek.image.ImageLoader;
import com.iflytek.domain.bean.PayOrderSpeaker;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.create.export.ExportController;
import com.iflytek.uvoice.create.export.WorksPollingHelper;
import com.iflytek.uvoice.helper.SwitchState;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.res.HometabActivity;
import com.iflytek.uvoice.res.base.BaseFragment;
import com.iflytek.uvoice.user.MyWorksActivity;

public class PayOrderSuccessFragment extends BaseFragment implements View.OnClickListener
{
    View outputWorksButton;

    private View goMyWorkButton;
    private View continueCreateButton;

    private TextView orderNameView;

    private SimpleDraweeView speakerHeader;
    private TextView speakerNameView;
    private TextView wordsNumberView;

    private Pay_order_genResult payOrderResult;
    private String workId;
    /**
     * Created on the first start and kept until releaseWorkTask; it polls the work named by
     * workId.
     */
    private WorksPollingHelper workTask;

    ProgressBar progressBar;
    TextView percentView;
    TextView tipView;
    TextView totalTimeView;

    /**
     * Export task id passed to ExportController.show together with workId.
     */
    String outputTaskId;

    private ExportController outputRequest;

    private void bindOrderInfo()
    {
        // Each part is bound only when its data is present; otherwise the layout's defaults
        // remain.
        if (payOrderResult != null && payOrderResult.payOrder != null &&
                payOrderResult.payOrder.order_name != null)
        {
            orderNameView.setText(payOrderResult.payOrder.order_name);
        }

        if (payOrderResult != null && payOrderResult.payOrderSpeakers != null &&
                payOrderResult.speakersSize() > 0)
        {
            PayOrderSpeaker speaker = payOrderResult.getSpeaker(0);

            String speakerName = speaker.speaker_name;
            String speakerPoster = speaker.speaker_poster;
            String wordsNumber = speaker.total_words;

            speakerNameView.setText(speakerName);
            // Example: total_words "1200" gives 字数: 1200字.
            wordsNumberView.setText(String.format("字数: %s字", wordsNumber));

            if (StringUtils.isNotEmpty(speakerPoster))
            {
                ImageLoader.setImageUrl(speakerHeader, speakerPoster);
            }
        }
    }

    final void releaseWorkTask()
    {
        // The helper is stopped and cleared, so a later startWorkTask builds a fresh one.
        if (workTask != null)
        {
            workTask.stop();
            workTask = null;
        }
    }

    private void startWorkTask()
    {
        if (workTask == null)
        {
            // An existing helper is reused and started again with a new WorkSynthesisListener.
            workTask = new WorksPollingHelper(workId);
        }

        workTask.start(activity, new WorkSynthesisListener(this));
    }

    private void startOutputTask()
    {
        // Any earlier export controller is released first, so only one is live at a time.
        stopOutputTask();

        outputRequest = new ExportController(activity);

        if (payOrderResult != null)
        {
            // The title comes from the order name, and the summary and image come from the first
            // speaker when there is one.
            outputRequest.title = payOrderResult.payOrder.order_name;

            PayOrderSpeaker speaker = payOrderResult.getSpeaker(0);

            if (speaker != null)
            {
                outputRequest.summary = speaker.speaker_name;
                outputRequest.imageUrl = speaker.speaker_poster;
            }
        }

        outputRequest.setListener(new AudioUrlListener(this));

        outputRequest.show(outputTaskId, workId);
    }

    private void stopOutputTask()
    {
        if (outputRequest != null)
        {
            outputRequest.release();
            outputRequest = null;
        }
    }

    private void openMyWorks()
    {
        // The home tab screen is opened with the flag that switches it to the mine tab. My Works
        // is then started on top of it, and this activity is finished.
        Intent intent = new Intent(activity, HometabActivity.class);
        intent.putExtra("key_switch_tab_mine", true);

        startActivity(intent);

        startActivityWithAnim(new Intent(activity, MyWorksActivity.class));

        activity.finish();
    }

    private void finishWithResult()
    {
        // Returns RESULT_OK to the activity that started this screen, then closes it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View content = inflater.inflate(R.layout.payorder_success_layout, null);
        outputWorksButton = content.findViewById(R.id.outputworks);

        goMyWorkButton = content.findViewById(R.id.go_mywork);
        continueCreateButton = content.findViewById(R.id.create_continue);
        orderNameView = (TextView) content.findViewById(R.id.order_name);

        speakerHeader = (SimpleDraweeView) content.findViewById(R.id.anchor_header);
        speakerNameView = (TextView) content.findViewById(R.id.anchor_name);
        wordsNumberView = (TextView) content.findViewById(R.id.words_number);

        progressBar = (ProgressBar) content.findViewById(R.id.output_progressbar);;
        percentView = (TextView) content.findViewById(R.id.output_percent);
        totalTimeView = (TextView) content.findViewById(R.id.output_total_time);;
        tipView = (TextView) content.findViewById(R.id.output_tip);;

        bindOrderInfo();
        // Polling starts as soon as the views exist, using the workId read in onCreate.
        startWorkTask();

        outputWorksButton.setOnClickListener(this);
        goMyWorkButton.setOnClickListener(this);
        continueCreateButton.setOnClickListener(this);

        // Sets the shared SwitchState flag to enabled each time the view is created.
        SwitchState.getInstance().enabled = true;

        return content;
    }

    @Override
    public void onClick(View v)
    {
        if (outputWorksButton == v)
        {
            startOutputTask();

        }  else if (goMyWorkButton == v)
        {
            openMyWorks();

        } else if (continueCreateButton == v)
        {
            finishWithResult();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        Bundle args = getArguments();

        if (args != null)
        {
            payOrderResult = (Pay_order_genResult) args.getSerializable("payorder");
            workId = args.getString("workid");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Polling and any export controller are released together with the fragment.
        releaseWorkTask();

        stopOutputTask();
    }
}
