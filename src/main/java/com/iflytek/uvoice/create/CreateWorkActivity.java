/*
 * Lets the user type an article, preview it as synthesized speech over an optional background
 * track, and then either buy a produced work or share the previewed audio. Preview runs in a fixed
 * order: `startPlayback` makes sure a synth server list is available, then that the background
 * music file is on disk, and only then calls `playSynth`, which hands an item to the shared
 * `PlayerService`. Player events come back as local broadcasts to `PlaybackReceiver`, which acts
 * only on the item this screen started (`currentPlayer`) and drives the play button, loading view
 * and lyric highlight through delayed handler messages. Purchase chains a works-synth request, a
 * pay-order request and the pay page. Sharing uploads the cached preview file, saves it as a work
 * and opens a share dialog. `pendingSynthInfo` (the last previewed settings) is shared by preview,
 * the audio cache keys and sharing; `currentSynthInfo` (the last submitted settings) decides
 * whether earlier server results can be reused.
 */
package com.iflytek.uvoice.create;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.system.FileHelper;
import com.iflytek.base.util.CacheKeyUtils;
import com.iflytek.common.util.CharInputFilter;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.base.utils.DeviceInfo;
import com.iflytek.common.utils.KeyboardUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.AudioLoadingView;
import com.iflytek.controlview.ResizeLayout;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.PayOrderSpeaker;
import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.domain.manager.DomainInitializer;
import com.iflytek.domain.session.UserSession;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.AudioSegment;
import com.iflytek.musicplayer.LocalTtsItem;
import com.iflytek.musicplayer.NetTtsItem;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.musicplayer.TtsPlayableItem;
import com.iflytek.musicplayer.TtsRequestBase;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.resources.Analytics;
import com.iflytek.resources.RegexUtils;
import com.iflytek.lib.download.DownloadListener;
import com.iflytek.lib.download.DownloadInfo;
import com.iflytek.lib.download.DownloadManager;
import com.iflytek.lib.transfer.TaskProvider;
import com.iflytek.c.b.download.DownloadSource;
import com.iflytek.image.ImageLoader;
import com.iflytek.uvoice.create.pay.PayOrderActivity;
import com.iflytek.uvoice.helper.CreateDraft;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.LrcParser;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.helper.StreamAudioPlayer;
import com.iflytek.uvoice.helper.oss.OssUploader;
import com.iflytek.uvoice.http.request.WorksSynthRequest;
import com.iflytek.uvoice.http.request.config.SynthServerRequest;
import com.iflytek.uvoice.http.request.pay.PayOrderGenRequest;
import com.iflytek.uvoice.http.user.request.UserWorksSaveRequest;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.http.result.Works_synth_addResult;
import com.iflytek.uvoice.http.result.Works_synth_qryResult;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;
import com.iflytek.uvoice.http.result.pay.Pay_order_genResult;
import com.iflytek.uvoice.http.result.user.User_works_saveResult;
import com.iflytek.uvoice.res.BgMusicDialog;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.VirtualAnchorDialog;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.share.ArticleShareDialog;
import com.iflytek.uvoice.user.LoginActivity;
import com.iflytek.uvoice.user.LoginPage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is itself the listener for text edits, clicks, the rate seek bar, downloads,
 * keyboard resizes, every HTTP response and the picker dialogs, so all callbacks meet on the same
 * fields.
 */
