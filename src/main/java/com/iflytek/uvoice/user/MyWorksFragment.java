/*
 * Drives a refreshable list page of the user's works, cached in DataCache under the session mobile
 * and shown through MyWorksAdapter. Refresh asks for page 0, load-more advances pageIndex,
 * bindData caches fresh results and appendData adds later pages to listData. When
 * setLoadingVisible is called with true, old pollers are stopped and each work still synthesizing
 * goes to trackSynth, whose SynthProgressCallback writes progress back and calls refreshList. In
 * edit mode onSelect marks works; confirming the dialog sends one delete request, and on success
 * the marked works are removed, their polling stopped and the list saved to the cache.
 */
package com.iflytek.uvoice.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.net.http.DataRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.domain.session.UserSession;
import com.iflytek.domain.bean.UserWorks;
import com.iflytek.domain.http.ApiResult;
import com.iflytek.domain.result.BaseResult;
import com.iflytek.domain.http.PagedRequest;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.create.export.ExportController;
import com.iflytek.uvoice.create.export.WorksPollingHelper;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.SwitchState;
import com.iflytek.uvoice.http.result.user.Qry_user_works_listResult;
import com.iflytek.uvoice.http.user.request.UserWorksDeleteRequest;
import com.iflytek.uvoice.http.user.request.UserWorksListRequest;
import com.iflytek.uvoice.res.RefreshListPage;
import com.iflytek.uvoice.res.WorksPlayActivity;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.user.adapter.MyWorksAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品页面控制器
 */
public class MyWorksFragment extends RefreshListPage implements MyWorksAdapter.WorkActionListener{
	private boolean selectMode;	//selectMode=true，表示正处于 选择删除的 编辑模式
	private List<UserWorks>worksList = new ArrayList<UserWorks>();//正在合成中的作品
	private List<WorksPollingHelper>synthTasks = new ArrayList<WorksPollingHelper>();//正在合成中的作品
	/**
	 * Page number of the last list request: loadFirstPage resets it to 0 and startRefresh adds one
	 * before building the request, so the first load-more after a refresh asks for page 1.
	 */
	private int pageIndex = 0;
	/**
	 * Reused between deletes; deleteSelected refills it with the ids of works whose mSelectDelete
	 * is set.
	 */
	private List<String> selectedIds;
	/**
	 * The delete request in flight, if any; onRequestResponse matches responses against it by
	 * reference, and cancelDeleteRequest cancels and clears it.
	 */
	private UserWorksDeleteRequest deleteRequest;
	/**
	 * At most one export controller is kept: onExport releases the previous one before creating
	 * another, and onDestroy2 releases the last.
	 */
	private ExportController audioPlayer;

	public MyWorksFragment(Context pContext, Application pApplication, AnimationActivity pActivity) {
		super(pContext, pApplication, pActivity);
		SwitchState.getInstance().enabled = false;
	}

	@Override
	public CharSequence getTitle() {
		return "我的作品";
	}

	@Override
	public void reloadData() {
		// Reads the cached works list for the current session mobile; it may be null when nothing
		// was cached yet.
		listData = DataCache.getMyWorksResult(UserSession.getInstance().getMobile());
	}

	@Override
	public DataRequest createLoadMoreRequest() {
		// Load-more goes through startRefresh, which advances pageIndex before building the
		// request.
		return startRefresh();
	}

	@Override
	public DataRequest createRefreshRequest() {
		return loadFirstPage();
	}

	@Override
	public void setLoadingVisible(boolean pIsVisible) {
		// With no data or an empty works list nothing is bound, so the adapter and any running
		// pollers stay as they were.
		if (null != listData && !((Qry_user_works_listResult) listData).userWorksList.isEmpty()) {
			ArrayList<UserWorks> list = ((Qry_user_works_listResult) listData).userWorksList;
			if (null == adapter) {
				adapter = new MyWorksAdapter(list, this);
				recyclerView.setAdapter(adapter);
			} else {
				((MyWorksAdapter)adapter).setWorks(list);
			}
			
			//刚取的列表，刷新合成状态
			if(pIsVisible) {
				// Earlier pollers are stopped and the lists emptied before the fresh list is
				// scanned, so a reload does not leave old helpers running next to new ones.
				cancelAllSynthTasks();
				synthTasks.clear();
				worksList.clear();
				for (int i=0; i<list.size(); i++) {
					if (list.get(i).synthIng()) {
						worksList.add(list.get(i));
					}
				}
				if (!worksList.isEmpty()) {
					for (int i=0; i<worksList.size(); i++) {
						trackSynth(worksList.get(i));
					}
				}
			}
			
		}
	}
	
