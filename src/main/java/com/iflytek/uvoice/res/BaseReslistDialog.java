/*
 * Shows a dialog with a title, a close button and a load-more list whose data subclasses supply,
 * and plays one audio track at a time through the shared player service. onCreate builds the views
 * and lets the subclass set them up. It then hands loadData to DataCache inside a
 * DialogLoadRunnable; afterwards message 1 on the handler calls onPlaybackReady, and other
 * messages go to dispatchMessage. A local broadcast receiver, registered in onCreate and removed
 * in onDismiss, turns player events into the onPlayback hooks. Dismissing also stops this dialog's
 * track and ends the analytics page started in onCreate.
 */
package com.iflytek.uvoice.res;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.BaseDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.NormalMusicItem;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public abstract class BaseReslistDialog extends BaseDialog implements
		DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener,
		ControlDialog.ProgressDialogListener, XRecyclerView.a_2 {
	protected TextView titleView;
	
	protected View closeButton;
	
	protected XRecyclerView listView;
	
	private ViewStub emptyStub;
	
	private TextView emptyText;
	
	private View emptyView;

	protected ControlDialog loadingDialog = null;
	
	/**
	 * Item last handed to the player by playTrack. It is compared by reference with the service's
	 * current item to decide whether player events and stop requests concern this dialog.
	 */
	protected PlayableItem currentPlayable;

	/**
	 * Resource type passed with the last started track. Together with currentPlayable it tells
	 * playTrack whether a request toggles the same track.
	 */
	protected int currentId;

	private PlaybackStateReceiver playStateReceiver;
	
	/**
	 * Handler() binds to the looper of the thread that constructs the dialog. DialogLoadRunnable
	 * sends message 1 here after loadData returns.
	 */
	protected Handler handler = new DialogHandler(this);

	abstract String getTitleText();
	
	/**
	 * Called from DialogLoadRunnable through DataCache.execute, not from onCreate directly.
	 * Message 1 follows once it returns.
	 */
	abstract void loadData();
	
	abstract void dispatchMessage(Message msg);
	
	abstract void initViews();
	
	/**
	 * Called by DialogHandler for message 1, which is sent after loadData completes.
	 */
	abstract void onPlaybackReady();

	/**
	 * Also called when the user taps the empty-state view, which serves as the retry action.
	 */
	abstract void onDataReady();
	
	protected void onPlaybackResumed() {
		
	}

	protected void onPlaybackEnded() {
		
	}

	/**
	 * Subclasses that override this without calling super lose the error toast.
	 */
	protected void onPlaybackError() {
		showToast(R.string.playback_error);
	}

	protected void onPlaybackOpening() {
		
	}

	protected void onPlaybackPaused() {
		
	}

	public BaseReslistDialog(Context context) {
		super(context);
	}

	/**
	 * Starts the analytics page under the concrete subclass's class name. onPageHide ends it under
	 * the same name, in reverse order.
	 */
	public void onPageShow() {
		FlowerCollector.onResume(getContext());
		FlowerCollector.onPageStart(getClass().getName());
	}
	
	public void onPageHide() {
		FlowerCollector.onPageEnd(getClass().getName());
		FlowerCollector.onPause(getContext());
	}

	public final void showToast(int id) {
		Toast.makeText(getContext(), id, Toast.LENGTH_LONG).show();
	}

	public final void showToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * When emptyStub was never found, emptyView stays null, so the empty branch leaves the list as
	 * it is.
	 */
	protected void setEmptyState(boolean isEmpty, boolean isNetworkError) {
		if (isEmpty) {
			showEmptyView();
			if (emptyText != null&&emptyView != null) {
				if (isNetworkError) {
					emptyText.setText(getContext().getString(R.string.net_fail_tip));
				} else {
					emptyText.setText(getContext().getString(R.string.no_resource_try_click_again));
				}
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}else {
			listView.setVisibility(View.VISIBLE);
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	public final void showLoadingDialog(int title, boolean cancelable,
			int isSilent) {
		// A new loading dialog is built only when none is showing. Repeated calls while one is up
		// keep the first dialog's title and cancelable setting.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new ControlDialog(getContext(), title);
			loadingDialog.setCancelable(cancelable);
			loadingDialog.setDialogId(isSilent);
			loadingDialog.setOnCancelListener(this);
			loadingDialog.setProgressDialogListener(this);
			loadingDialog.show();
		}
		return;
	}
	
	public final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Cleared so that the next showLoadingDialog builds a fresh dialog.
			loadingDialog = null;
		}
	}

	/**
	 * Registered with LocalBroadcastManager, so only broadcasts sent through it inside this app
	 * reach PlaybackStateReceiver.
	 */
	private void registerReceiver3() {
		playStateReceiver = new PlaybackStateReceiver();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.iflytek.somusicbeta.playstatechanged");
		intentFilter.addAction("com.iflytek.somusicbeta.playbackcomplete");
		intentFilter.addAction("com.iflytek.somusicbeta.playbackerror");
		intentFilter.addAction("com.iflytek.somusicbeta.volchenged");
		intentFilter.addAction("com.iflytek.somusicbeta.buffering");
		intentFilter.addAction("com.iflytek.somusicbeta.playbackprepare");
		intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
		intentFilter.addAction("com.iflytek.woting.phone");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(
				playStateReceiver, intentFilter);
	}

	private void unregisterReceiver2() {
		if (playStateReceiver != null) {
			LocalBroadcastManager.getInstance(getContext())
					.unregisterReceiver(playStateReceiver);
		}
	}
	
	private void loadDataAsync() {
		DataCache.execute(new DialogLoadRunnable(this));
	}
	
	/**
	 * Inflates the stub once. Clearing emptyStub afterwards prevents a second inflate, which a
	 * ViewStub cannot do after it has replaced itself.
	 */
	private void showEmptyView() {
		if (emptyView == null && emptyStub != null) {
			emptyView = emptyStub.inflate();
			emptyText = (TextView) emptyView.findViewById(R.id.empty_image);
			emptyView.setOnClickListener(this);
			emptyStub = null;
		}
	}

	private class PlaybackStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			final PlayerService service = PlayerHelper.getPlayerService();
			// Without an action or a player service there is nothing to compare against, so the
			// event is dropped.
			if (action == null || service == null) {
				return;
			}
			final PlayableItem playable = service.getCurrentItem();
			// Events count only when the service holds the exact item object this dialog created.
			// Any other item, or none, is reported through onPlaybackEnded.
			if (playable != null && currentPlayable != null
					&& playable == currentPlayable) {
				if ("com.iflytek.somusicbeta.playstatechanged".equals(action)) {
					SoundPlayer.PlayerState playstate = SoundPlayer.PlayerState.valueOf(intent
							.getStringExtra("playstate"));
					if (playstate == null) {
						onPlaybackEnded();
						return;
					}
					switch (playstate) {
					case OPENING:
						onPlaybackOpening();
						break;
					case PLAYING:
						onPlaybackResumed();
						break;
					case PAUSED:
						onPlaybackPaused();
						break;
					// Other states, such as PREPARE, produce no callback.
					default:
						break;
					}
				} else if ("com.iflytek.somusicbeta.buffering".equals(action)) {

				} else if ("com.iflytek.somusicbeta.playbackcomplete".equals(action)) {
					onPlaybackEnded();
				} else if ("com.iflytek.somusicbeta.playbackerror".equals(action)) {
					onPlaybackError();
				} else if ("com.iflytek.somusicbeta.volchenged".equals(action)) {
					int volvalue = intent.getIntExtra(
							"volumevalue", 0);
				} else if ("com.iflytek.somusicbeta.playbackprepare".equals(action)) {

				} else if ("com.iflytek.woting.phone".equals(action)) {

				}
			} else {
				onPlaybackEnded();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (emptyView == v) {
			onDataReady();
		}else if (closeButton == v) {
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list and its load listener exist before initViews runs. The stub is found before the
		// asynchronous load starts, so the load's callbacks can inflate it.
		setContentView(R.layout.base_reslist_dialog);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getTitleText());
		closeButton = findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		listView = (XRecyclerView) findViewById(R.id.virtualanchor_tab_rv);
		listView.setHasFixedSize(false);
		listView.setLoadingMoreEnabled(true);
		listView.setLoadingListener(this);
		initViews();
		emptyStub = (ViewStub)findViewById(R.id.query_failed_view_stub);
		loadDataAsync();
		setOnDismissListener(this);
		registerReceiver3();
		onPageShow();
	}

	/**
	 * Returns -1 for an empty path or no service. Returns 0 when it stops the same item and
	 * resType while opening, preparing or playing, and 1 when it starts playback. Example: two
	 * calls with the same resType during playback return 1, then 0.
	 */
	protected int playTrack(String path, int resType) {
		if (StringUtils.isEmpty((CharSequence) path)) {
			return -1;
		}
		int playstate = -1;
		final PlayerService service = PlayerHelper.getPlayerService();
		if (service != null) {
			final SoundPlayer.PlayerState state = service.getPlayState();
			if (service.getCurrentItem() == currentPlayable && resType == currentId) {
				if (state == SoundPlayer.PlayerState.OPENING
						|| state == SoundPlayer.PlayerState.PREPARE
						|| state == SoundPlayer.PlayerState.PLAYING) {
					service.stop();
					playstate = 0;
				} else {
					// A paused or finished track is restarted with a new item rather than resumed.
					// currentPlayable is replaced, so events for the old object no longer match.
					currentPlayable = new NormalMusicItem(path);
					service.play(currentPlayable);
					playstate = 1;
				}
			} else {
				currentId = resType;
				currentPlayable = new NormalMusicItem(path);
				service.play(currentPlayable);
				playstate = 1;
			}
		}
		return playstate;
	}

	/**
	 * Unlike playTrack's toggle, this also stops a paused track, and it ignores currentId.
	 */
	protected void stopPlaybackIfCurrent() {
		final PlayerService service = PlayerHelper.getPlayerService();
		if (service != null) {
			final PlayableItem playable = service.getCurrentItem();
			final SoundPlayer.PlayerState state = service.getPlayState();
			if (playable == currentPlayable
					&& (state == SoundPlayer.PlayerState.OPENING
							|| state == SoundPlayer.PlayerState.PLAYING
							|| state == SoundPlayer.PlayerState.PREPARE || state == SoundPlayer.PlayerState.PAUSED)) {
				service.stop();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Stops this dialog's track first, then removes the receiver so no hooks run after
		// dismissal.
		stopPlaybackIfCurrent();
		unregisterReceiver2();
		onPageHide();
	}

}