public class CreateWorkActivity extends AnimationActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener, CharInputFilter.LengthCounter,
		DownloadListener, ResizeLayout.OnSizeChangedListener,
		OnRequestResponseListener, EditNameDialog.NameInputCallback,
		VirtualAnchorDialog.OnSpeakerSelectedListener,
		BgMusicDialog.OnBgMusicSelectedListener {

	/**
	 * Reacts only to broadcasts about the item this screen handed to the player; any broadcast
	 * about another item, or arriving while no item is current, resets the controls as if playback
	 * had stopped.
	 */
	private class PlaybackReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			PlayerService ps = PlayerHelper.getPlayerService();
			// Nothing can be compared without an action and a bound service.
			if (action == null || ps == null) {
				return;
			}
			PlayableItem item = ps.getCurrentItem();
			// Compared by reference, so completion is handled here whenever both refer to the same
			// object, including when both are null.
			if ((currentPlayer == item)
					&& BROADCAST_PLAYBACK_COMPLETE.equals(action)) {
				onPlaybackStopped();
				// Shows the truncation notice if the text was cut to the maximum synth length for
				// this playback.
				showMaxLengthTips();
			} else if (currentPlayer != null && item != null
					&& item == currentPlayer) {
				if (BROADCAST_PLAY_STATE_CHANGED.equals(action)) {
					String stateStr = intent.getStringExtra("playstate");
					// The extra holds the name of a `PlayerState` constant.
					PlayerState state = Enum.valueOf(PlayerState.class,
							stateStr);
					if (state == null) {
						onPlaybackStopped();
					} else {
						// Opening shows the spinner, playing switches to the pause icon and starts
						// the lyric view, paused restores the play icon; every other state is
						// ignored here.
						switch (state) {
						case OPENING:
							onPlaybackOpening();
							break;
						case PLAYING:
							onPlaybackStarted();
							break;
						case PAUSED:
							onPlaybackPaused();
							break;
						default:
							break;
						}
					}
				} else if (BROADCAST_BUFFERING.equals(action)) {

				} else if (BROADCAST_PLAYBACK_COMPLETE.equals(action)) {
					onPlaybackStopped();
					showMaxLengthTips();
				} else if (BROADCAST_FORCE_MUSIC_COMPLETE.equals(action)) {
					// The stream length recorded here is what lets `playSynth` later treat the
					// downloaded file as a complete cache entry.
					cacheFileSize();

				} else if (BROADCAST_PLAYBACK_ERROR.equals(action)) {
					onPlaybackError();
				} else if (BROADCAST_VOLUMECHANGED.equals(action)) {
					intent.getIntExtra("volumevalue", 0);

				} else if (BROADCAST_PLAYBACK_PREPARE.equals(action)
						|| BROADCAST_PHONE_CALL.equals(action)) {
				} else if (BROADCAST_STREAM_DATA_END.equals(action)) {
					// Streaming writes to a temporary file, and only after the stream ends is it
					// moved under the cache path, so a half-received file is never taken as cached
					// audio.
					if (streamTargetPath == null || streamTempPath == null) {
						return;
					}
					File target = new File(streamTargetPath);
					// An older file at the cache path is removed first so the finished stream
					// replaces it.
					if (target.exists()) {
						target.delete();
					}
					File tmp = new File(streamTempPath);
					if (tmp.exists()) {
						tmp.renameTo(target);
					}
					// Clearing both paths makes any repeated end broadcast return early above.
					streamTargetPath = null;
					streamTempPath = null;
				} else if (BROADCAST_STREAM_DATA_PLAYTING_INDEX.equals(action)) {
					long index = intent.getIntExtra("playing_index", 0);
					// Only the newest index is applied: each broadcast cancels the pending one, so
					// indices 3 and 4 arriving within 500 ms select row 4 only.
					handler.removeMessages(REFRESH_PLAYING_LINE);
					handler.sendMessageDelayed(Message.obtain(handler,
							REFRESH_PLAYING_LINE, (int) index), 500);
				}
			} else {
				// `onPlaybackStopped` ignores repeats through `playbackStopped`, so this branch
				// can fire often without side effects.
				onPlaybackStopped();
			}
		}
	}

	/**
	 * Action names the player service broadcasts; they must match what it sends, or the receiver
	 * never hears the event.
	 */
	private static final String BROADCAST_PLAY_STATE_CHANGED = "com.iflytek.somusicbeta.playstatechanged";
	private static final String BROADCAST_PLAYBACK_COMPLETE = "com.iflytek.somusicbeta.playbackcomplete";
	private static final String BROADCAST_PLAYBACK_ERROR = "com.iflytek.somusicbeta.playbackerror";
	private static final String BROADCAST_VOLUMECHANGED = "com.iflytek.somusicbeta.volchenged";
	private static final String BROADCAST_BUFFERING = "com.iflytek.somusicbeta.buffering";
	private static final String BROADCAST_PLAYBACK_PREPARE = "com.iflytek.somusicbeta.playbackprepare";
	private static final String BROADCAST_PHONE_CALL = "com.iflytek.woting.phone";
	private static final String BROADCAST_STREAM_DATA_END = "com.iflytek.somusicbeta.streamdata_end";
	private static final String BROADCAST_STREAM_DATA_PLAYTING_INDEX = "com.iflytek.somusicbeta.streamdata_playingindex";
	private static final String BROADCAST_FORCE_MUSIC_COMPLETE = "com.iflytek.somusicbeta.forcemusiccomplete";

	/**
	 * Request codes passed to the picker, login and pay screens and matched in `onActivityResult`.
	 */
	private static final int REQUEST_CHOOSE_ANCHOR = 10;
	private static final int REQUEST_CHOOSE_BG_MUSIC = 11;
	private static final int REQUEST_LOGIN = 12;
	private static final int REQUEST_PAY_ORDER = 13;

	/**
	 * Status values delivered with `onRequestResponse`; any other value means a response body
	 * arrived and is parsed.
	 */
	private static final int RESPONSE_NETWORK_ERROR = 1;
	private static final int RESPONSE_TIMEOUT = 2;

	/**
	 * Sent with the synth and pay-order requests; `updateTextCounter` picks the long level once
	 * the counted text exceeds `maxCharCount`.
	 */
	private static final int LEVEL_NORMAL = 1;
	private static final int LEVEL_LONG_CONTENT = 2;

	/**
	 * Maps a cache file path to the stream length recorded for it, as a string. Static, so entries
	 * outlive this activity; a cache file counts as complete only when it has an entry here.
	 */
	private static HashMap<String, String> fileSizeCache = new HashMap<String, String>();
	/**
	 * `what` codes for `handleMessage`.
	 */
	private static final int REFRESH_OPERATE_LAYOUT = 10;
	private static final int REFRESH_SPEAKER_VIEW = 12;
	private static final int REFRESH_PLAYING_LINE = 13;
	private static final int REFRESH_PLAYING_REFRESH = 14;
	private static final int UPDATE_PLAYBACK = 15;
	private static final int REFRESH_PLAYBACK = 16;
	private static final int MAX_LENGTH_TIP_TIMES_MSG = 17;
	/**
	 * True once the controls have been reset for a stop; `playSynth` sets it false, and
	 * `onPlaybackStopped` does its work only while it is false.
	 */
	private boolean playbackStopped = true;
	/**
	 * Settings of the last submitted work, in synth-engine form, or those passed in at start;
	 * compared with fresh settings to reuse synth and pay results.
	 */
	SynthInfo currentSynthInfo;
	/**
	 * Captured before a picker, the speed dialog or a seek drag opens, so `refreshPlayback`
	 * restarts preview only if it was running.
	 */
	private boolean wasPlaying;
	/**
	 * In the non-percent mode the value spans -RATE_500 to RATE_500, with 0 shown at the seek
	 * bar's middle.
	 */
	int speakingRate = 0;
	private boolean editMode;
	/**
	 * Cursor end captured before each edit; a cursor that ends up earlier afterwards marks a
	 * deletion.
	 */
	private int selectionEndBefore;
	private int maxCharCount = 450;
	/**
	 * When true, the seek bar value is the rate itself and playback uses a `TtsPlayableItem`; when
	 * false, rates are mapped around the middle and network streaming is used.
	 */
	private boolean rateAsPercent = false;
	Speaker selectedSpeaker;
	BgMusic selectedBgMusic;
	/**
	 * Speaker that `resetEditor` falls back to.
	 */
	Speaker defaultSpeaker;
	/**
	 * Server results from the current purchase attempt; `resetPendingState` clears them before
	 * each new synth request.
	 */
	private Works_synth_addResult worksAddResult;
	private Works_synth_qryResult worksQueryResult;
	private Pay_order_genResult payOrderResult;
	private TimerHolder timerHolder;
	private UserWorksSaveRequest userWorksSaveRequest;
	private String sharedAudioUrl;
	private PayOrderGenRequest genOrderRequest;
	private WorksSynthRequest synthRequest;
	private PlaybackReceiver playbackReceiver;
	/**
	 * Item this screen last passed to the player; the receiver compares it by reference and the
	 * playback helpers by `matches`.
	 */
	private PlayableItem currentPlayer;
	private String workName;
	private int pendingSynthIndex;
	private String pendingWorksId;

	private boolean seekTracking = false;
	private int seekProgress;
	private App_cfg_synth_serverResult synthServerConfig;
	private SynthServerRequest serverRequest;
	/**
	 * Segments parsed from the previewed text; `computeSentenceCount` may shorten the last kept
	 * one in place.
	 */
	private ArrayList<AudioSegment> sentenceList;
	DownloadSource bgMusicDownloadTask;
	/**
	 * Number of leading segments that fit the synth length limit.
	 */
	private int playableCount;
	/**
	 * Cache path and its temporary twin for the stream in progress; both are null when no stream
	 * is pending.
	 */
	private String streamTargetPath;
	private String streamTempPath;
	/**
	 * Music whose download was started, so completion can check that it is still the selected one.
	 */
	private BgMusic downloadingBgMusic;
	private OssUploader shareUploader;
	private ImageView rightNavIcon;
	/**
	 * Limit in characters, pause tags excluded, read from config in `computeSentenceCount`.
	 */
	private int maxSynthLength;
	/**
	 * Set when the text was cut to the limit; cleared once the notice is shown.
	 */
	private boolean hasOverflow;
	private Prog prog;
	private int lengthLevel = 1;

	/**
	 * A logged-in user either goes straight to the earlier pay order, when nothing changed, or is
	 * asked for a work name; others are sent to login, whose success opens the name dialog.
	 */
	private void submitCreate() {
		if (!validateInput()) {
			return;
		}
		onEventEnter("create_createclick");
		if (UserSession.getInstance().isLoggedIn()) {
			// `buildSynthInfo(false)` yields the same synth-engine form that `submitWork` stores,
			// so the comparison is like with like.
			if (buildSynthInfo(false).isSame(currentSynthInfo)
					&& payOrderResult != null) {
				openPayPage(payOrderResult);
			} else {
				showNameDialog();
			}
		} else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResultWithAnim(it, REQUEST_LOGIN,
					R.anim.push_left_in, R.anim.push_right_out);
		}

	}

	private void showNameDialog() {
		// The suggested name comes from `getWorkTitle`; the confirmed name arrives in
		// `onNameEntered`.
		EditNameDialog dialog = new EditNameDialog(this, getWorkTitle(), this);
		dialog.show();
	}

	/**
	 * Keeps a recently used music list cached under "-1", with the no-music entry first and the
	 * newest choice right after it. Example: cache [none, A, B] and B chosen: B is removed, then
	 * inserted at position 1, giving [none, B, A].
	 */
	private void updateBgMusicCache() {
		// Nothing is recorded when no music or the no-music entry is selected.
		if (selectedBgMusic == null || "-1".equals(selectedBgMusic.music_id)) {
			return;
		}

		Bgmusics_qry_by_categResult cacheIt = DataCache.getBgmusicResult("-1");
		if (cacheIt != null && cacheIt.size() > 0) {
			int size = cacheIt.size();
			for (int i = 0; i < size; i++) {
				BgMusic temp = cacheIt.bgmusics.get(i);
				if (temp != null && temp.music_id.equals(selectedBgMusic.music_id)) {
					cacheIt.bgmusics.remove(i);
					break;
				}
			}
			cacheIt.bgmusics.add(1, selectedBgMusic);
		} else {
			// With no cached list, one is built from scratch with the no-music entry first and the
			// selection second.
			cacheIt = new Bgmusics_qry_by_categResult();
			cacheIt.status = "0";
			BgMusic bmNoMusic = new BgMusic();
			bmNoMusic.music_id = "-1";
			bmNoMusic.music_name = "无音乐";
			cacheIt.add(bmNoMusic);

			cacheIt.add(selectedBgMusic);
		}
		DataCache.saveBgmusic(cacheIt, "-1");
	}

	private void showSpeakerPicker() {

		startActivityForResultWithAnim(new Intent(this, AnchorSelectActivity.class),
				REQUEST_CHOOSE_ANCHOR, R.anim.push_left_in, R.anim.push_right_out);
		// Captured so a changed speaker can restart a preview that was running.
		wasPlaying = isPlayerBusy();
	}

	private void showBgMusicPicker() {
		startActivityForResultWithAnim(new Intent(this, BgMusicSelectActivity.class).putExtra("prog", prog),
				REQUEST_CHOOSE_BG_MUSIC, R.anim.push_left_in, R.anim.push_right_out);
		wasPlaying = isPlayerBusy();
	}

	private void openHelpPage() {
		Intent it = new Intent(this, CommonH5Activity.class);
		it.putExtra("link_url", LoginPage.buildProtocolUrl(
				getString(R.string.help_url_make), this));
		it.putExtra("title", getString(R.string.create_help));
		it.putExtra("right_action", 2);
		it.putExtra("righttv_text", "反馈");
		startActivityWithAnim(it);
		onEventEnter("feedback_create");
	}

	private void showSpeedDialog() {
		SpeedAdjustDialog dialog = new SpeedAdjustDialog(this, speakingRate,
				new VoiceIndexListener(this));
		dialog.show();
		wasPlaying = isPlayerBusy();
	}

	/**
	 * Restarts preview after a setting changed, only when it was playing before and the text is
	 * not just pause tags. A busy player is stopped and restarted 100 ms later through
	 * `REFRESH_PLAYBACK`, so the new settings take effect; an idle one starts at once.
	 */
	final void refreshPlayback() {
		if (wasPlaying
				&& StringUtils.isNotEmpty(stripTimeTags(editText.getText()
						.toString()))) {
			if (isPlayerBusy()) {
				stopPlayback();
				if (timerHolder != null) {
					timerHolder.cancelTasks();
					timerHolder = null;
				}
				startTimeView.setText("00:00");
				playbackStopped = true;
				handler.sendEmptyMessageDelayed(REFRESH_PLAYBACK, 100);
			} else {
				startPlayback();
			}
		}
	}

	/**
	 * Runs after a completed purchase that stays on this screen: empty text, first cached virtual
	 * anchor when no default exists, no music, rate 0, and the seek bar at 50, which is rate 0 in
	 * the non-percent mode.
	 */
	private void resetEditor() {
		editLayout.setVisibility(View.VISIBLE);
		setEditVisible(false);
		editText.setText("");
		currentSynthInfo = null;
		if (defaultSpeaker == null) {
			SpeakersQryByCategResult speakers = DataCache
					.getVirtualAnchorList();
			if (speakers != null && speakers.size() > 0) {
				defaultSpeaker = speakers.speakers.get(0);
			}
		}
		selectedSpeaker = defaultSpeaker;
		selectedBgMusic = null;
		speakingRate = 0;
		refreshViews();
		stopPlayback();
		startTimeView.setText("00:00");
		endTimeView.setText("00:00");
		seekBar.setProgress(50);
	}

	/**
	 * Text is checked with pause tags removed, so a text of only "[1秒]" is rejected as empty.
	 */
	private boolean validateInput() {
		boolean passed = false;
		if (StringUtils.isEmpty(stripTimeTags(editText.getText()
				.toString()))) {
			showMessage("请输入需要收听的文章");
		} else if (selectedSpeaker == null) {
			showMessage("您还没有选择播报主播哟！");
		} else {
			passed = true;
		}
		return passed;
	}

	/**
	 * With unchanged settings and a temporary work already created, only a new pay order is
	 * requested; otherwise the settings are stored and a synth request starts, whose success
	 * chains into `requestPayOrder`.
	 */
	private void submitWork() {
		SynthInfo tmpSynthInfo = buildSynthInfo(false);
		if (tmpSynthInfo.isSame(currentSynthInfo)
				&& worksAddResult != null) {
			requestPayOrder();
			// The wait dialog is closed in `onPayOrderResponse`.
			showWaitDialog(-1, false, 0);
		} else {
			currentSynthInfo = tmpSynthInfo;
			ArrayList<SynthInfo> tmp = new ArrayList<SynthInfo>();
			tmp.add(tmpSynthInfo);
			requestSynth(tmp);
		}
	}

	/**
	 * Called before every synth request so no result from an earlier attempt is reused.
	 */
	private void resetPendingState() {
		pendingSynthIndex = 0;
		pendingWorksId = null;
		worksAddResult = null;
		worksQueryResult = null;
		payOrderResult = null;
	}

	/**
	 * Settings of the last preview, in editor form with pause tags kept; its text, speaker and
	 * rate also name the audio cache file that sharing uploads.
	 */
	private SynthInfo pendingSynthInfo;

	/**
	 * The settings are captured first because the later steps and their callbacks read
	 * `pendingSynthInfo`.
	 */
	private void startPlayback() {
		pendingSynthInfo = buildSynthInfo(true);
		if (synthServerConfig == null || synthServerConfig.size() <= 0) {
			synthServerConfig = DataCache.getAppSynthServer();
		}
		if ((synthServerConfig == null || synthServerConfig.size() <= 0)) {
			// `onServerConfigResponse` resumes the chain once the list arrives.
			requestSynthServer(null);
		} else {
			// A true result means a download started, and playback resumes in onDownloadComplete.
			if (!downloadBgMusicIfNeeded(this)) {
				playSynth(pendingSynthInfo);
			}
		}
	}

	private void cancelServerRequest() {
		if (serverRequest != null) {
			serverRequest.cancel();
			serverRequest = null;
		}
	}

	private void cancelSynthRequest() {
		if (synthRequest != null) {
			synthRequest.cancel();
			synthRequest = null;
		}
	}

	final void showLoadingState() {
		playButton.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	final void showPlayState() {
		// Drops any pending delayed loading switch so it cannot hide the button after playback has
		// begun.
		handler.removeMessages(UPDATE_PLAYBACK);
		playButton.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Builds one order entry from the current selection; it needs `worksAddResult` and
	 * `currentSynthInfo`, which are both dereferenced.
	 */
	private void requestPayOrder() {
		PayOrderSpeaker speaker = new PayOrderSpeaker();
		speaker.order_name = workName;
		if (selectedSpeaker != null) {
			speaker.speaker_id = selectedSpeaker.speaker_no;
			speaker.speaker_name = selectedSpeaker.speaker_name;
			speaker.speaker_poster = selectedSpeaker.img_url;
			speaker.content = currentSynthInfo.speaking_text;
		}
		if (selectedBgMusic != null) {
			speaker.bg_music_id = selectedBgMusic.music_id;
		}
		speaker.speed = currentSynthInfo.speaking_rate;
		speaker.sort = "";

		ArrayList<PayOrderSpeaker> orderSpeaker = new ArrayList<PayOrderSpeaker>();
		orderSpeaker.add(speaker);
		// Cleared so the old order cannot be reopened while the new request is pending.
		payOrderResult = null;
		genOrderRequest = new PayOrderGenRequest(this, workName,
				worksAddResult.temp_works_id, DeviceInfo.getDeviceId(),
				lengthLevel, orderSpeaker);
		genOrderRequest.send(this);
	}

	private void cancelPayOrderRequest() {
		if (genOrderRequest != null) {
			genOrderRequest.cancel();
			genOrderRequest = null;
		}
	}

	/**
	 * Removes pause tags, deletes each character the pattern matches and keeps at most the first
	 * 10 characters; a 14-character result is cut to its first 10.
	 */
	private String getWorkTitle() {
		String match1 = editText.getText().toString().trim();
		match1 = match1.replace("[0.5秒]", "").replace("[1秒]", "")
				.replace("[2秒]", "");
		String regEx = "[^[\\u4E00-\\u9FA5][\\uF900-\\uFA2D][a-zA-Z0-9],.-_!@#$%&*《》()（）]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(match1);
		match1 = m.replaceAll("");
		if (match1.length() > 10) {
			match1 = match1.substring(0, 10);
		}
		return match1;
	}

	/**
	 * Registered with the local broadcast manager, so only broadcasts sent inside this app reach
	 * the receiver.
	 */
	private void registerPlaybackReceiver() {
		playbackReceiver = new PlaybackReceiver();
		IntentFilter it = new IntentFilter();
		it.addAction(BROADCAST_PLAY_STATE_CHANGED);
		it.addAction(BROADCAST_PLAYBACK_COMPLETE);
		it.addAction(BROADCAST_PLAYBACK_ERROR);
		it.addAction(BROADCAST_VOLUMECHANGED);
		it.addAction(BROADCAST_BUFFERING);
		it.addAction(BROADCAST_PLAYBACK_PREPARE);
		it.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		it.addAction(BROADCAST_PHONE_CALL);
		it.addAction(BROADCAST_STREAM_DATA_END);
		it.addAction(BROADCAST_STREAM_DATA_PLAYTING_INDEX);
		it.addAction(BROADCAST_FORCE_MUSIC_COMPLETE);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				playbackReceiver, it);
	}

	private void unregisterPlaybackReceiver() {
		if (playbackReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					playbackReceiver);
		}
	}

	/**
	 * Busy means the service's current item is ours and is opening, preparing or playing; a paused
	 * item is not busy, so a tap on the play button then goes through `playSynth`, which resumes
	 * it.
	 */
	private boolean isPlayerBusy() {
		boolean busy = false;
		PlayerService ps = PlayerHelper.getPlayerService();
		if (ps != null && currentPlayer != null
				&& currentPlayer.matches(ps.getCurrentItem())) {
			PlayerState state = ps.getPlayState();
			busy = state == PlayerState.OPENING
					|| state == PlayerState.PLAYING
					|| state == PlayerState.PREPARE;
		}
		return busy;
	}

	/**
	 * Stops only this screen's item, paused ones included; playback started elsewhere is left
	 * alone.
	 */
	final void stopPlayback() {
		PlayerService ps = PlayerHelper.getPlayerService();
		if (ps != null && currentPlayer != null
				&& currentPlayer.matches(ps.getCurrentItem())) {
			PlayerState state = ps.getPlayState();
			if (state == PlayerState.OPENING || state == PlayerState.PLAYING
					|| state == PlayerState.PREPARE
					|| state == PlayerState.PAUSED) {
				ps.stop();
			}
		}
	}

	/**
	 * Stops this screen's item while it is still opening or preparing and pauses it while it
	 * plays; a paused item or another item is left as is.
	 */
	private void pauseOrResumePlayback() {
		PlayerService ps = PlayerHelper.getPlayerService();
		if (ps != null && currentPlayer != null
				&& currentPlayer.matches(ps.getCurrentItem())) {
			PlayerState state = ps.getPlayState();
			if (state == PlayerState.OPENING
					|| state == PlayerState.PREPARE) {
				ps.stop();
			} else if (state == PlayerState.PLAYING) {
				ps.pause();
			}
		}
	}

	/**
	 * Returns true only when a dialog was shown, which happens when the text is non-empty and
	 * differs from the text the screen opened with; callers then do not finish.
	 */
	private boolean showExitConfirm() {
		String text = editText.getText().toString();
		if (!StringUtils.isNotEmpty(text)
				|| text.equals(originalText)) {
			return false;
		}

		ConfirmDialog exitTips = new ConfirmDialog(this,
				getString(R.string.exit_create_tips), null, "确认", "暂不退出",
				false);
		exitTips.setListener(new SynthConfirmCallback(this, text));
		exitTips.show();

		return true;
	}

	/**
	 * Extras read back in `onCreate`; "fromtype" is not set here, so callers that need the source
	 * label must add it themselves.
	 */
	public static final Intent buildStartIntent(Context context, SynthInfo si,
			Speaker anchor, BgMusic bgMusic, int speakingRate,
			String sampleId, Prog prog) {
		Intent it = new Intent(context, CreateWorkActivity.class);
		it.putExtra("synthinfo", si);
		it.putExtra("anchor", anchor);
		it.putExtra("bgmusic", bgMusic);
		it.putExtra("rate", speakingRate);
		it.putExtra("sampleid", sampleId);
		if (prog != null)
			it.putExtra("prog", prog);
		return it;
	}

	/**
	 * Same text, speaker number and rate give the same path, so changing any of them means a new
	 * cache file; background music is not part of the key.
	 */
	private String buildCachePath(String text, String noId, String speakingRate) {
		return FileHelper.getInstance().getCacheDir()
				+ CacheKeyUtils.generateKey(text + "_" + noId + "_"
						+ speakingRate);
	}

	/**
	 * The dialog appears at most once per cut, because `hasOverflow` is cleared before it is
	 * shown.
	 */
	private void showMaxLengthTips() {
		if (hasOverflow) {
			hasOverflow = false;
			ConfirmDialog exitTips = new ConfirmDialog(
					this,
					null,
					String.format(
							getString(R.string.synth_maxlength_tips),
							maxSynthLength), "我知道了", null, false);
			exitTips.hideNegative();
			exitTips.show();
		}
		handler.sendEmptyMessageDelayed(MAX_LENGTH_TIP_TIMES_MSG, 500);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags are recorded, so `setProgress` calls from `refreshSeekBar` do not change
		// the value taken at release.
		if (fromUser) {
			seekProgress = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seekTracking = true;
		seekProgress = seekBar.getProgress();
		wasPlaying = isPlayerBusy();
	}

	/**
	 * Maps progress to a rate around the middle: rate = (p / 100 − 0.5) × 2 × RATE_500, so 50
	 * gives 0, 75 gives half of RATE_500, and 0 and 100 give the two ends.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int speakingIndex;
		if (rateAsPercent) {
			speakingIndex = seekProgress;
		} else {
			float index = seekProgress / 100.0f - 0.5f;
			speakingIndex = (int) (index * SynthInfo.RATE_500 * 2.0f);
		}
		// On a change the bar snaps to the rounded rate and a running preview restarts with it.
		if (speakingRate != speakingIndex) {
			speakingRate = speakingIndex;
			refreshSeekBar();
			refreshPlayback();
		}
	}

	/**
	 * Keeps two rows above the selected one in view: index 5 scrolls to row 3, index 1 to row 0.
	 */
	private void selectLyricRow(int index) {
		if (sentenceList == null || index < 0
				|| index >= getPlayableCount() || lyricsAdapter == null) {
			return;
		}
		lyricsAdapter.setSelectedIndex(index);
		if (index - 2 >= 0) {
			lyricsListView.setSelection(index - 2);
		} else {
			lyricsListView.setSelection(0);
		}
	}

	/**
	 * All three pause tabs are greyed before the given one is highlighted, so only one ever looks
	 * selected.
	 */
	private void selectSecondTab(TextView tab) {
		halfSecondView.setSelected(false);
		halfSecondView.setTextColor(getResources().getColor(R.color.sgray));
		oneSecondView.setSelected(false);
		oneSecondView.setTextColor(getResources().getColor(R.color.sgray));
		twoSecondView.setSelected(false);
		twoSecondView.setTextColor(getResources().getColor(R.color.sgray));
		tab.setSelected(true);
		tab.setTextColor(getResources().getColor(R.color.client_color));
	}

	/**
	 * Errors put the play button back; success stores the server list in memory and in
	 * `DataCache`, then continues exactly as `startPlayback` would.
	 */
	private void onServerConfigResponse(HttpResponse2 response, int status) {
		cancelServerRequest();
		if (status == RESPONSE_NETWORK_ERROR) {
			showPlayState();
			showToast(R.string.network_exception_retry_later);
		} else if (status == RESPONSE_TIMEOUT) {
			showPlayState();
			showToast(R.string.network_timeout);
		} else {
			App_cfg_synth_serverResult result = (App_cfg_synth_serverResult) response;
			if (result.requestSuccess()) {
				DataCache.saveAppSynthServer(result);
				synthServerConfig = result;
				if (!downloadBgMusicIfNeeded(this)) {
					playSynth(pendingSynthInfo);
				}
			} else {
				showPlayState();
				showMessage(result.getMessage());
			}
		}
	}

	/**
	 * Picks a local file, an engine item or a network stream, and toggles instead when the same
	 * item is already current.
	 */
	private void playSynth(SynthInfo si) {
		playbackStopped = false;
		String serverurl = getServerUrl(si.speaker_no);
		PlayerService ps = PlayerHelper.getPlayerService();
		if (ps == null) {
			return;
		}
		TtsRequestBase item;
		String path = buildCachePath(si.speaking_text, si.speaker_no,
				si.speaking_rate);
		File cachedFile = new File(path);
		String cachedSizeStr = fileSizeCache.get(path);
		// A recorded length above zero is required, so a file left by an unfinished stream is not
		// played as cached.
		int cachedSize = CoinUtils.toInt(cachedSizeStr);
		audioCached = false;
		// Parsing comes before counting because `computeSentenceCount` may shorten the parsed
		// segments.
		sentenceList = LrcParser.parse(si.speaking_text);
		playableCount = computeSentenceCount();
		if (cachedFile.exists() && cachedFile.length() > 0 && cachedSize > 0) {
			item = new LocalTtsItem(path, si.mBgMusic_path);
			audioCached = true;
		} else if (rateAsPercent) {
			item = new TtsPlayableItem(null, si.mBgMusic_path,
					si.speaking_text, si.speaker_mscname, si.speaking_rate);
			((TtsPlayableItem) item).setSegments(sentenceList);
		} else {
			item = new NetTtsItem(serverurl, si.mBgMusic_path);
			((NetTtsItem) item).setSegments(sentenceList);
			StreamAudioPlayer streamItem = new StreamAudioPlayer(this);
			streamItem.setSynthInfo(si);
			streamItem.setTotalCount(playableCount);
			((NetTtsItem) item).setCallback(streamItem);
			// The stream goes to the temp path, which is renamed to the cache path on the
			// stream-end broadcast.
			streamTargetPath = path;
			streamTempPath = path + ".tmp";
			item.setPath(streamTempPath);
		}
		if (selectedBgMusic != null) {
			item.setTimings(selectedBgMusic.head_fade_down_duration,
					selectedBgMusic.end_fade_down_duration,
					selectedBgMusic.bgmusic_fade_dest_percent);
		}

		PlayerState state = ps.getPlayState();
		PlayableItem playbackItem = ps.getCurrentItem();
		// When the new item matches the one playing and that one is ours, a tap pauses a running
		// item or resumes a paused one instead of restarting it.
		if (item.matches(playbackItem) && currentPlayer != null
				&& currentPlayer.matches(playbackItem)) {
			if (state == PlayerState.OPENING || state == PlayerState.PREPARE
					|| state == PlayerState.PLAYING) {
				ps.pause();
				return;
			}
			if (state == PlayerState.PAUSED) {
				ps.resume();
				return;
			}
		}

		// The spinner appears only if playback has not begun within 200 ms; `showPlayState`
		// cancels it. Cached audio never shows it.
		if (!audioCached) {
			handler.sendEmptyMessageDelayed(UPDATE_PLAYBACK, 200);
		}

		currentPlayer = item;
		ps.play(currentPlayer);
		// Dropped so `showLyrics` builds a fresh adapter for the newly parsed sentences.
		lyricsAdapter = null;
	}

	private void openPayPage(Pay_order_genResult payOrderResult) {
		// Running preview is paused before leaving for payment.
		pauseOrResumePlayback();
		Intent it = new Intent(this, PayOrderActivity.class);
		it.putExtra("payorder", payOrderResult);
		it.putExtra("workid", worksAddResult.temp_works_id);
		startActivityForResultWithAnim(it, REQUEST_PAY_ORDER,
				R.anim.push_left_in, R.anim.push_right_out);
		// The music used in this purchase moves to the front of the recent list.
		updateBgMusicCache();
	}

	private void onWorkSaveResponse(User_works_saveResult result, int status) {
		dismissWaitDialog();
		if (status == RESPONSE_NETWORK_ERROR) {
			showToast(R.string.network_exception_retry_later);
		} else if (status == RESPONSE_TIMEOUT) {
			showToast(R.string.network_timeout);
		} else {
			if (result.requestSuccess()) {
				onWorkSaved(result.works_id);
			} else {
				showMessage(result.getMessage());
			}
		}
	}

	/**
	 * Any earlier synth request is cancelled and old results cleared, so only this response is
	 * routed and used.
	 */
	private void requestSynth(ArrayList<SynthInfo> si) {
		cancelSynthRequest();
		resetPendingState();

		synthRequest = new WorksSynthRequest(this, si, lengthLevel,
				DomainInitializer.getInstance().getUserId(), sampleId);

		synthRequest.send(this);
		// The dialog stays up until the pay-order response or a synth error dismisses it.
		showWaitDialog(-1, false, 0);
	}

	private void setEditVisible(boolean visible) {
		if (visible) {
			lyricsListView.setVisibility(View.VISIBLE);
			editTipsView.setVisibility(View.VISIBLE);
			countLayout.setBackgroundResource(R.drawable.create_edit_bg);
		} else {
			lyricsListView.setVisibility(View.GONE);
			editTipsView.setVisibility(View.GONE);
			countLayout.setBackgroundResource(R.drawable.create_count_bg);
		}
	}

	/**
	 * Returns true only when a download was started, in which case playback continues in
	 * `onDownloadComplete`; an existing non-empty file is recorded in both the selection and
	 * `pendingSynthInfo`, so `pendingSynthInfo` must already be set.
	 */
	private boolean downloadBgMusicIfNeeded(DownloadListener action) {
		boolean dLoading = false;
		if (selectedBgMusic != null
				&& StringUtils.isNotEmpty(selectedBgMusic.audio_url)) {
			final String fileName = selectedBgMusic.getBgMusicFileName();
			final String dir = FileHelper.getInstance().getBgMusicDir();
			File tmpBgMusic = new File(dir + fileName);
			if (tmpBgMusic.exists() && tmpBgMusic.length() > 0) {
				selectedBgMusic.mFilePath = dir + fileName;
				pendingSynthInfo.mBgMusic_path = selectedBgMusic.mFilePath;
			} else {
				// Only one music download runs at a time; a previous one is cancelled first.
				cancelDownloadBgMusic();
				downloadingBgMusic = selectedBgMusic;
				bgMusicDownloadTask = new DownloadSource(
						selectedBgMusic.music_id, selectedBgMusic.audio_url,
						fileName, dir);
				DownloadManager.getInstance().start(this, bgMusicDownloadTask,
						action, null);
				dLoading = true;
			}
		}
		return dLoading;

	}

	/**
	 * The first call after `playSynth` builds the adapter; later calls with cached audio assign
	 * sentence timings from the recorded stream length and start the 300 ms highlight loop.
	 */
	private void showLyrics() {
		setEditVisible(true);
		if (lyricsAdapter == null) {
			lyricsAdapter = new LrcLineAdapter(this, sentenceList);
			lyricsListView.setAdapter(lyricsAdapter);
		} else if (audioCached) {
			PlayerService ps = PlayerHelper.getPlayerService();
			long duration = ps.getDuration();
			if (duration > 0) {
				LrcParser.assignTimings(sentenceList, getCachedSize(),
						playableCount);
			}
			handler.sendEmptyMessageDelayed(REFRESH_PLAYING_REFRESH, 300);
		}
	}

	/**
	 * Also stops the highlight loop, which would otherwise keep rescheduling itself.
	 */
	private void clearLyricSelection() {
		if (lyricsAdapter != null) {
			lyricsAdapter.setSelectedIndex(-1);
		}
		lyricsListView.setSelection(0);
		handler.removeMessages(REFRESH_PLAYING_REFRESH);
	}

	/**
	 * Recorded stream length for the previewed settings, looked up by the same cache path
	 * `playSynth` used.
	 */
	private int getCachedSize() {
		final String path = buildCachePath(pendingSynthInfo.speaking_text,
				pendingSynthInfo.speaker_no, pendingSynthInfo.speaking_rate);
		int cachedSize = CoinUtils.toInt(fileSizeCache
				.get(path));
		return cachedSize;
	}

	@Override
	public void onDownloadComplete(TaskProvider task, DownloadInfo info) {
		// The file path comes from the finished task when it belongs to the selected music; the
		// task is then released before playback starts.
		if (selectedBgMusic != null && downloadingBgMusic != null
				&& selectedBgMusic.music_id.equals(downloadingBgMusic.music_id)) {
			selectedBgMusic.mFilePath = bgMusicDownloadTask != null ? bgMusicDownloadTask
					.getFilePath() : null;
			pendingSynthInfo.mBgMusic_path = selectedBgMusic.mFilePath;
		}
		bgMusicDownloadTask = null;
		// Re-running `startPlayback` now finds the music file on disk, so it reaches `playSynth`.
		handler.sendEmptyMessage(REFRESH_PLAYBACK);
	}

	// Counts the sentences that fit into the maximum synth length, cutting the last one if needed
	private int computeSentenceCount() {
		int count = 0;
		hasOverflow = false;
		if (sentenceList != null) {
			AppBaseConfigResult baseCfg = DataCache.getAppBaseConfig();
			// Without base config the limit is 200; a limit of zero or less keeps every sentence.
			maxSynthLength = baseCfg != null ? baseCfg.temp_worsk_synth_max_len
					: 200;
			if (maxSynthLength <= 0) {
				return sentenceList.size();
			}
			int len = 0;
			count = sentenceList.size();
			for (int i = 0; i < count; i++) {
				AudioSegment as = sentenceList.get(i);
				String sentenceStr = as.text;
				// Length counts only spoken characters, with [pN] pause tags removed.
				int sentenceLen = RegexUtils.removeAll(sentenceStr,
						"\\[p([0-9]+)\\]").length();
				// Exactly reaching the limit stops here, and counts as a cut only if sentences
				// follow.
				if (len + sentenceLen == maxSynthLength) {
					if (i < count - 1) {
						hasOverflow = true;
					}
					return i + 1;
				} else {
					boolean chopped = false;
					// Trims from the end until the total fits: a trailing [p500] or a 7-character
					// [p1000]/[p2000] tag goes whole, otherwise one character. Example: lengths
					// 80, 70, 90 with a limit of 200 keep the third sentence's first 50 characters
					// and return 3.
					while (len + sentenceLen > maxSynthLength) {
						if (sentenceStr.endsWith("[p500]")) {
							sentenceStr = sentenceStr.substring(
									0,
									sentenceStr.length()
											- "[p500]".length());
						} else {
							if (sentenceStr.endsWith("[p1000]")
									|| sentenceStr.endsWith("[p2000]")) {
								sentenceStr = sentenceStr
										.substring(
												0,
												sentenceStr.length()
														- "[p1000]"
																.length());
							} else {
								sentenceStr = sentenceStr.substring(0,
										sentenceStr.length()
												- 1);
							}
						}
						sentenceLen = RegexUtils.removeAll(
								sentenceStr, "\\[p([0-9]+)\\]").length();
						chopped = true;
					}
					if (chopped) {
						// The shortened text is written back into the segment, so the player and
						// lyric list see the cut version.
						as.text = sentenceStr;
						hasOverflow = true;
						return i + 1;
					}
				}
				len += sentenceLen;
			}
		}

		return count;
	}

	private int getPlayableCount() {
		// Falls back to the full list when nothing was counted; `sentenceList` must be non-null.
		return playableCount > 0 ? playableCount : sentenceList.size();
	}

	/**
	 * Highlights the first segment whose length value is at least the current position and
	 * reschedules itself every 300 ms. Example: position 4000 with values 3000 and 6500 selects
	 * row 1; no match selects -1, which clears the highlight.
	 */
	private void syncLyricHighlight() {
		if (sentenceList != null && getPlayableCount() > 0) {
			PlayerService ps = PlayerHelper.getPlayerService();
			int duration = ps.getCurrentPosition();

			int index = -1;
			int sentencecount = getPlayableCount();
			for (int i = 0; i < sentencecount; i++) {
				AudioSegment as = sentenceList.get(i);
				if (duration <= as.length) {
					index = i;
					break;
				}
			}
			if (lyricsAdapter != null && index != lyricsAdapter.getSelectedIndex()) {
				lyricsAdapter.setSelectedIndex(index);
				if (index - 2 >= 0) {
					lyricsListView.setSelection(index - 2);
				} else {
					lyricsListView.setSelection(0);
				}
			}
			handler.sendEmptyMessageDelayed(REFRESH_PLAYING_REFRESH, 300);
		}
	}

	/**
	 * Only streamed playback records a length; that entry is what makes the cache file usable by
	 * `playSynth` next time.
	 */
	private void cacheFileSize() {
		if (!audioCached) {
			PlayerService ps = PlayerHelper.getPlayerService();
			int totalLen = ps.getStreamLength();
			if (totalLen > 0 && pendingSynthInfo != null) {
				final String path = buildCachePath(
						pendingSynthInfo.speaking_text,
						pendingSynthInfo.speaker_no,
						pendingSynthInfo.speaking_rate);
				fileSizeCache.put(path, String.valueOf(totalLen));
			}
		}
	}

	private void onEventEnter(String eventId) {
		// Source values 1 to 4 get a label; any other value is sent as an empty label.
		String fromTypeStr = "";
		switch (fromType) {
		case 1:
			fromTypeStr = "首页";
			break;
		case 2:
			fromTypeStr = "模板";
			break;
		case 3:
			fromTypeStr = "作品";
			break;
		case 4:
			fromTypeStr = "虚拟主播";
			break;
		default:
			break;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fromtype", fromTypeStr);
		Analytics.onEvent(this, eventId, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_layout);
		// Views are bound first, because `refreshViews` and the text listeners need them.
		bindViews();
		Intent it = getIntent();
		currentSynthInfo = (SynthInfo) it.getSerializableExtra("synthinfo");
		selectedSpeaker = (Speaker) it.getSerializableExtra("anchor");
		selectedBgMusic = (BgMusic) it.getSerializableExtra("bgmusic");
		speakingRate = it.getIntExtra("rate", 0);
		// In percent mode 50 is the neutral rate, overriding the passed value.
		if (rateAsPercent) {
			speakingRate = 50;
		}
		sampleId = it.getStringExtra("sampleid");
		prog = (Prog) it.getSerializableExtra("prog");
		fromType = it.getIntExtra("fromtype", 0);
		// The passed anchor becomes the fallback used by `resetEditor`.
		defaultSpeaker = selectedSpeaker;

		if (currentSynthInfo != null) {
			// Kept so `showExitConfirm` can tell whether the text was edited.
			originalText = currentSynthInfo.speaking_text;
		}
		refreshViews();
		registerPlaybackReceiver();
		checkDraftRestore();
		onEventEnter("create_enter");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is removed before stopping, and every pending request, upload and download
		// is cancelled along with this screen.
		unregisterPlaybackReceiver();
		stopPlayback();
		cancelSynthRequest();
		cancelServerRequest();
		if (userWorksSaveRequest != null) {
			userWorksSaveRequest.cancel();
			userWorksSaveRequest = null;
		}
		if (shareUploader != null) {
			shareUploader.cancelUpload();
		}
		cancelPayOrderRequest();
		cancelDownloadBgMusic();
	}

	protected void onPlaybackOpening() {
		showLoadingView();
	}

	private void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
	}

	protected void onPlaybackStarted() {
		playButton.setImageResource(R.drawable.play_pause);
		showPlayState();
		showLyrics();
	}

	protected void onPlaybackPaused() {
		if (timerHolder != null) {
			timerHolder.cancelTasks();
			timerHolder = null;
		}
		playButton.setImageResource(R.drawable.play_start);
		showPlayState();
		handler.removeMessages(REFRESH_PLAYING_REFRESH);
	}

	protected void onPlaybackError() {
		showToast(R.string.playback_error);
		if (timerHolder != null) {
			timerHolder.cancelTasks();
			timerHolder = null;
		}
		playButton.setImageResource(R.drawable.play_start);
		showPlayState();
		clearLyricSelection();
	}

	/**
	 * Returns early when the controls were already reset, so repeated stop broadcasts do not
	 * repeat the work.
	 */
	protected void onPlaybackStopped() {
		if (playbackStopped) {
			return;
		}
		playbackStopped = true;
		if (timerHolder != null) {
			timerHolder.cancelTasks();
			timerHolder = null;
		}
		playButton.setImageResource(R.drawable.play_start);
		showPlayState();
		clearLyricSelection();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A different music choice restarts a running preview; the selection is then always
		// replaced by the returned object and its view refreshed.
		if (requestCode == REQUEST_CHOOSE_BG_MUSIC) {
			if (resultCode == RESULT_OK && data != null) {
				BgMusic music = (BgMusic) data
						.getSerializableExtra("bgmusic");
				if (music != null) {
					if (selectedBgMusic == null
							|| !music.music_id.equals(selectedBgMusic.music_id)) {
						selectedBgMusic = music;
						refreshPlayback();
					}
					selectedBgMusic = music;
					refreshBgMusicView();
				}
			}
		} else if (requestCode == REQUEST_CHOOSE_ANCHOR) {
			if (resultCode == RESULT_OK && data != null) {
				Speaker speaker = (Speaker) data
						.getSerializableExtra("speaker");
				if (speaker != null) {
					if (selectedSpeaker == null
							|| !speaker.speaker_no
									.equals(selectedSpeaker.speaker_no)) {
						selectedSpeaker = speaker;
						refreshPlayback();
					}
					selectedSpeaker = speaker;
					refreshSpeakerView();
				}
			}
		} else if (requestCode == REQUEST_LOGIN) {
			if (resultCode == RESULT_OK) {
				// After a successful login the purchase continues with the name dialog.
				showNameDialog();
			}
		} else if (requestCode == REQUEST_PAY_ORDER && resultCode == RESULT_OK) {
			// The pay screen can ask to go home, in which case its result is passed on and this
			// screen closes; otherwise the editor is reset for a new work.
			if (data != null && data.getBooleanExtra("gohomepage", false)) {
				setResult(RESULT_OK, data);
				finish();
			} else {
				resetEditor();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == goBackButton) {
			// Leaves at once only when no exit confirmation was needed.
			if (!showExitConfirm()) {
				stopPlayback();
				finish();
			}

		} else if (v == rightTextView) {
			submitCreate();
		} else if (v == rightNavIcon) {
			// The icon is shown only while the keyboard layout is active and just hides the
			// keyboard.
			KeyboardUtils.hideKeyboard(editText);
		} else if (v == playButton) {
			togglePlayback();
		} else if (v == anchorLayout) {
			showSpeakerPicker();
		} else if (v == bgMusicLayout) {
			showBgMusicPicker();
		} else if (v == feedbackView) {
			openHelpPage();
		} else if (v == speedView) {
			showSpeedDialog();
		} else if (v == halfSecondView) {
			// Pause tags are inserted at the cursor in editor form; `toSynthText` converts them
			// before submission.
			insertText("[0.5秒]");
			selectSecondTab(halfSecondView);
		} else if (v == oneSecondView) {
			insertText("[1秒]");
			selectSecondTab(oneSecondView);
		} else if (v == twoSecondView) {
			insertText("[2秒]");
			selectSecondTab(twoSecondView);
		} else if (v == shareButton) {
			onShare();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while the exit dialog is shown; otherwise preview stops and the default
		// handling proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (showExitConfirm()) {
				return true;
			}
			stopPlayback();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The shared text must be 20 to 200 chars long, counted with its pause tags. The audio played
	 * for it is uploaded and saved as a work, whose link is shared; unplayed text is played first.
	 */
	private void onShare() {
		if (!validateInput()) {
			return;
		}
		String content = editText.getText().toString();
		if (content.length() > 200) {
			showToast(R.string.share_max_tips);
		} else if (content.length() < 20) {
			showToast(R.string.share_min_tips);
		} else if (!buildSynthInfo(true).isSame(pendingSynthInfo)) {
			showToast(R.string.share_need_listen);
			startPlayback();
		} else {
			String path = buildCachePath(pendingSynthInfo.speaking_text,
					pendingSynthInfo.speaker_no, pendingSynthInfo.speaking_rate);
			// The file exists only after a stream finished and was renamed, so a partly heard
			// preview cannot be shared yet.
			if (!new File(path).exists()) {
				showToast(R.string.share_need_listenmore);
			} else {
				shareUploader = new OssUploader();
				if (shareUploader.uploadFile(path, "sharedworks", new ShareUploadCallback(this))) {
					// The wait dialog is shown only when the upload actually started.
					showWaitDialog(-1, false, 0);
				}
			}
		}
	}

	/**
	 * An empty URL means the upload failed. Otherwise the played work is saved under that URL.
	 */
	final void onShareUploaded(String audioUrl) {
		if (StringUtils.isEmpty(audioUrl)) {
			dismissWaitDialog();
			showToast(R.string.share_create_failed);
			return;
		}
		sharedAudioUrl = audioUrl;
		String title = getWorkTitle();
		// Saves the previewed settings, not whatever the editor now holds, with the generated
		// title as both title fields; the reply is routed to `onWorkSaveResponse`.
		userWorksSaveRequest = new UserWorksSaveRequest(this, DomainInitializer
				.getInstance().getUserId(), title, title,
				pendingSynthInfo.speaking_text, audioUrl, null,
				pendingSynthInfo.speaker_no, pendingSynthInfo.speaker_name,
				pendingSynthInfo.speaker_img_url, pendingSynthInfo.bgmusic_no,
				pendingSynthInfo.bgmusic_name,
				selectedBgMusic != null ? selectedBgMusic.audio_url : null);
		userWorksSaveRequest.send(this);
	}

	private void onWorkSaved(String worksId) {
		AppBaseConfigResult baseConfig = DataCache.getAppBaseConfig();
		// The share link is the configured base, or the string resource when none is configured,
		// followed by "?works_id=" and the saved id.
		String shareUrl = (baseConfig != null && StringUtils.isNotEmpty(baseConfig.worksShareUrl)
				? baseConfig.worksShareUrl : getString(R.string.share_creatework_url))
				+ "?works_id=" + worksId;
		new ArticleShareDialog(this, getString(R.string.logo_url), sharedAudioUrl,
				getWorkTitle(), getString(R.string.share_creatework_content), shareUrl).show();
	}

	@Override
	public void onRequestResponse(HttpResponse2 response, int status) {
		// Responses are routed by request object identity; a cancelled request's field is already
		// null, so its late response matches nothing and is dropped.
		if (response.getHttpRequest() == synthRequest) {
			onWorksSynthResponse(response, status);
		} else if (response.getHttpRequest() == genOrderRequest) {
			onPayOrderResponse(response, status);
		} else if (response.getHttpRequest() == serverRequest) {
			onServerConfigResponse(response, status);
		} else if (response.getHttpRequest() == userWorksSaveRequest) {
			onWorkSaveResponse((User_works_saveResult) response, status);
		}
	}

	private void requestSynthServer(String worksId) {
		cancelServerRequest();
		serverRequest = new SynthServerRequest(this, worksId);
		serverRequest.send(this);
		// The spinner stays until `onServerConfigResponse` restores the button.
		showLoadingState();
	}

	/**
	 * Looks up a server per speaker number, loading the list from `DataCache` if memory is empty;
	 * no speaker, no list or no entry all fall back to the default server string.
	 */
	private String getServerUrl(String noId) {
		String url = null;
		if (StringUtils.isNotEmpty(noId)) {
			if (synthServerConfig == null || synthServerConfig.size() <= 0) {
				synthServerConfig = DataCache.getAppSynthServer();
			}
			if (synthServerConfig == null || synthServerConfig.size() <= 0) {
				url = null;
			} else {
				url = synthServerConfig.getServer(noId);
			}
		}
		if (StringUtils.isEmpty(url)) {
			url = getString(R.string.default_synth_serverurl);
		}
		return url;
	}

	private void onWorksSynthResponse(HttpResponse2 response, int status) {
		cancelSynthRequest();

		if (status == RESPONSE_NETWORK_ERROR) {
			dismissWaitDialog();
			showToast(R.string.network_exception_retry_later);
		} else if (status == RESPONSE_TIMEOUT) {
			dismissWaitDialog();
			showToast(R.string.network_timeout);
		} else {
			Works_synth_addResult result = (Works_synth_addResult) response;
			// A success without a temporary work id is treated as a failure, since the pay order
			// needs that id.
			if (result.requestSuccess()
					&& StringUtils.isNotEmpty(result.temp_works_id)) {
				worksAddResult = result;
				// The wait dialog stays up for the chained pay-order request.
				requestPayOrder();
			} else {
				dismissWaitDialog();
				showMessage(result.getMessage());
			}
		}
	}

	private void onPayOrderResponse(HttpResponse2 response, int status) {
		dismissWaitDialog();
		// The request is cleared so `onRequestResponse` ignores anything further from it.
		cancelPayOrderRequest();
		if (status == RESPONSE_NETWORK_ERROR) {
			showToast(R.string.network_exception_retry_later);
		} else if (status == RESPONSE_TIMEOUT) {
			showToast(R.string.network_timeout);
		} else {
			Pay_order_genResult result = (Pay_order_genResult) response;
			if (result.requestSuccess()) {
				payOrderResult = result;
				openPayPage(result);
			} else {
				showMessage(result.getMessage());
			}
		}
	}

	/**
	 * Inserts at the selection start without replacing any selected text.
	 */
	private void insertText(String text) {
		int index = editText.getSelectionStart();
		Editable editable = editText.getText();
		editable.insert(index, text);
	}

	/**
	 * After clearing, every cache file counts as incomplete until it is streamed again.
	 */
	public static void clearFileSizeCache() {
		if (fileSizeCache != null) {
			fileSizeCache.clear();
		}
	}

	private void bindViews() {
		rootLayout = (ResizeLayout) findViewById(R.id.rootview);
		rootLayout.setOnSizeChangedListener(this);
		titleLayout = findViewById(R.id.title_layout);
		goBackButton = findViewById(R.id.go_back);
		goBackButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		rightTextView = (TextView) findViewById(R.id.right_tv);
		rightTextView.setOnClickListener(this);
		rightTextView.setText(R.string.create_creatework);
		rightNavIcon = (ImageView) findViewById(R.id.right_nav_icon);
		rightNavIcon.setVisibility(View.GONE);
		rightNavIcon.setOnClickListener(this);
		editLayout = findViewById(R.id.edit_layout);
		editText = (EditText) findViewById(R.id.edittext);
		textCounter = (TextView) findViewById(R.id.text_counter);
		operateLayout = findViewById(R.id.operate_layout);
		ttsMenu = findViewById(R.id.tts_menu);
		editMenu = findViewById(R.id.edit_menu);
		editTipsView = findViewById(R.id.edit_tips);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		startTimeView = (TextView) findViewById(R.id.time_start);
		endTimeView = (TextView) findViewById(R.id.time_end);
		shareButton = findViewById(R.id.share_btn);
		shareButton.setOnClickListener(this);
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(this);
		feedbackView = findViewById(R.id.feedback);
		speedView = (TextView) findViewById(R.id.speed);
		playButton = (ImageView) findViewById(R.id.play_btn);
		loadingView = (AudioLoadingView) findViewById(R.id.loadingbar);
		loadingView.setCircleColor(getResources().getColor(
				R.color.play_loading_color));
		anchorLayout = findViewById(R.id.anchor);
		anchorHeader = (SimpleDraweeView) findViewById(R.id.anchor_header);
		anchorNameView = (TextView) findViewById(R.id.anchor_name);
		bgMusicLayout = findViewById(R.id.bgmusic);
		bgMusicImage = (ImageView) findViewById(R.id.bgmusic_img);
		bgMusicNameView = (TextView) findViewById(R.id.bgmusic_name);
		feedbackView.setOnClickListener(this);
		speedView.setOnClickListener(this);
		playButton.setOnClickListener(this);
		anchorLayout.setOnClickListener(this);

		bgMusicLayout.setOnClickListener(this);
		halfSecondView = (TextView) findViewById(R.id.half_secd);
		oneSecondView = (TextView) findViewById(R.id.secd);
		twoSecondView = (TextView) findViewById(R.id.two_secd);
		halfSecondView.setOnClickListener(this);
		oneSecondView.setOnClickListener(this);
		twoSecondView.setOnClickListener(this);
		countLayout = findViewById(R.id.count_layout);

		// Length is measured through `countTextLength`, so pause tags do not count towards the
		// filter's limit.
		CharInputFilter textFilter = new CharInputFilter(editText, this, 3,
				20000);
		textFilter.setTipEnabled(false);
		textFilter.setLengthCounter(this);
		editText.setFilters(new InputFilter[] { textFilter });
		editText.addTextChangedListener(this);
		lyricsListView = (ListView) findViewById(R.id.lyricesplayer);
		lyricsListView.setOnItemClickListener(this);
	}

	private ListView lyricsListView;
	private LrcLineAdapter lyricsAdapter;
	private ImageView playButton;
	private View editLayout;
	private EditText editText;
	private View ttsMenu;
	private View editMenu;
	private View editTipsView;
	private AudioLoadingView loadingView;
	private String sampleId;
	private SimpleDraweeView anchorHeader;
	private TextView anchorNameView;
	private ImageView bgMusicImage;
	private TextView bgMusicNameView;
	private SeekBar seekBar;
	private TextView startTimeView;
	private TextView endTimeView;
	private View feedbackView;
	private TextView speedView;
	private View anchorLayout;
	private View bgMusicLayout;
	private View operateLayout;
	private ResizeLayout rootLayout;
	private TextView halfSecondView;
	private TextView oneSecondView;
	private TextView twoSecondView;
	private TextView rightTextView;
	private View titleLayout;
	private View goBackButton;
	private TextView titleView;
	private TextView textCounter;
	private View shareButton;
	private View countLayout;
	private String originalText;
	private boolean audioCached;
	public int fromType;

	/**
	 * With `keepTimeTags` false the editor tags become engine marks, so "Hi[1秒]there" becomes
	 * "Hi[dd1000]there". Music path preference: a path already on the selection, then a non-empty
	 * file in the music directory, then the remote URL.
	 */
	private SynthInfo buildSynthInfo(boolean keepTimeTags) {
		String text = editText.getText().toString();
		SynthInfo info = new SynthInfo();
		info.speaker_no = selectedSpeaker != null ? selectedSpeaker.speaker_no : null;
		info.bgmusic_no = selectedBgMusic != null ? selectedBgMusic.getMusicId() : null;
		info.speaking_text = keepTimeTags ? text : toSynthText(text);
		info.speaking_rate = String.valueOf(speakingRate);
		info.speaking_volumn = "0";
		info.speaker_name = selectedSpeaker != null ? selectedSpeaker.speaker_name : null;
		info.speaker_img_url = selectedSpeaker != null ? selectedSpeaker.img_url : null;
		info.bgmusic_name = selectedBgMusic != null ? selectedBgMusic.music_name : null;
		if (selectedBgMusic != null) {
			if (StringUtils.isNotEmpty(selectedBgMusic.mFilePath)) {
				info.mBgMusic_path = selectedBgMusic.mFilePath;
			} else {
				String path = FileHelper.getInstance().getBgMusicDir()
						+ selectedBgMusic.getBgMusicFileName();
				File file = new File(path);
				if (file.exists() && file.length() > 0) {
					info.mBgMusic_path = path;
				} else {
					info.mBgMusic_path = selectedBgMusic.audio_url;
				}
			}
		}
		info.speaker_mscname = selectedSpeaker != null ? selectedSpeaker.ext_field : null;
		return info;
	}

	void refreshViews() {
		refreshEditText();
		refreshSpeakerView();
		refreshBgMusicView();
		refreshSeekBar();

	}

	/**
	 * The cursor is placed at the end of restored text.
	 */
	private void refreshEditText() {
		if (currentSynthInfo != null
				&& StringUtils.isNotEmpty(currentSynthInfo.speaking_text)) {
			editText.setText(currentSynthInfo.speaking_text);
			editText.setSelection(currentSynthInfo.speaking_text.length());
		}
	}

	private void refreshSpeakerView() {
		if (selectedSpeaker != null) {
			anchorNameView.setText(selectedSpeaker.speaker_name);
			ImageLoader.setImageUrl(anchorHeader, selectedSpeaker.img_url);
		}
	}

	/**
	 * A placeholder name is shown when no music is selected.
	 */
	private void refreshBgMusicView() {
		if (selectedBgMusic != null) {
			if ("-1".equals(selectedBgMusic.music_id)) {
				bgMusicImage.setImageResource(R.drawable.creatework_bg_music);
			} else {
				bgMusicImage.setImageResource(R.drawable.creatework_bg_music);
			}
			bgMusicNameView.setText(selectedBgMusic.music_name);
		} else {
			bgMusicImage.setImageResource(R.drawable.creatework_bg_music);
			bgMusicNameView.setText("未选择");
		}
	}

	/**
	 * Inverse of the drag mapping: progress = (rate / (2 × RATE_500) + 0.5) × 100, truncated, so
	 * rate 0 shows 50 and ±RATE_500 show 100 and 0.
	 */
	final void refreshSeekBar() {
		if (rateAsPercent) {
			seekBar.setProgress(speakingRate);
		} else {
			int progress = (int) (((float) speakingRate
					/ (SynthInfo.RATE_500 * 2) + 0.5f) * 100.0f);
			seekBar.setProgress(progress);
		}
	}

	/**
	 * Holds a timer and its task; `cancelTasks` stops and releases both so the holder can be
	 * dropped.
	 */
	private class TimerHolder {
		private boolean timerRunning;

		protected Timer timer;

		protected TimerTask timerTask;

		public void cancelTasks() {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timerRunning = false;
		}
	}

	/**
	 * Swaps between the edit menu and the playback menu and the matching title-bar action; the
	 * height change is applied 10 ms later, and only the last of several quick resizes takes
	 * effect because pending ones are removed.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh,
			int changeHeight, boolean editMode) {
		int operateLayoutHeight;
		this.editMode = editMode;
		if (editMode) {
			ttsMenu.setVisibility(View.GONE);
			editMenu.setVisibility(View.VISIBLE);
			operateLayoutHeight = getResources().getDimensionPixelSize(
					R.dimen.create_editmenu_height);
			rightTextView.setVisibility(View.GONE);
			rightNavIcon.setVisibility(View.VISIBLE);
		} else {
			ttsMenu.setVisibility(View.VISIBLE);
			editMenu.setVisibility(View.GONE);
			operateLayoutHeight = getResources().getDimensionPixelSize(
					R.dimen.create_ttsmenu_height);
			rightTextView.setVisibility(View.VISIBLE);
			rightNavIcon.setVisibility(View.GONE);
		}
		handler.removeMessages(REFRESH_OPERATE_LAYOUT);
		handler.sendMessageDelayed(handler.obtainMessage(REFRESH_OPERATE_LAYOUT,
				operateLayoutHeight, 0), 10);
	}

	/**
	 * Assumes the layout sits in a `RelativeLayout`; the cast fails otherwise.
	 */
	private void setOperateHeight(int height) {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) operateLayout
				.getLayoutParams();
		rl.height = height;
		operateLayout.setLayoutParams(rl);
	}

	/**
	 * Used wherever text length or emptiness should ignore pause tags.
	 */
	public static String stripTimeTags(String content) {
		return content.replace("[0.5秒]", "").replace("[1秒]", "")
				.replace("[2秒]", "");
	}

	// Turns the pause tags shown in the editor into the synth engine's pause marks
	private String toSynthText(String content) {
		// Each editor tag maps to one engine mark, "[0.5秒]" to "[dd500]", "[1秒]" to "[dd1000]" and
		// "[2秒]" to "[dd2000]".
		return content.replace("[0.5秒]", "[dd500]")
				.replace("[1秒]", "[dd1000]").replace("[2秒]", "[dd2000]");
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case REFRESH_OPERATE_LAYOUT:
			int operateLayoutHeight = msg.arg1;
			setOperateHeight(operateLayoutHeight);
			break;
		case REFRESH_SPEAKER_VIEW:
			refreshSpeakerView();
			break;
		// The index was boxed into `obj` by the receiver.
		case REFRESH_PLAYING_LINE:
			int lineIndex = (Integer) msg.obj;
			selectLyricRow(lineIndex);
			break;
		case REFRESH_PLAYING_REFRESH:
			syncLyricHighlight();
			break;
		case UPDATE_PLAYBACK:
			showLoadingState();
			break;
		case REFRESH_PLAYBACK:
			startPlayback();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		selectionEndBefore = editText.getSelectionEnd();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * When a deletion leaves the text before the cursor ending in a broken pause tag, the rest of
	 * the tag is deleted too, so tags vanish as a unit. Example: backspace after "ab[1秒]" leaves
	 * "ab[1秒", and the 3-character "[1秒" is removed, giving "ab".
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s == null) {
			updateTextCounter("");
		} else {
			String content = s.toString();
			int index = editText.getSelectionStart();
			if (index < selectionEndBefore) {
				content = content.substring(0, index);
				if (content.endsWith("[0.5秒")) {
					s.delete(index - "[0.5秒".length(), index);
				} else if (content.endsWith("[1秒") || content.endsWith("[2秒")) {
					// "[1秒" and "[2秒" have the same length, so one deletion size covers both.
					s.delete(index - "[1秒".length(), index);
				}
			}
			updateTextCounter(s.toString());
		}
	}

	/**
	 * Counts characters without pause tags and sets the length level: 451 counted characters
	 * select the long level, 450 stay normal.
	 */
	private void updateTextCounter(String content) {
		final String noTimeText = stripTimeTags(content);
		final int contentLength = noTimeText == null ? 0 : noTimeText.length();
		content = String.format("%1$s字", String.valueOf(contentLength));
		textCounter.setText(content);
		if (contentLength > maxCharCount) {
			lengthLevel = LEVEL_LONG_CONTENT;
		} else {
			lengthLevel = LEVEL_NORMAL;
		}
	}

	@Override
	public int countTextLength(String text) {
		String noTimeText = stripTimeTags(text);
		return noTimeText == null ? 0 : noTimeText.length();
	}

	/**
	 * Tapping any lyric row hides the lyric list and returns to editing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		editLayout.setVisibility(View.VISIBLE);
		setEditVisible(false);
	}

	@Override
	public void onNameEntered(String name) {
		onEventEnter("create_editname_confirm");
		workName = name;
		// The name is stored first because `requestPayOrder` sends it as the order name.
		submitWork();
	}

	@Override
	public void onSpeakerSelected(Speaker speaker, int sortId) {
		// Same change check as the speaker picker result: only a different speaker number restarts
		// a running preview.
		if (speaker != null) {
			if (selectedSpeaker == null
					|| !speaker.speaker_no.equals(selectedSpeaker.speaker_no)) {
				selectedSpeaker = speaker;
				refreshPlayback();
			}
			selectedSpeaker = speaker;
			refreshSpeakerView();
		}
	}

	@Override
	public void onBgMusicSelected(BgMusic music, int position) {
		if (music != null) {
			if (selectedBgMusic == null
					|| !music.music_id.equals(selectedBgMusic.music_id)) {
				selectedBgMusic = music;
				refreshPlayback();
			}
			selectedBgMusic = music;
			refreshBgMusicView();
		}
	}

	@Override
	public void onDownloadStart(TaskProvider task, DownloadInfo info) {
		// Download callbacks are handed to the UI thread before touching the screen.
		runOnUiThread(new WorkStepRunnable(this));
	}

	@Override
	public void onDownloadProgress(TaskProvider task, long nowsize, long allsize,
			DownloadInfo info) {

	}

	@Override
	public void onDownloadError(TaskProvider task, int errno,
			DownloadInfo info) {
		runOnUiThread(new ResetSynthRunnable(this));
	}

	final void loadLastDraft() {
		DataCache.execute(new LoadDefaultSpeakerRunnable(this));
	}

	private void cancelDownloadBgMusic() {
		if (bgMusicDownloadTask != null) {
			DownloadManager.getInstance().cancel(bgMusicDownloadTask);
			bgMusicDownloadTask = null;
		}
	}

	/**
	 * A screen opened with content or a speaker skips the draft prompt; otherwise a saved draft
	 * with settings is offered, and without one the defaults are loaded.
	 */
	private void checkDraftRestore() {
		if (currentSynthInfo != null || selectedSpeaker != null) {
			loadLastDraft();
		} else {
			CreateDraft draft = DataCache.getCreateDraft();
			if (draft != null && draft.synthInfo != null) {
				ConfirmDialog dialog = new ConfirmDialog(this,
						getString(R.string.draft_tips), null, "继续", "取消", false);
				dialog.setListener(new SynthDialogCallback(this, draft));
				dialog.setOnKeyListener(new BackKeyListener(this));
				dialog.show();
			} else {
				loadLastDraft();
			}
		}
	}

	/**
	 * A busy player is paused; while a music download runs, a tap cancels it and restores the
	 * button; otherwise valid input starts preview.
	 */
	private void togglePlayback() {
		if (isPlayerBusy()) {
			pauseOrResumePlayback();
		} else {
			if (bgMusicDownloadTask != null
					&& DownloadManager.getInstance()
							.isDownloading()) {
				cancelDownloadBgMusic();
				showPlayState();
			} else if (validateInput()) {
				startPlayback();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPageResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPagePause();
	}

}