	/**
	 * 合成过程中跟踪合成的过程
	 * @param works
	 */
	private void trackSynth(UserWorks works) {
		// A finished work is set to 100% and gets no task. Any other work gets a WorksPollingHelper kept in
		// synthTasks, so delete and destroy can cancel it.
		if (works.synthSuccess()) { //已经合成成功
			works.percent = 100;
			refreshList();
		} else {
			WorksPollingHelper synth = new WorksPollingHelper(works.id);
			synthTasks.add(synth);
			synth.start(activity, new SynthProgressCallback(this, synth, works));
		}
	}
	
	//回调处理
	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) { //点击作品进入WorksPlayActivity的返回请求
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data.getBooleanExtra("gohomepage", false)) { //返回首页
					activity.finish();
				}
			}
		}
	}

	@Override
	public void onDialogAction(ControlDialog pDialog, int pViewId) { }
	
	@Override
	public void bindData(BaseResult pResult) {
		// Only writes the result to the cache for the current mobile; listData is not changed
		// here.
		if (null != pResult && pResult instanceof Qry_user_works_listResult) {
			DataCache.saveMyWorksResult((Qry_user_works_listResult) pResult, UserSession.getInstance().getMobile());
		}
	};
	
	@Override
	public void appendData(BaseResult result) {
		// Casts listData, so it must already hold a works-list result when a further page arrives.
		if (null != result && result instanceof Qry_user_works_listResult) {
			((Qry_user_works_listResult)listData).addList(((Qry_user_works_listResult)result).userWorksList);
		}
	}
	
	@Override
	public void onItemClick(UserWorks pitem, int pPosition) {
		if (null != pitem) {
			if (pitem.synthIng()) {//合成中
				showToastResId(R.string.works_synthing);
			} else {
				// Request code 10 is the one onActivityResult2 checks for the go-home flag.
				Intent intent = new Intent(activity, WorksPlayActivity.class);
				intent.putExtra("works", pitem);
				activity.startActivityForResultWithAnim(intent, 10, R.anim.push_left_in, R.anim.push_right_out);
			}
		}
	}
	
	@Override
	public void onExport(UserWorks pitem, int pPosition) {
		if (null != pitem) {
			// Export needs a finished synthesis and a non-empty audio_url; an unfinished work
			// shows the synthesizing toast, and a finished work without audio does nothing.
			if (!pitem.synthSuccess()) {
				showToastResId(R.string.works_synthing);
			} else if (StringUtils.isNotEmpty(pitem.audio_url)) {
				stopAudioPlayer();
				audioPlayer = new ExportController(activity);
				audioPlayer.title = pitem.works_name;
				audioPlayer.summary = pitem.speaker_name;
				audioPlayer.imageUrl = pitem.speaker_url;
				
				audioPlayer.show(pitem.audio_url, null);
			}
		}
	}

	@Override
	public void onSelect(UserWorks pItem, int pPosition) {
		if (null != pItem) {
			pItem.mSelectDelete = !pItem.mSelectDelete;
			if (null != adapter) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent pEvent) {
		// In edit mode the back key only leaves edit mode and consumes the event; outside it the
		// key goes to the base handling.
		if (selectMode) {
			selectMode = false;
			if (adapter != null) {
				((MyWorksAdapter)adapter).setEditMode(selectMode);
			}
			((MyWorksActivity)activity).setActionLabel(selectMode);
		} else {
			return super.onKeyDown(keyCode, pEvent);
		}
		return true;
	}

	public PagedRequest startRefresh() {
		// Example: after loadFirstPage sets 0, the next call requests page 1 and the one after
		// that page 2.
		pageIndex += 1;
		return new UserWorksListRequest(MyWorksFragment.this, pageIndex, 20, "0");
	}

	public PagedRequest loadFirstPage() {
		pageIndex = 0;
		return new UserWorksListRequest(MyWorksFragment.this, pageIndex, 20, "1");
	}

	void refreshList() {
		// Notifies only when the RecyclerView is not computing layout and its scroll state is 0;
		// otherwise the update is dropped and appears on a later refresh.
		if (null != adapter && ! recyclerView.isComputingLayout()) {
			if (recyclerView.getScrollState() == 0) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 底部 编辑/完成 按钮点击
	 */
	public void toggleSelectMode() {
		// Does nothing on an empty list; in edit mode the button asks to delete, otherwise it
		// enters edit mode and relabels the activity's action.
		if (null != listData && listData.size() > 0) {
			if (selectMode) {
				showDeleteConfirm();
			} else {
				selectMode = true;
				if (adapter != null) {
					((MyWorksAdapter)adapter).setEditMode(selectMode);
				}
				((MyWorksActivity)activity).setActionLabel(selectMode);
			}
		}
	}

	private void showDeleteConfirm() {
		// DeleteConfirmListener routes the confirm button back to deleteSelected.
		ConfirmDialog dialog = new ConfirmDialog(context, "确定删除？", null, false);
		dialog.setListener(new DeleteConfirmListener(this));
		dialog.show();
	}
	
	void deleteSelected() {
		if (null == selectedIds) {
			selectedIds = new ArrayList<String>();
		} else {
			selectedIds.clear();
		}
		
		for (UserWorks works : ((Qry_user_works_listResult)listData).userWorksList) {
			if (works.mSelectDelete) {
				selectedIds.add(works.id);
			}
		}
		
		// With nothing marked the user is asked to select works and no request is sent.
		if (selectedIds.size() <= 0) {
			showToastResId(R.string.select_deleteworks);
		} else {
			requestDelete(selectedIds);
		}
	}
	
	private void requestDelete(List<String> selectedIds) {
		// A delete still pending is cancelled first, so deleteRequest only ever tracks the latest
		// one.
		cancelDeleteRequest();
		deleteRequest = new UserWorksDeleteRequest(MyWorksFragment.this, selectedIds);
		deleteRequest.send(context);
		showProgress(-1, true, 0);
	}
	
	private void cancelDeleteRequest() {
		if (null != deleteRequest) {
			deleteRequest.cancel();
			deleteRequest = null;
		}
	}
	
	@Override
	public void onCancel(DialogInterface pDialog) {
		// Cancelling the dialog with id 0 cancels the pending delete request.
		switch (((ControlDialog)pDialog).getDialogId()) {
			case 0:
				cancelDeleteRequest();
				break;
	
			default:
				break;
		}
	}
	
	@Override
	public void onRequestResponse(HttpResponse2 pHttpResponse, int exception) {
		super.onRequestResponse(pHttpResponse, exception);
		// Only the current delete request is handled here; other responses are left to the base
		// class call above.
		if(pHttpResponse.getHttpRequest() == deleteRequest) { //删除
			dismissProgress();
			// Exception code 1 shows the network toast and 2 the timeout toast; any other value
			// reads the response as an ApiResult.
			if (exception == 1) {
				showToastResId(R.string.network_exception_retry_later);
			} else if (exception == 2) {
				showToastResId(R.string.network_timeout);
			} else {
				ApiResult result = (ApiResult) pHttpResponse;
				if (result.requestSuccess()) {
					onDeleteFinished();
				} else {
					showToast(result.getMessage());
				}
			}
		}
	}

	private void onDeleteFinished() {
		Qry_user_works_listResult result = (Qry_user_works_listResult) listData;
		// Removing an element shifts later ones left, so i steps back to recheck the same index.
		// Example: marked works at 1 and 2; after removing index 1, i returns to 1 and finds the
		// former index 2.
		for (int i=0; i<result.size(); i++) {
			UserWorks works = result.userWorksList.get(i);
			if (works.mSelectDelete) {
				result.userWorksList.remove(works);
				removeSynthTask(works.id);
				i --;
			}
		}

		// An emptied list schedules an automatic refresh.
		if (result.size() <= 0) {
			autoRefreshLater();
		}
		adapter.notifyDataSetChanged();
		
		// Saving keeps the deletion in the cache for the next reloadData.
		DataCache.saveMyWorksResult(result, UserSession.getInstance().getMobile());
	}
	
	private void removeSynthTask(String id) {
		// An id that StringUtils treats as empty stops here.
		if (!StringUtils.isNotEmpty(id)) {
			return;
		}
		if (synthTasks.isEmpty()) {
			return;
		}
		// Stops and removes only the first helper with this id, then drops the first work with the
		// same id from worksList.
		for (int i=0; i<synthTasks.size(); i++) {
			if (id.equals(synthTasks.get(i).worksId)) {
				stopSynthTask(synthTasks.get(i));
				synthTasks.remove(i);
				for (int j=0; j<worksList.size(); j++) {
					if (id.equals(worksList.get(j).id)) {
						worksList.remove(j);
						break;
					}
				}
				return;
			}
		}
	}

	/**
	 * Package-private so SynthProgressCallback can stop its own helper.
	 */
	void stopSynthTask(WorksPollingHelper synthTask) {
		if (null != synthTask) {
			synthTask.stop();
		}
	}
	
	private void stopAudioPlayer() {
		if (null != audioPlayer) {
			audioPlayer.release();
			audioPlayer = null;
		}
	}
	
	/**
	 * Stops every helper but leaves them in synthTasks; setLoadingVisible clears the list right
	 * after calling this.
	 */
	private void cancelAllSynthTasks() {
		if (synthTasks.isEmpty()) {
			return;
		}
		WorksPollingHelper temp;
		for (int i=0; i<synthTasks.size(); i++) {
			temp = synthTasks.get(i);
			stopSynthTask(temp);
		}
	}
	
	@Override
	public void onDestroy2() {
		super.onDestroy2();
		// Releases the export controller and stops every poller when the page is destroyed.
		stopAudioPlayer();
		cancelAllSynthTasks();
	}
}
