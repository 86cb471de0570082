/*
 * Lets a user type an article, insert pause tags, choose a speaker, background music and speech
 * rate, then synthesize and play it through the shared PlayerService, highlighting the sentence
 * being spoken and sharing the result. A play request goes through checkInputValid and
 * startSynthesisPlayback. That step gets the synthesis server config from memory, cache or the
 * network, may first download the background music, and then calls startPlay, which builds a TTS
 * item and hands it to the player. Player state comes back as local broadcasts to
 * PlayerStateReceiver, which drives the play button, loading view and sentence list. Delayed steps
 * are chained through handler message codes. The field playable marks which player item belongs to
 * this fragment, and lastSynthInfo records what was last played, so sharing can tell whether the
 * audio on disk matches the current input.
 */
package com.iflytek.uvoice.res.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.audio.AudioEncoder;
import com.iflytek.common.system.FileHelper;
import com.iflytek.base.util.CacheKeyUtils;
import com.iflytek.common.util.CharInputFilter;
import com.iflytek.common.utils.KeyboardUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.AudioLoadingView;
import com.iflytek.controlview.ResizeLayout;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.domain.manager.DomainInitializer;
import com.iflytek.fastlisten.R;
import com.iflytek.resources.Analytics;
import com.iflytek.resources.RegexUtils;
import com.iflytek.lib.download.DownloadInfo;
import com.iflytek.lib.download.DownloadListener;
import com.iflytek.lib.download.DownloadManager;
import com.iflytek.lib.transfer.TaskProvider;
import com.iflytek.c.b.download.DownloadSource;
import com.iflytek.image.ImageLoader;
import com.iflytek.musicplayer.AudioSegment;
import com.iflytek.musicplayer.TtsRequestBase;
import com.iflytek.musicplayer.NetTtsItem;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.musicplayer.TtsPlayableItem;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.create.EditNameDialog;
import com.iflytek.uvoice.create.LrcLineAdapter;
import com.iflytek.uvoice.create.SpeedAdjustDialog;
import com.iflytek.uvoice.helper.CreateDraft;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.LrcParser;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.helper.StreamAudioPlayer;
import com.iflytek.uvoice.helper.oss.OssUploader;
import com.iflytek.uvoice.http.request.config.SynthServerRequest;
import com.iflytek.uvoice.http.user.request.UserWorksSaveRequest;
import com.iflytek.uvoice.http.result.config.AppBaseConfigResult;
import com.iflytek.uvoice.http.result.config.App_cfg_synth_serverResult;
import com.iflytek.uvoice.http.result.user.User_works_saveResult;
import com.iflytek.uvoice.player.SuspendPlayerWindow;
import com.iflytek.uvoice.res.BgMusicDialog;
import com.iflytek.uvoice.res.CommonH5Activity;
import com.iflytek.uvoice.res.VirtualAnchorDialog;
import com.iflytek.uvoice.share.ArticleShareDialog;
import com.iflytek.uvoice.user.LoginPage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KuaiTingFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener,
		CharInputFilter.LengthCounter, DownloadListener, ResizeLayout.OnSizeChangedListener,
		OnRequestResponseListener, EditNameDialog.NameInputCallback,
		VirtualAnchorDialog.OnSpeakerSelectedListener, BgMusicDialog.OnBgMusicSelectedListener {
	private static HashMap<String, String> sharedParams = new HashMap<String, String>();

	private ResizeLayout rootView;
	private View titleLayout;
	private View goBackView;
	private TextView titleView;
	private TextView rightTextView;
	private ImageView rightNavIcon;
	private View editLayout;
	private EditText editText;
	private TextView textCounter;
	private View operateLayout;
	private View ttsMenuView;
	private View editMenuView;
	private View editTipsView;
	private View shareButton;
	private SeekBar seekBar;
	private TextView timeStartView;
	private TextView timeEndView;
	private View feedbackView;
	private TextView speedView;
	private ImageView playButton;
	private AudioLoadingView loadingView;
	private View anchorView;
	private SimpleDraweeView anchorHeader;
	private TextView anchorName;
	private View bgMusicView;
	private ImageView bgMusicImage;
	private TextView bgMusicName;

	private TextView halfSecondView;
	private TextView oneSecondView;
	private TextView twoSecondView;
	private View countLayout;
	/**
	 * Cursor end captured in beforeTextChanged; afterTextChanged compares the new cursor to it to
	 * detect a backward deletion.
	 */
	private int lastSelectionEnd;
	/**
	 * Path of the audio the player item writes while playing; it is the input for the share
	 * export.
	 */
	private String audioBasePath;
	/**
	 * Path of the exported .aac (or .mp3) file that sharing uploads; it is derived from
	 * audioBasePath in startPlay.
	 */
	private String audioFilePath;
	private ArrayList<AudioSegment> segments;
	/**
	 * Item this fragment last gave the player; player events are only applied when the player's
	 * current item is this object.
	 */
	private PlayableItem playable;
	private App_cfg_synth_serverResult serverConfig;
	private TimerHolder timerHolder;
	private PlayerStateReceiver stateReceiver;
	
	/**
	 * In AAC mode this is the raw 0–100 seek bar value, set to 50 in createContentView; otherwise
	 * it is a signed rate centred on 0, mapped to the bar through SynthInfo.RATE_500.
	 */
	int speechRate = 0;
	/**
	 * Records whether this fragment's audio was active when a dialog or seek drag began;
	 * restartSynthesis only re-synthesizes when it is true.
	 */
	private boolean canSynthesize;
	Speaker speaker;
	Speaker pendingSpeaker;
	Speaker defaultSpeaker;
	BgMusic bgMusic;
	private boolean editMode;
	
	/**
	 * 2 when the tag-free text is longer than maxLength, otherwise 1; set by updateCounter.
	 */
	private int counterState = 1;
	private int maxLength = 450;
	private boolean maxLengthExceeded;
	/**
	 * Number of segments that fit the synthesis length limit; 0 makes getLyricCount fall back to
	 * all parsed segments.
	 */
	private int segmentCount;
	private int maxSynthLength;

	private SynthServerRequest synthRequest;

	SynthInfo synthInfo;
	private SynthInfo lastSynthInfo;
	AudioEncoder audioEncoder;
	private ListView lyricListView;
	private LrcLineAdapter lyricAdapter;
	private String workName;
	private String worksId;
	private UserWorksSaveRequest worksSaveRequest;
	/**
	 * Chosen in createContentView; it selects TtsPlayableItem or NetTtsItem in startPlay and the
	 * seek bar mapping for speechRate.
	 */
	private boolean useAacFormat = true;
	OssUploader uploader;
	String uploadedUrl;
	public int sourceType;
	
	DownloadSource pendingSource;

	/**
	 * Stays true while nothing of ours is playing, so onPlaybackEnded runs its cleanup only once
	 * per playback; startPlay clears it.
	 */
	private boolean playStopped = true;
	private boolean seeking = false;
	private int seekProgress;

	/**
	 * Shows the selected music's name, or the placeholder "未选择" when none is selected.
	 */
	private void updateBgMusicView() {
		if (bgMusic != null) {
			if ("-1".equals(bgMusic.music_id)) {
				bgMusicImage
						.setImageResource(R.drawable.creatework_bg_music);
			} else {
				bgMusicImage
						.setImageResource(R.drawable.creatework_bg_music);
			}
			bgMusicName.setText(bgMusic.music_name);
		} else {
			bgMusicImage.setImageResource(R.drawable.creatework_bg_music);
			bgMusicName.setText("未选择");
		}
	}
	
	/**
	 * Non-AAC mapping puts rate 0 at the middle: speechRate 0 gives (0 + 0.5) * 100 = 50,
	 * speechRate RATE_500 gives 100 and -RATE_500 gives 0.
	 */
	final void updateSeekProgress() {
		if (useAacFormat) {
			seekBar.setProgress(speechRate);
		} else {
			int progress = (int)((((float)speechRate)/(SynthInfo.RATE_500 * 2) + 0.5f) * 100);
			seekBar.setProgress(progress);
		}
	}

	final void requestConfig() {
		DataCache.execute(new LoadSpeakerRunnable(this));
	}
	
	/**
	 * If a speech config or speaker was already set before the view was built, the draft prompt is
	 * skipped. Otherwise a cached draft that has a synthInfo is offered in a confirm dialog, whose
	 * listener receives that draft, before the config is loaded.
	 */
	private void showDraftDialog() {
		if (this.synthInfo != null || this.speaker != null) {
			requestConfig();
		} else {
			CreateDraft draft = DataCache.getCreateDraft();
			if (draft != null && draft.synthInfo != null) {
				ConfirmDialog dialog = new ConfirmDialog(
						context,
						getString(R.string.draft_tips),
						null,
						"继续", "取消", false);
				dialog.setListener(new PlayerActionListener(this, draft));
				dialog.setOnKeyListener(new BackKeyListener(this));
				dialog.show();
			} else {
				requestConfig();
			}
		}
	}

	/**
	 * Tapping again while a background music download is pending cancels that download and
	 * restores the play button instead of starting a second synthesis.
	 */
	private void onPlayClicked() {
		if (isPlayerActive()) {
			togglePlayPause();
		} else if (pendingSource != null
				&& DownloadManager.getInstance().isDownloading()) {
			cancelBgMusicDownload();
			hideLoading();
		} else if (checkInputValid()) {
			startSynthesisPlayback();
		}
	}

	private void onTtsMenuClicked() {
		if (checkInputValid()) {
		}
	}

	private void showSpeakerDialog() {
		String speaker_no = null;
		if (speaker != null) {
			speaker_no = speaker.speaker_no;
		}
		VirtualAnchorDialog dialog = new VirtualAnchorDialog(context, this,
				null, speaker_no);
		dialog.show();
		// The selection callbacks call restartSynthesis, which only re-synthesizes when this
		// snapshot is true.
		canSynthesize = isPlayerActive();
	}

	private void showBgMusicDialog() {
		String musicId = null;
		if (bgMusic != null) {
			musicId = bgMusic.music_id;
		}
		BgMusicDialog dialog = new BgMusicDialog(context, this, musicId);
		dialog.show();
		canSynthesize = isPlayerActive();
	}

	private void openHelpPage() {
		Intent intent = new Intent(context, CommonH5Activity.class);
		String helpUrl = LoginPage.buildProtocolUrl(
				getString(R.string.help_url_make), context);
		intent.putExtra("link_url", helpUrl);
		intent.putExtra("title", getString(R.string.create_help));
		intent.putExtra("right_action", 2);
		intent.putExtra("righttv_text", "反馈");
		startActivityWithAnim(intent);
		onEventEnter("feedback_create");
	}

	private void showSpeedDialog() {
		SpeedAdjustDialog dialog = new SpeedAdjustDialog(context, speechRate,
				new VoiceChangeListener(this));
		dialog.show();
		canSynthesize = isPlayerActive();
	}

	/**
	 * When our audio is active, playback is stopped and startSynthesisPlayback is posted as
	 * message 100016 100 ms later, so the new item is queued after the stop. Setting playStopped
	 * first keeps onPlaybackEnded from resetting the UI for this intended stop. A paused or
	 * finished item is simply replaced at once.
	 */
	final void restartSynthesis() {
		if (canSynthesize && StringUtils.isNotEmpty(stripTimeTags(editText.getText().toString()))) {
			if (isPlayerActive()) {
				stopPlayback();
				if (timerHolder != null) {
					timerHolder.cancel();
					timerHolder = null;
				}
				timeStartView.setText("00:00");
				playStopped = true;
				handler.sendEmptyMessageDelayed(100016, 100);
			} else {
				startSynthesisPlayback();
			}
		}
	}

	/**
	 * Text is checked after stripping pause tags, so input made only of tags counts as empty.
	 */
	private boolean checkInputValid() {
		boolean accept = false;
		if (StringUtils.isEmpty(stripTimeTags(editText.getText().toString()))) {
			showToast("请输入需要收听的文章");
		} else if (speaker == null) {
			showToast("您还没有选择播报主播哟！");
		} else {
			accept = true;
		}
		return accept;
	}

	/**
	 * lastSynthInfo keeps the display tags (buildSynthInfo(true)). With no server config in memory
	 * or cache, a network request is sent and onSynthResponse continues the flow. A true result
	 * from prepareBgMusic means a download started; onDownloadComplete then posts 100016 to return
	 * here.
	 */
	private void startSynthesisPlayback() {
		lastSynthInfo = buildSynthInfo(true);
		if (serverConfig == null || serverConfig.size() <= 0) {
			serverConfig = DataCache.getAppSynthServer();
		}
		if (serverConfig == null
				|| serverConfig.size() <= 0) {
			requestSynthesis(null);
		} else if (!prepareBgMusic(this)) {
			startPlay(lastSynthInfo);
		}
	}

	private void cancelSynthRequest() {
		if (synthRequest != null) {
			synthRequest.cancel();
			synthRequest = null;
		}
	}

	final void showLoading() {
		playButton.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		playButton.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Removes pause tags, deletes whatever the character-class pattern matches, and keeps at most
	 * the first 10 characters; a 14-character result becomes its first 10.
	 */
	private String getTitleText() {
		String title = editText.getText().toString().trim().replace("[0.5秒]", "")
				.replace("[1秒]", "").replace("[2秒]", "");
		// 去除特殊标点符号
		Pattern p = Pattern
				.compile("[^[\\u4E00-\\u9FA5][\\uF900-\\uFA2D][a-zA-Z0-9],.-_!@#$%&*《》()（）]");
		Matcher m = p.matcher(title);
		title = m.replaceAll("");
		
		if (title.length() > 10) {
			title = title.substring(0, 10);
		}
		return title;
	}

	/**
	 * Registered through LocalBroadcastManager, so only in-process broadcasts of these actions
	 * reach the receiver; onDestroy unregisters it.
	 */
	private void registerStateReceiver() {
		stateReceiver = new PlayerStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.somusicbeta.playstatechanged");
		filter.addAction("com.iflytek.somusicbeta.playbackcomplete");
		filter.addAction("com.iflytek.somusicbeta.playbackerror");
		filter.addAction("com.iflytek.somusicbeta.volchenged");
		filter.addAction("com.iflytek.somusicbeta.buffering");
		filter.addAction("com.iflytek.somusicbeta.playbackprepare");
		filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
		filter.addAction("com.iflytek.woting.phone");
		filter.addAction("com.iflytek.somusicbeta.streamdata_end");
		filter.addAction("com.iflytek.somusicbeta.streamdata_playingindex");
		filter.addAction("com.iflytek.somusicbeta.forcemusiccomplete");
		LocalBroadcastManager.getInstance(context).registerReceiver(
				stateReceiver, filter);
	}

	private void unregisterStateReceiver() {
		if (stateReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(
					stateReceiver);
		}
	}

	/**
	 * True only when the player's current item matches ours and is OPENING, PLAYING or PREPARE; a
	 * PAUSED item counts as inactive.
	 */
	private boolean isPlayerActive() {
		boolean result = false;
		PlayerService service = PlayerHelper.getPlayerService();
		if (service != null && playable != null) {
			PlayableItem item = service.getCurrentItem();
			if (playable.matches(item)) {
				PlayerState state = service.getPlayState();
				if (state == PlayerState.OPENING || state == PlayerState.PLAYING
						|| state == PlayerState.PREPARE) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Unlike isPlayerActive, this also stops a PAUSED item, and it leaves the player alone when
	 * another item is current.
	 */
	private void stopPlayback() {
		PlayerService service = PlayerHelper.getPlayerService();
		if (service != null && playable != null) {
			PlayableItem item = service.getCurrentItem();
			if (playable.matches(item)) {
				PlayerState state = service.getPlayState();
				if (state == PlayerState.OPENING
						|| state == PlayerState.PLAYING
						|| state == PlayerState.PREPARE || state == PlayerState.PAUSED) {
					service.stop();
				}
			}
		}
	}

	/**
	 * A start that is still opening or preparing is cancelled with stop; a playing item is paused.
	 * Other states are left unchanged.
	 */
	private void togglePlayPause() {
		PlayerService service = PlayerHelper.getPlayerService();
		if (service != null && playable != null) {
			PlayableItem item = service.getCurrentItem();
			if (playable.matches(item)) {
				PlayerState state = service.getPlayState();
				if (state == PlayerState.OPENING
						|| state == PlayerState.PREPARE) {
					// 取消播放
					service.stop();
				} else if (state == PlayerState.PLAYING) {
					service.pause();
				}
			}
		}
	}

	// 显示逐句播放列表
	private void showLyricList() {
		// The adapter is built once per playback; startPlay nulls it, so the next PLAYING event
		// builds one over the new segments.
		setLyricVisible(true);
		if (lyricAdapter == null) {
			lyricAdapter = new LrcLineAdapter(context, segments);
			lyricListView.setAdapter(lyricAdapter);
		}
	}

	// 清除逐句列表的选中位置
	private void clearLyricSelection() {
		if (lyricAdapter != null) {
			lyricAdapter.setSelectedIndex(-1);
		}
		lyricListView.setSelection(0);
		// Removing pending 100014 messages ends the 300 ms polling loop of syncLyricHighlight.
		handler.removeMessages(100014);
	}

	private void cancelBgMusicDownload() {
		if (pendingSource != null) {
			DownloadManager.getInstance().cancel(pendingSource);
			pendingSource = null;
		}
	}

	/**
	 * Decides how many parsed segments fit within the synthesis length limit and sets
	 * maxLengthExceeded when some text is cut. Returns 0 when segments is null. The limit comes
	 * from the base config, or 200 when there is none. A limit of 0 or less means no cap, so every
	 * segment counts. Each segment is measured by the length of what RegexUtils.removeAll returns
	 * for the pause-tag pattern.
	 */
	private int computeSegmentCount() {
		maxLengthExceeded = false;
		if (segments == null) {
			return 0;
		}
		AppBaseConfigResult baseConfig = DataCache.getAppBaseConfig();
		maxSynthLength = 200;
		if (baseConfig != null) {
			maxSynthLength = baseConfig.temp_worsk_synth_max_len;
		}
		if (maxSynthLength <= 0) {
			return segments.size();
		}

		int length = 0;
		int count = segments.size();
		for (int i = 0; i < count; i ++) {
			AudioSegment segment = segments.get(i);
			String segmentText = segment.text;
			String pauses = RegexUtils.removeAll(segmentText, "\\[p([0-9]+)\\]");
			int segentLength = pauses.length();
			// A segment that exactly fills the limit ends the count; for example, with limit 200
			// and segments measuring 120, 80 and 50, it returns 2 and flags the cut because a
			// third segment follows.
			if (length + segentLength == maxSynthLength) {
				if (i < count - 1) {
					maxLengthExceeded = true;
				}
				return i + 1;
			}
			boolean cut = false;
			// Each pass removes a whole trailing [p500] (6 chars) or [p1000]/[p2000] (7 chars), or
			// else one character, and then re-measures until the running total fits. The shortened
			// text is written back into the segment object itself.
			while (length + segentLength > maxSynthLength) {
				// 停顿尽可能从后面截取
				if (segmentText.endsWith("[p500]")) {
					segmentText = segmentText.substring(0, segmentText.length() - 6);
				} else if (segmentText.endsWith("[p1000]")
						|| segmentText.endsWith("[p2000]")) {
					segmentText = segmentText.substring(0, segmentText.length() - 7);
				} else {
					segmentText = segmentText.substring(0, segmentText.length() - 1);
				}
				pauses = RegexUtils.removeAll(segmentText, "\\[p([0-9]+)\\]");
				segentLength = pauses.length();
				cut = true;
			}
			if (cut) {
				segment.text = segmentText;
				maxLengthExceeded = true;
				return i + 1;
			}
			length += segentLength;
		}
		return count;
	}

	/**
	 * The same text, speaker and rate always give the same cache-key path in the audio dir, so one
	 * synthesis input maps to one file.
	 */
	private String buildAudioPath(String text, String speakerNo,
			String speakingRate) {
		StringBuilder builder = new StringBuilder();
		builder.append(text);
		builder.append("_");
		builder.append(speakerNo);
		builder.append("_");
		builder.append(speakingRate);

		StringBuilder pathBuilder = new StringBuilder();
		pathBuilder.append(FileHelper.getInstance().getAudioDir());
		pathBuilder.append(CacheKeyUtils.generateKey(builder.toString()));
		return pathBuilder.toString();
	}

	/**
	 * Scrolls so that two rows above the selection stay visible: index 5 scrolls to row 3, and
	 * index 1 scrolls to row 0.
	 */
	private void highlightLyric(int index) {
		if (segments != null && index >= 0 && index < getLyricCount()) {
			if (lyricAdapter != null) {
				lyricAdapter.setSelectedIndex(index);
				if (index - 2 >= 0) {
					lyricListView.setSelection(index - 2);
				} else {
					lyricListView.setSelection(0);
				}
			}
		}
	}

	/**
	 * Looks up every view and wires this fragment as click, seek, size, item and text listener;
	 * the text filter calls countTextLength, so pause tags don't count toward its length.
	 */
	private void initViews(View view) {
		rootView = (ResizeLayout) view.findViewById(R.id.rootview);
		rootView.setOnSizeChangedListener(this);

		titleLayout = view.findViewById(R.id.title_layout);
		goBackView = view.findViewById(R.id.go_back);
		goBackView.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.title);
		rightTextView = (TextView) view.findViewById(R.id.right_tv);
		rightTextView.setOnClickListener(this);
		rightTextView.setText(R.string.create_creatework);
		rightNavIcon = (ImageView) view.findViewById(R.id.right_nav_icon);
		rightNavIcon.setVisibility(View.GONE);
		rightNavIcon.setOnClickListener(this);

		editLayout = view.findViewById(R.id.edit_layout);
		editText = (EditText) view.findViewById(R.id.edittext);
		textCounter = (TextView) view.findViewById(R.id.text_counter);
		operateLayout = view.findViewById(R.id.operate_layout);
		ttsMenuView = view.findViewById(R.id.tts_menu);
		editMenuView = view.findViewById(R.id.edit_menu);
		editTipsView = view.findViewById(R.id.edit_tips);
		seekBar = (SeekBar) view.findViewById(R.id.seekbar);
		timeStartView = (TextView) view.findViewById(R.id.time_start);
		timeEndView = (TextView) view.findViewById(R.id.time_end);
		shareButton = view.findViewById(R.id.share_btn);
		shareButton.setOnClickListener(this);

		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(this);

		feedbackView = view.findViewById(R.id.feedback);
		speedView = (TextView) view.findViewById(R.id.speed);
		playButton = (ImageView) view.findViewById(R.id.play_btn);
		loadingView = (AudioLoadingView) view.findViewById(R.id.loadingbar);
		loadingView.setCircleColor(getResources().getColor(
				R.color.play_loading_color));
		anchorView = view.findViewById(R.id.anchor);
		anchorHeader = (SimpleDraweeView) view.findViewById(R.id.anchor_header);
		anchorName = (TextView) view.findViewById(R.id.anchor_name);
		bgMusicView = view.findViewById(R.id.bgmusic);
		bgMusicImage = (ImageView) view
				.findViewById(R.id.bgmusic_img);
		bgMusicName = (TextView) view.findViewById(R.id.bgmusic_name);

		feedbackView.setOnClickListener(this);
		speedView.setOnClickListener(this);
		playButton.setOnClickListener(this);
		anchorView.setOnClickListener(this);
		bgMusicView.setOnClickListener(this);

		halfSecondView = (TextView) view.findViewById(R.id.half_secd);
		oneSecondView = (TextView) view.findViewById(R.id.secd);
		twoSecondView = (TextView) view.findViewById(R.id.two_secd);
		halfSecondView.setOnClickListener(this);
		oneSecondView.setOnClickListener(this);
		twoSecondView.setOnClickListener(this);
		countLayout = view.findViewById(R.id.count_layout);

		// 输入的文本过滤
		CharInputFilter filter = new CharInputFilter(editText, context, 3, 20000);
		filter.setTipEnabled(false);
		filter.setLengthCounter(this);
		editText.setFilters(new InputFilter[] { filter });
		editText.addTextChangedListener(this);

		lyricListView = (ListView) view.findViewById(R.id.lyricesplayer);
		lyricListView.setOnItemClickListener(this);
	}

	/**
	 * Deselects all three pause buttons and greys them, then highlights only the tapped one.
	 */
	private void selectSpeedView(TextView view) {
		halfSecondView.setSelected(false);
		halfSecondView.setTextColor(getResources().getColor(R.color.sgray));
		oneSecondView.setSelected(false);
		oneSecondView.setTextColor(getResources().getColor(R.color.sgray));
		twoSecondView.setSelected(false);
		twoSecondView.setTextColor(getResources().getColor(R.color.sgray));
		view.setSelected(true);
		view.setTextColor(getResources().getColor(R.color.client_color));
	}

	/**
	 * The request is cleared first so that a later play builds a fresh one. errorType 1 is a
	 * network failure and 2 a timeout. On success the config is cached and play continues with the
	 * lastSynthInfo captured before the request.
	 */
	private void onSynthResponse(HttpResponse2 response, int errorType) {
		cancelSynthRequest();
		if (errorType == 1) {
			hideLoading();
			showToastResId(R.string.network_exception_retry_later);
		} else if (errorType == 2) {
			hideLoading();
			showToastResId(R.string.network_timeout);
		} else {
			App_cfg_synth_serverResult synthResult = (App_cfg_synth_serverResult) response;
			if (synthResult.requestSuccess()) {
				DataCache.saveAppSynthServer(synthResult);
				serverConfig = synthResult;
				if (!prepareBgMusic(this)) {
					startPlay(lastSynthInfo);
				}
			} else {
				hideLoading();
				showToast(synthResult.getMessage());
			}
		}
	}

	/**
	 * Looks up a server for the speaker number and falls back to the default URL resource when
	 * there is no number, no config, or no entry for that speaker.
	 */
	private String getServerUrl(String speakNo) {
		String serverUrl = null;
		if (StringUtils.isNotEmpty(speakNo)) {
			if (serverConfig == null || serverConfig.size() <= 0) {
				serverConfig = DataCache.getAppSynthServer();
			}
			if (serverConfig != null && serverConfig.size() > 0) {
				serverUrl = serverConfig.getServer(speakNo);
			}
		}
		if (StringUtils.isEmpty(serverUrl)) {
			serverUrl = getString(R.string.default_synth_serverurl);
		}
		return serverUrl;
	}

	/**
	 * Selects the first segment whose length is at least the player position. For example,
	 * position 4200 with lengths 3000, 6000 and 9000 selects index 1 and scrolls to row 0. The
	 * method re-posts itself every 300 ms until message 100014 is removed.
	 */
	private void syncLyricHighlight() {
		if (segments != null && getLyricCount() > 0) {
			PlayerService player = PlayerHelper.getPlayerService();
			int position = player.getCurrentPosition();
			int index = -1;
			int count = getLyricCount();
			for (int i = 0; i < count; i++) {
				AudioSegment segment = segments.get(i);
				if (position <= segment.length) {
					index = i;
					break;
				}
			}
			if (lyricAdapter != null) {
				if (index != lyricAdapter.getSelectedIndex()) {
					lyricAdapter.setSelectedIndex(index);
					if (index - 2 >= 0) {
						lyricListView.setSelection(index - 2);
					} else {
						lyricListView.setSelection(0);
					}
				}
			}
			handler.sendEmptyMessageDelayed(100014, 300);
		}
	}

	/**
	 * Any earlier save request is cancelled first. The work name is sent in both name fields, and
	 * onRequestResponse matches the reply by request identity.
	 */
	final void saveWork(String audioUrl) {
		if (lastSynthInfo != null) {
			cancelSaveRequest();
			worksSaveRequest = new UserWorksSaveRequest(this,
					DomainInitializer.getInstance().getUserId(), workName, workName,
					lastSynthInfo.speaking_text, audioUrl, null,
					lastSynthInfo.speaker_no, lastSynthInfo.speaker_name,
					lastSynthInfo.speaker_img_url, lastSynthInfo.bgmusic_no,
					lastSynthInfo.bgmusic_name,
					bgMusic != null ? bgMusic.audio_url : null);
			worksSaveRequest.send(context);
		}
	}

	/**
	 * Uses the configured share URL when it is non-empty, else the resource default, and appends
	 * "?works_id=" plus the id.
	 */
	private void shareWork(String worksId) {
		String defaultUrl = context.getString(R.string.share_creatework_url);
		AppBaseConfigResult baseConfig = DataCache.getAppBaseConfig();
		String shareUrl = (baseConfig != null && StringUtils.isNotEmpty(baseConfig.worksShareUrl)
				? baseConfig.worksShareUrl : defaultUrl) + "?works_id=" + worksId;
		ArticleShareDialog dialog = new ArticleShareDialog(context,
				context.getString(R.string.logo_url), uploadedUrl, workName,
				context.getString(R.string.share_creatework_content), shareUrl);
		dialog.show();
	}

	/**
	 * Clears worksId and uploadedUrl, so sharing a new playback must export, upload and save
	 * again.
	 */
	private void startPlay(SynthInfo synthInfo) {
		worksId = null;
		uploadedUrl = null;
		playStopped = false;

		String serverUrl = getServerUrl(synthInfo.speaker_no);
		PlayerService player = PlayerHelper.getPlayerService();
		if (player != null) {
			audioBasePath = buildAudioPath(synthInfo.speaking_text,
					synthInfo.speaker_no, synthInfo.speaking_rate);
			// A stale .aac export from an earlier run of the same input is deleted, so sharing has
			// to re-encode from the new audio.
			if (useAacFormat) {
				StringBuilder builder = new StringBuilder();
				builder.append(FileHelper.getInstance().getAudioDir());
				builder.append(CacheKeyUtils.generateKey(audioBasePath));
				builder.append(".aac");
				audioFilePath = builder.toString();
				File aacFile = new File(audioFilePath);
				if (aacFile.exists()) {
					aacFile.delete();
				}
			} else {
				StringBuilder builder = new StringBuilder();
				builder.append(FileHelper.getInstance().getAudioDir());
				builder.append(CacheKeyUtils.generateKey(audioBasePath));
				builder.append(".mp3");
				audioFilePath = builder.toString();
			}
			segments = LrcParser.parse(synthInfo.speaking_text);
			segmentCount = computeSegmentCount();

			TtsRequestBase item;
			if (useAacFormat) {
				// 使用aac合成接口
				TtsPlayableItem playableItem = new TtsPlayableItem(null,
						synthInfo.mBgMusic_path, synthInfo.speaking_text,
						synthInfo.speaker_mscname, synthInfo.speaking_rate);
				playableItem.setSegments(segments);
				item = playableItem;
			} else {
				NetTtsItem playableItem = new NetTtsItem(serverUrl,
						synthInfo.mBgMusic_path);
				playableItem.setSegments(segments);
				StreamAudioPlayer playCallback = new StreamAudioPlayer(context);
				playCallback.setSynthInfo(synthInfo);
				playCallback.setTotalCount(segmentCount);
				playableItem.setCallback(playCallback);
				// In stream mode the player writes straight to the .mp3 path, so the export and
				// playback paths become the same file.
				audioBasePath = audioFilePath;
				item = playableItem;
			}
			if (bgMusic != null) {
				item.setTimings(bgMusic.head_fade_down_duration,
						bgMusic.end_fade_down_duration,
						bgMusic.bgmusic_fade_dest_percent);
			}
			PlayerState state = player.getPlayState();
			PlayableItem current = player.getCurrentItem();
			// When the current player item matches the new one and is ours, the tap toggles pause
			// or resume instead of restarting synthesis.
			if (item.matches(current)) {
				// 这个播放任务就是自己添加的
				if (playable != null && playable.matches(current)) {
					if (state == PlayerState.OPENING
							|| state == PlayerState.PREPARE
							|| state == PlayerState.PLAYING) {
						// 正在播放，需要暂停
						player.pause();
						return;
					} else if (state == PlayerState.PAUSED) {
						player.resume();
						return;
					}
				}
			}
			// Removes any file left at this path from an earlier run before the new item is
			// pointed at it.
			File audioFile = new File(audioBasePath);
			if (audioFile.exists()) {
				audioFile.delete();
			}
			item.setPath(audioBasePath);
			// The loading view appears 200 ms later through message 100015.
			handler.sendEmptyMessageDelayed(100015, 200);
			playable = item;
			player.play(playable);
			lyricAdapter = null;
		}
	}

	/**
	 * A successful save stores works_id, so a repeat share of the same input goes straight to
	 * shareWork.
	 */
	private void onSaveResponse(User_works_saveResult result, int errorType) {
		hideProgress();
		if (errorType == 1) {
			showToastResId(R.string.network_exception_retry_later);
		} else if (errorType == 2) {
			showToastResId(R.string.network_timeout);
		} else if (result.requestSuccess()) {
			worksId = result.works_id;
			shareWork(worksId);
		} else {
			showToast(result.getMessage());
		}
	}

	/**
	 * 需要背景音乐，开始下载
	 */
	private boolean prepareBgMusic(DownloadListener listener) {
		// Returns true only when a download was started, and the caller then waits for
		// onDownloadComplete. An existing non-empty file is reused and its path is written into
		// lastSynthInfo, which must already be set.
		boolean waiting = false;
		if (bgMusic != null && StringUtils.isNotEmpty(bgMusic.audio_url)) {
			String fileName = bgMusic.getBgMusicFileName();
			String filePath = FileHelper.getInstance().getBgMusicDir();
			File file = new File(filePath + fileName);
			if (file.exists() && file.length() > 0) {
				bgMusic.mFilePath = filePath + fileName;
				lastSynthInfo.mBgMusic_path = bgMusic.mFilePath;
			} else {
				// Only one pendingSource is tracked, so any earlier download is cancelled before
				// the new one starts.
				cancelBgMusicDownload();
				pendingSource = new DownloadSource(bgMusic.music_id,
						bgMusic.audio_url, fileName, filePath);
				DownloadManager.getInstance().start(context, pendingSource,
						listener, null);
				waiting = true;
			}
		}
		return waiting;
	}

	/**
	 * Raw text length, tags included, must be between 20 and 200. If the current input matches the
	 * last playback, sharing resumes from the furthest stage already done: saved id, uploaded URL,
	 * exported file, played audio, or else the user is asked to listen more. A different input
	 * starts playback instead.
	 */
	private void onShareClicked() {
		if (checkInputValid()) {
			String content = editText.getText().toString();
			if (content.length() > 200) {
				showToastResId(R.string.share_max_tips);
			} else if (content.length() < 20) {
				showToastResId(R.string.share_min_tips);
			} else {
				workName = getTitleText();
				SynthInfo synthInfo = buildSynthInfo(false);
				if (synthInfo.isSame(lastSynthInfo)) {
					if (StringUtils.isNotEmpty(worksId)) {
						// 已经保存成功
						shareWork(worksId);
					} else if (StringUtils.isNotEmpty(uploadedUrl)) {
						// 已经上传成功，准备添加记录到服务端
						saveWork(uploadedUrl);
						showProgress(true, -1, 1);
					} else if (StringUtils.isEmpty(audioFilePath)) {
						showToastResId(R.string.share_need_listenmore);
					} else {
						File aac = new File(audioFilePath);
						if (aac.exists()) {
							// 已经导出录音文件，执行上传
							if (uploadShareFile()) {
								showProgress(true, -1, 1);
							}
						} else {
							File basePath = new File(audioBasePath);
							if (!basePath.exists()) {
								showToastResId(R.string.share_need_listenmore);
							} else {
								// 播放的音频已存在，导出aac文件
								startRecording();
								showProgress(true, -1, 1);
							}
						}
					}
				} else {
					showToastResId(R.string.share_need_listen);
					onPlayClicked();
				}
			}
		}
	}

	private void cancelSaveRequest() {
		if (worksSaveRequest != null) {
			worksSaveRequest.cancel();
			worksSaveRequest = null;
		}
	}

	/**
	 * Encodes the played audio at audioBasePath into audioFilePath on the DataCache executor;
	 * PlayCallback receives the outcome.
	 */
	private void startRecording() {
		audioEncoder = new AudioEncoder(audioBasePath, audioFilePath,
				new PlayCallback(this));
		audioEncoder.configure(16000, 1, 256000, 16);
		DataCache.execute(audioEncoder);
	}

	/**
	 * The progress dialog is shown only when the uploader reports the upload started;
	 * SpeakerCallback receives the result.
	 */
	final boolean uploadShareFile() {
		uploader = new OssUploader();
		return uploader.uploadFile(audioFilePath, "sharedworks",
				new SpeakerCallback(this));
	}

	private void cancelUpload() {
		DataCache.execute(new ReleaseRunnable(this));
	}

	final void onShareFailed() {
		hideProgress();
		showToastResId(R.string.share_create_failed);
	}

	/**
	 * Applied through message 100010 after a layout size change.
	 */
	private void setEditHeight(int height) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) operateLayout
				.getLayoutParams();
		params.height = height;
		operateLayout.setLayoutParams(params);
	}

	private void setLyricVisible(boolean visible) {
		if (visible) {
			lyricListView.setVisibility(View.VISIBLE);
			editTipsView.setVisibility(View.VISIBLE);
			countLayout.setBackgroundResource(R.drawable.create_edit_bg);
		} else {
			lyricListView.setVisibility(View.GONE);
			editTipsView.setVisibility(View.GONE);
			countLayout.setBackgroundResource(R.drawable.create_count_bg);
		}
	}

	/**
	 * isPlaying true keeps the display tags for playback; false converts them to [dd…] tags. The
	 * background music path prefers a known local path, then an existing non-empty file in the
	 * music dir, and otherwise the remote URL.
	 */
	private SynthInfo buildSynthInfo(boolean isPlaying) {
		String editString = editText.getText().toString();
		SynthInfo synthInfo = new SynthInfo();
		synthInfo.speaker_no = (speaker != null ? speaker.speaker_no : null);
		synthInfo.bgmusic_no = (bgMusic != null ? bgMusic.getMusicId() : null);
		synthInfo.speaking_text = isPlaying ? editString : replaceTimeTags(editString);
		synthInfo.speaking_rate = String.valueOf(speechRate);
		synthInfo.speaking_volumn = "0";
		synthInfo.speaker_name = speaker != null ? speaker.speaker_name : null;
		synthInfo.speaker_img_url = (speaker != null ? speaker.img_url : null);
		synthInfo.bgmusic_name = (bgMusic != null ? bgMusic.music_name : null);
		if (bgMusic != null) {
			if (StringUtils.isNotEmpty(bgMusic.mFilePath)) {
				synthInfo.mBgMusic_path = bgMusic.mFilePath;
			} else {
				String filePath = FileHelper.getInstance().getBgMusicDir();
				String fileName = bgMusic.getBgMusicFileName();
				File file = new File(filePath + fileName);
				if (file.exists() && file.length() > 0) {
					synthInfo.mBgMusic_path = filePath + fileName;
				} else {
					synthInfo.mBgMusic_path = bgMusic.audio_url;
				}
			}
		}
		synthInfo.speaker_mscname = speaker != null ? speaker.ext_field : null;
		return synthInfo;
	}
	
	/**
	 * Removes every display pause tag: "你好[1秒]世界" becomes "你好世界".
	 */
	public static String stripTimeTags(String text) {
		String result = text.replace("[0.5秒]", "").replace("[1秒]", "")
				.replace("[2秒]", "");
		return result;
	}

	/**
	 * Inserts at the selection start, replacing nothing.
	 */
	private void insertText(String text) {
		int position = editText.getSelectionStart();
		editText.getText().insert(position, text);
	}

	/**
	 * Counts length without tags; for example, 460 tag-free characters exceed maxLength 450 and
	 * set counterState 2.
	 */
	private void updateCounter(String text) {
		text = stripTimeTags(text);
		int length = text == null ? 0 : text.length();
		String counter = String.format("%1$s字", String.valueOf(length));
		textCounter.setText(counter);
		if (length > maxLength) {
			counterState = 2;
		} else {
			counterState = 1;
		}
	}

	/**
	 * Converts display tags to the [ddN] form, for example "[0.5秒]" to "[dd500]".
	 */
	private String replaceTimeTags(String text) {
		String result = text.replace("[0.5秒]", "[dd500]")
				.replace("[1秒]", "[dd1000]").replace("[2秒]", "[dd2000]");
		return result;
	}

	/**
	 * When segmentCount is 0, segments must be non-null.
	 */
	private int getLyricCount() {
		return segmentCount > 0 ? segmentCount : segments.size();
	}

	/**
	 * Shows loading until onSynthResponse runs; startSynthesisPlayback passes null as the speaker
	 * number.
	 */
	private void requestSynthesis(String speakerNo) {
		cancelSynthRequest();
		synthRequest = new SynthServerRequest(this, speakerNo);
		synthRequest.send(context);
		showLoading();
	}
	
	/**
	 * sourceType 1 to 4 map to Chinese source labels; any other value sends an empty "fromtype".
	 */
	private void onEventEnter(String event) {
		String value = "";
		switch (sourceType) {
		case 1:
			value = "首页";
			break;
		case 2:
			value = "模板";
			break;
		case 3:
			value = "作品";
			break;
		case 4:
			value = "虚拟主播";
			break;
		default:
			break;
		}
		
		HashMap<String, String> mapValue = new HashMap<String, String>();
		mapValue.put("fromtype", value);
		Analytics.onEvent(context, event, mapValue);
	}

	/**
	 * Called by the CharInputFilter, so pause tags are left out of the input length limit.
	 */
	@Override
	public int countTextLength(String source) {
		source = stripTimeTags(source);
		return source == null ? 0 : source.length();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are built before anything touches them. The format flag is set before refreshViews
		// so updateSeekProgress uses the right mapping. The receiver is registered before the
		// draft or config flow can start playback.
		View view = inflater.inflate(R.layout.create_layout, null);
		initViews(view);
		
        AppBaseConfigResult baseResult = DataCache.getAppBaseConfig();
        useAacFormat = (baseResult == null || !baseResult.supportUVoice());
        if (useAacFormat) {
			speechRate = 50;
		}
		refreshViews();
		registerStateReceiver();
		showDraftDialog();
		onEventEnter("create_enter");
		return rootView;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh, int diff, boolean keyboard) {
		// Keyboard shown means the edit menu with the pause buttons is shown; hidden means the TTS
		// menu. The height is applied 10 ms later, and earlier pending resizes are dropped so only
		// the latest one applies.
		editMode = keyboard;
		int height;
		if (keyboard) {
			ttsMenuView.setVisibility(View.GONE);
			editMenuView.setVisibility(View.VISIBLE);
			height = getResources().getDimensionPixelSize(
					R.dimen.create_editmenu_height);
			rightTextView.setVisibility(View.GONE);
			rightNavIcon.setVisibility(View.VISIBLE);
		} else {
			ttsMenuView.setVisibility(View.VISIBLE);
			editMenuView.setVisibility(View.GONE);
			height = getResources().getDimensionPixelSize(
					R.dimen.create_ttsmenu_height);
			rightTextView.setVisibility(View.GONE);
			rightNavIcon.setVisibility(View.GONE);
		}
		handler.removeMessages(100010);
		handler.sendMessageDelayed(
				handler.obtainMessage(100010, height, 0), 10);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 100010 resizes the menu area, 100013 highlights one sentence, 100014 polls the player
		// position, 100015 shows loading, and 100016 restarts synthesis.
		switch (msg.what) {
		case 100010:
			setEditHeight(msg.arg1);
			break;
		case 100012:
			loadSpeakerInfo();
			break;
		case 100013:
			highlightLyric((Integer) msg.obj);
			break;
		case 100014:
			syncLyricHighlight();
			break;
		case 100015:
			showLoading();
			break;
		case 100016:
			startSynthesisPlayback();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDownloadError(TaskProvider task, int errorType, DownloadInfo error) {
		postRunnable(new ResetRunnable(this));
	}
	
	@Override
	public void onDownloadProgress(TaskProvider task, long current, long total, 
			DownloadInfo error) {
	}

	@Override
	public void onDownloadStart(TaskProvider task, DownloadInfo error) {
		postRunnable(new FragmentRefreshTask(this));
	}

	@Override
	public void onBgMusicSelected(BgMusic bgMusic, int position) {
		if (bgMusic != null) {
			if (this.bgMusic == null || !bgMusic.music_id.equals(this.bgMusic.music_id)) {
				this.bgMusic = bgMusic;
				restartSynthesis();
			}
			this.bgMusic = bgMusic;
			updateBgMusicView();
		}
	}

	@Override
	public void onSpeakerSelected(Speaker speaker, int position) {
		if (speaker != null) {
			if (this.speaker == null || !speaker.speaker_no.equals(this.speaker.speaker_no)) {
				this.speaker = speaker;
				restartSynthesis();
			}
			this.speaker = speaker;
			loadSpeakerInfo();
		}
	}

	@Override
	protected void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			onPageShow();
			SuspendPlayerWindow.hidePlayer();
		} else {
			onPageHide();
			KeyboardUtils.hideKeyboard(editText);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (s == null) {
			updateCounter("");
		} else {
			String text = s.toString();
			int position = editText.getSelectionStart();
			if (position < lastSelectionEnd) {
				String segment = text.substring(0, position);
				if (segment.endsWith("[0.5秒")) {
					s.delete(position - 5, position);
				} else if (segment.endsWith("[1秒")
						|| segment.endsWith("[2秒")) {
					s.delete(position - 3, position);
				}
			}
			updateCounter(s.toString());
		}
	}
	
	/**
	 * Also stops the position polling, so the highlight freezes while paused.
	 */
	protected void onPlaybackPaused() {
		if (timerHolder != null) {
			timerHolder.cancel();
			timerHolder = null;
		}
		playButton.setImageResource(R.drawable.play_start);
		hideLoading();
		handler.removeMessages(100014);
	}
	
	@Override
	public void onDownloadComplete(TaskProvider task, DownloadInfo error) {
		// Stores the downloaded file path in the music and in lastSynthInfo, clears the pending
		// source, and posts 100016 so the flow resumes and now finds the local file.
		bgMusic.mFilePath = pendingSource != null ? pendingSource.getFilePath() : null;
		lastSynthInfo.mBgMusic_path = bgMusic.mFilePath;
		pendingSource = null;
		handler.sendEmptyMessage(100016);
	}
	
	@Override
	public void onNameEntered(String name) {
		// 输入名称，确认保存
		onEventEnter("create_editname_confirm");
		workName = name;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastSelectionEnd = editText.getSelectionEnd();
	}
	
	/**
	 * playStopped makes repeated end events do nothing until startPlay clears the flag again.
	 */
	protected void onPlaybackEnded() {
		if (!playStopped) {
			playStopped = true;
			if (timerHolder != null) {
				timerHolder.cancel();
				timerHolder = null;
			}
			playButton.setImageResource(R.drawable.play_start);
			hideLoading();
			clearLyricSelection();
		}
	}

	protected void onPlaybackResumed() {
		playButton.setImageResource(R.drawable.play_pause);
		hideLoading();
		showLyricList();
	}

	protected void onPlaybackError() {
		showToastResId(R.string.playback_error);
		if (timerHolder != null) {
			timerHolder.cancel();
			timerHolder = null;
		}
		playButton.setImageResource(R.drawable.play_start);
		hideLoading();
		clearLyricSelection();
	}

	protected void onPlaybackOpening() {
		showPreparingState();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog with id 1 aborts every share stage: the encoder, the upload and
		// the save request.
		int type = ((ControlDialog) dialog).getDialogId();
		switch (type) {
		case 1:
			if (audioEncoder != null) {
				audioEncoder.cancel();
				audioEncoder = null;
			}
			if (uploader != null) {
				cancelUpload();
			}
			cancelSaveRequest();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == goBackView) {
		} else if (view == rightTextView) {
			onTtsMenuClicked();
		} else if (view == rightNavIcon) {
			KeyboardUtils.hideKeyboard(editText);
		} else if (view == playButton) {
			onPlayClicked();
		} else if (view == anchorView) {
			showSpeakerDialog();
		} else if (view == bgMusicView) {
			showBgMusicDialog();
		} else if (view == feedbackView) {
			openHelpPage();
		} else if (view == speedView) {
			showSpeedDialog();
		} else if (view == halfSecondView) {
			insertText("[0.5秒]");
			selectSpeedView(halfSecondView);
		} else if (view == oneSecondView) {
			insertText("[1秒]");
			selectSpeedView(oneSecondView);
		} else if (view == twoSecondView) {
			insertText("[2秒]");
			selectSpeedView(twoSecondView);
		} else if (view == shareButton) {
			onShareClicked();
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver and stops or cancels any playback, download, config request,
		// save and upload this fragment began.
		super.onDestroy();
		unregisterStateReceiver();
		stopPlayback();
		cancelBgMusicDownload();
		cancelSynthRequest();
		cancelSaveRequest();
		cancelUpload();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 播放和编辑之间做界面切换
		editLayout.setVisibility(View.VISIBLE);
		setLyricVisible(false);
	}

	@Override
	public void onProgressChanged(SeekBar seek, int progress,
			boolean fromUser) {
		// Only user drags are recorded, so setProgress calls from updateSeekProgress don't
		// overwrite seekProgress.
		if (fromUser) {
			seekProgress = progress;
		}
	}

	@Override
	public void onRequestResponse(HttpResponse2 response, int errorType) {
		// Replies are routed by request identity, so a reply to a request that has been replaced
		// matches neither branch.
		if (response.getHttpRequest() == synthRequest) {
			onSynthResponse(response, errorType);
		} else if (response.getHttpRequest() == worksSaveRequest) {
			onSaveResponse((User_works_saveResult) response, errorType);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {
		seeking = true;
		seekProgress = seek.getProgress();
		canSynthesize = isPlayerActive();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seek) {
		// Non-AAC example: progress 75 gives (0.75 - 0.5) * RATE_500 * 2 = 0.5 * RATE_500. The bar
		// is then re-set from the stored rate, and synthesis restarts only if the rate changed.
		int rate = speechRate;
		if (useAacFormat) {
			rate = seekProgress;
		} else {
			rate = (int)((((float)seekProgress)/100 - 0.5f) * SynthInfo.RATE_500 * 2);
		}
		if (speechRate != rate) {
			speechRate = rate;
			updateSeekProgress();
			restartSynthesis();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	protected void onRefresh() {
		onPageShow();
	}
	
	/**
	 * Events are applied only when the player's current item is this fragment's playable; any
	 * action while another item is current is treated as the end of ours. A playing-index event
	 * highlights that sentence 500 ms later, replacing any pending highlight.
	 */
	private class PlayerStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			PlayerService service = PlayerHelper.getPlayerService();
			if (action == null || service == null) {
				return;
			}
			PlayableItem current = service.getCurrentItem();
			if (current == playable && "com.iflytek.somusicbeta.playbackcomplete".equals(action)) {
				// 当前播放已经结束
				onPlaybackEnded();
				onPlaybackComplete();
				return;
			}
			if (playable != null && current != null && current == playable) {
				if ("com.iflytek.somusicbeta.playstatechanged".equals(action)) {
					String stateName = intent.getStringExtra("playstate");
					PlayerState state = Enum.valueOf(PlayerState.class, stateName);
					if (state == null) {
						onPlaybackEnded();
					} else {
						switch (state) {
						case OPENING:
							onPlaybackOpening();
							break;
						case PLAYING:
							onPlaybackResumed();
							break;
						case PAUSED:
							onPlaybackPaused();
							break;
						default:
							break;
						}
					}
				} else if ("com.iflytek.somusicbeta.buffering".equals(action)) {
				} else if ("com.iflytek.somusicbeta.playbackcomplete".equals(action)) {
					onPlaybackEnded();
					onPlaybackComplete();
				} else if ("com.iflytek.somusicbeta.forcemusiccomplete".equals(action)) {
					onForceComplete();
				} else if ("com.iflytek.somusicbeta.playbackerror".equals(action)) {
					onPlaybackError();
				} else if ("com.iflytek.somusicbeta.volchenged".equals(action)) {
					intent.getIntExtra("volumevalue", 0);
				} else if ("com.iflytek.somusicbeta.playbackprepare".equals(action)) {

				} else if ("com.iflytek.woting.phone".equals(action)) {

				} else if ("com.iflytek.somusicbeta.streamdata_end".equals(action)) {

				} else if ("com.iflytek.somusicbeta.streamdata_playingindex".equals(action)) {
					long index = intent.getIntExtra("playing_index", 0);
					handler.removeMessages(100013);
					handler.sendMessageDelayed(
							Message.obtain(handler, 100013, (int)index), 500);
				}
			} else {
				// 其他的当作就是播放结束
				onPlaybackEnded();
			}
		}
	}
	
	private void onForceComplete() {
	}
	
	private void onPlaybackComplete() {
		// 超过最大合成长度时提示一次
		if (maxLengthExceeded) {
			maxLengthExceeded = false;
			ConfirmDialog dialog = new ConfirmDialog(
					context,
					null, 
					String.format(getString(R.string.synth_maxlength_tips), maxSynthLength),
					"我知道了", 
					null, 
					false);
			dialog.hideNegative();
			dialog.show();
		}
		handler.sendEmptyMessageDelayed(100017, 500);
	}
	
	private void showPreparingState() {
		// 显示加载动画
		loadingView.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
	}
	
	/**
	 * cancel stops both the task and the timer and nulls them, so a second call finds nothing left
	 * to cancel.
	 */
	private class TimerHolder {
		protected Timer timer;
		protected TimerTask timerTask;
		private boolean running;

		public void cancel() {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			running = false;
		}
	}

	/**
	 * Pushes the current text, speaker, music and rate into the views.
	 */
	final void refreshViews() {
		restoreEditText();
		loadSpeakerInfo();
		updateBgMusicView();
		updateSeekProgress();
	}

	/**
	 * Puts the caret at the end of restored text.
	 */
	private void restoreEditText() {
		if (synthInfo != null && StringUtils.isNotEmpty(synthInfo.speaking_text)) {
			editText.setText(synthInfo.speaking_text);
            editText.setSelection(synthInfo.speaking_text.length());
		}
	}

	private void loadSpeakerInfo() {
		if (speaker != null) {
			anchorName.setText(speaker.speaker_name);
			ImageLoader.setImageUrl(anchorHeader, speaker.img_url);
		}
	}
}
