/*
 * Polling callback that writes work-synthesis progress into the success fragment's progress bar,
 * percent text and remaining-time label. A result, a network error or a timeout each releases the
 * fragment's work task. Only a result also stores the audio URL and marks the output as complete.
 */
package com.iflytek.uvoice.create.pay;

import android.view.View;

import com.iflytek.domain.http.ApiResult;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.helper.pay.PollingPayHelper;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;

class WorkSynthesisListener implements PollingPayHelper.Listener {
    final PayOrderSuccessFragment fragment;

    WorkSynthesisListener(PayOrderSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onProgress(int progress, int remainTime)
	{
		fragment.progressBar.setProgress(progress);
		fragment.percentView.setText("已完成" + progress + "%");
		// A remaining time of zero or less hides the estimate instead of showing zero.
		if (remainTime <= 0)
		{
			fragment.totalTimeView.setVisibility(View.GONE);
		}
		else
		{
			fragment.totalTimeView.setVisibility(View.VISIBLE);
			fragment.totalTimeView.setText(String.format("预计还要%s",  User_works_qry_singleResult.getTimeStr(remainTime)));
		}
	}

	@Override
	public void onResult(ApiResult apiResult, PollingPayHelper helper)
	{
			fragment.releaseWorkTask();
	    // The result is cast to a single-work query result, and its audio URL goes into
	    // outputTaskId, the same field AudioUrlListener writes.
	    User_works_qry_singleResult result = (User_works_qry_singleResult) apiResult;
	    fragment.outputTaskId = result.user_works.getAudioUrl();
	    fragment.progressBar.setProgress(100);
	    fragment.tipView.setText(R.string.output_complete_tip);
	    fragment.percentView.setText("100%");
	    fragment.outputWorksButton.setEnabled(true);
	    fragment.totalTimeView.setText("已合成");
	}

	@Override
	public void onNetworkError(PollingPayHelper helper)
	{
		fragment.releaseWorkTask();
	}

	@Override
	public void onTimeout(PollingPayHelper helper)
	{
		fragment.releaseWorkTask();
	}
}
