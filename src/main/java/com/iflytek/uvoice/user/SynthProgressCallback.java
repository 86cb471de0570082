/*
 * Each progress tick sets the tracked work's percent and refreshes the owner's list. On a result
 * it stops the poller, marks the work finished with the returned audio URL and text, copies the
 * finished state onto the entry with the same id in the owner's listData and saves that list to
 * the cache for the current mobile. Network errors and timeouts only stop the poller.
 */
package com.iflytek.uvoice.user;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.bean.UserWorks;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.uvoice.create.export.WorksPollingHelper;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.pay.PollingPayHelper;
import com.iflytek.uvoice.http.result.user.Qry_user_works_listResult;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;

/**
 * Receives polling updates for one WorksPollingHelper and writes them into the UserWorks it was created
 * with.
 */
class SynthProgressCallback implements PollingPayHelper.Listener {
	final MyWorksFragment owner ;
	final WorksPollingHelper synthTask; 
	final UserWorks works;
	SynthProgressCallback(MyWorksFragment owner, WorksPollingHelper synthTask, UserWorks works) {
		super();
		this.owner = owner;
		this.synthTask = synthTask;
		this.works = works;
	}
	
	@Override
	public void onProgress(int pPresent, int pStep) {
		works.percent = pPresent;
		owner.refreshList();
	}
	
	@Override
	public void onResult(ApiResult pResult, PollingPayHelper pHttpTask) {
		owner.stopSynthTask(synthTask);

		works.percent = 100;
		works.synth_stauts = 1;
		works.audio_url = ((User_works_qry_singleResult)pResult).user_works.audio_url;
		works.works_text = ((User_works_qry_singleResult)pResult).user_works.works_text;
		owner.refreshList();
		
		Qry_user_works_listResult userWorksListResult = (Qry_user_works_listResult) owner.listData;
		// The entry in listData is matched by id, not by reference; entries with an empty id are
		// skipped and the loop stops at the first match.
		for (UserWorks item : userWorksListResult.userWorksList) {
			if (!StringUtils.isNotEmpty(item.id) || !item.id.equals(works.id)) {
				continue;
			}
			item.percent = 100;
			item.synth_stauts = 1;
			item.audio_url = works.audio_url;
			break;
		}
		DataCache.saveMyWorksResult(userWorksListResult, UserSession.getInstance().getMobile());
	}
	

	@Override
	public void onNetworkError(PollingPayHelper pHttpTask) {
		// The work keeps its last percent, and no retry is scheduled here.
		owner.stopSynthTask(synthTask);
	}

	@Override
	public void onTimeout(PollingPayHelper pHttpTask) {
		owner.stopSynthTask(synthTask);
	}
}
