/*
 * Full-screen player for articles played through the PlayerController singleton. The activity
 * registers as a PlayerListener in onCreate and unregisters in onDestroy. SpeakerLoadTask loads
 * cached speakers off the UI thread and posts message 10. That message binds the current article,
 * requests speakers if none are cached, syncs the play state and prefetches works silently.
 * Playback callbacks drive the play button, loading indicator, wheel spin, ProgressTicker and any
 * open detail dialog. Speaker and background-music choices are written into the article, the
 * controller state and the per-article DataCache, and playback restarts if it was running.
 */
package com.iflytek.uvoice.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.base.util.log.Logger;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.AudioLoadingView;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayableSource;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.helper.SpeakerQueryHelper;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.http.bean.ArticleParamCache;
import com.iflytek.uvoice.http.request.ArticleWorksQryRequest;
import com.iflytek.uvoice.http.result.Article_works_qryResult;
import com.iflytek.uvoice.http.result.SpeakersQryByCategResult;
import com.iflytek.uvoice.res.ArticleDetailDialog;
import com.iflytek.uvoice.res.BgMusicDialog;
import com.iflytek.uvoice.res.PlayListDialog;
import com.iflytek.uvoice.res.VirtualAnchorDialog;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.share.ArticleShareHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends AnimationActivity implements
		View.OnClickListener,
		android.widget.SeekBar.OnSeekBarChangeListener,
		OnRequestResponseListener,
		SpeakerQueryHelper.OnSpeakerQueryListener,
		PlayerListener,
		VirtualAnchorDialog.OnSpeakerSelectedListener,
		BgMusicDialog.OnBgMusicSelectedListener,PlayListDialog.OnArticleSelectListener
{

	private View backButton;
	private View rightNavIcon;
	private TextView titleView;
	private TextView accountView;

	private View leftWheel;
	private View rightWheel;
	/**
	 * True while the wheel animation runs; startRotation and stopRotation check it so repeated
	 * play callbacks do not restart the spin.
	 */
	private boolean rotating;

	private View articleDetailView;

	private SimpleDraweeView anchorAvatar;
	private View bgMusicView;

	/**
	 * Package-visible so ProgressUpdater can write to it; its range is fixed at 0..100 in
	 * initViews.
	 */
	SeekBar seekBar;
	TextView startTimeView;
	private TextView endTimeView;

	private ImageView playButton;
	private AudioLoadingView loadingView;

	private View sequenceButton;
	private ImageView sequenceIcon;
	private View lastButton;
	private View nextButton;
	private View historyButton;

	private Article article;
	/**
	 * Written by SpeakerLoadTask from the cache and by onSpeakerQueryResult, then used to resolve
	 * the anchor avatar.
	 */
	SpeakersQryByCategResult speakers;
	/**
	 * Works list for the current article; onMusicChanged clears it so the picker reloads for the
	 * new article.
	 */
	private Article_works_qryResult worksResult;
	private ArticleWorksQryRequest worksRequest;
	private SpeakerQueryHelper speakerLoader;
	private PlayListDialog playlistDialog;

	/**
	 * Whether the latest works request was started by the user; it decides the wait dialog, the
	 * toasts and whether the picker opens on response.
	 */
	private boolean showResultUi;
	/**
	 * Cached "mm:ss" end time; while null or "00:00", startTicker recomputes it from the service
	 * duration.
	 */
	private String durationText;
	/**
	 * Play state captured when a picker opens; the selection callbacks restart playback only if
	 * this was true.
	 */
	private boolean wasPlaying;
	/**
	 * Target of a user drag in milliseconds, applied in onStopTrackingTouch.
	 */
	private int seekPosition;
	/**
	 * Track length in ms, refreshed by startTicker and ProgressUpdater, used to map seek bar
	 * percent to a position.
	 */
	int duration;

	private ProgressTicker ticker;
	private ArticleDetailDialog detailDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_layout);
		initViews();
		// The task posts message 10 when done, and that message performs the first binding of the
		// current article.
		loadCurrentSpeakers();
		PlayerController controller=PlayerController.getInstance();
		// Registered after initViews because every callback touches the views.
		controller.addListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelSpeakerLoader();
		stopTicker();
		PlayerController.getInstance().removeListener(this);
	}

	private void cancelSpeakerLoader() {
		if(speakerLoader!=null){
			speakerLoader.cancel();
			speakerLoader=null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(event.getAction()==KeyEvent.ACTION_DOWN)
			{
				// Shows the floating player on back press; default back handling still runs
				// afterwards.
				SuspendPlayerWindow.showPlayer();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void refreshPlaylist()
	{
		if(playlistDialog!=null)
		{
			if(playlistDialog.adapter!=null)
			{
				playlistDialog.adapter.notifyDataSetChanged();
			}
		}
	}
	private void cancelWorksRequest() {
		if(worksRequest!=null)
		{
			worksRequest.cancel();
			worksRequest = null;
		}
	}

	private void stopTicker() {
		if(ticker!=null){
			ticker.stop();
			ticker=null;
		}
	}

	private void startRotation() {
		if(rotating==false){
			Animation animation=new RotateAnimation(0.0F, 360.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(3000L);
			// A repeat count of -1 spins forever, one turn per 3000 ms; both wheels share the one
			// animation object, so they turn in step.
			animation.setRepeatCount(-1);
			animation.setInterpolator(this, android.R.anim.linear_interpolator);
			leftWheel.startAnimation(animation);
			rightWheel.startAnimation(animation);
			rotating=true;
		}
	}

	private void stopRotation() {
		if(rotating==true){
			leftWheel.clearAnimation();
			rightWheel.clearAnimation();
			rotating=false;
		}
	}

	private void initViews() {
		backButton=findViewById(R.id.go_back);
		backButton.setOnClickListener(this);

		rightNavIcon=findViewById(R.id.right_nav_icon);
		rightNavIcon.setOnClickListener(this);

		titleView=(TextView) findViewById(R.id.title);
		accountView=(TextView) findViewById(R.id.accout);

		leftWheel=findViewById(R.id.wheel_left);
		rightWheel=findViewById(R.id.wheel_right);

		articleDetailView=findViewById(R.id.article_detail);
		anchorAvatar=(SimpleDraweeView) findViewById(R.id.anchor_header);
		bgMusicView=findViewById(R.id.bgmusic);

		articleDetailView.setOnClickListener(this);
		anchorAvatar.setOnClickListener(this);
		bgMusicView.setOnClickListener(this);

		seekBar=(SeekBar) findViewById(R.id.seekbar);
		startTimeView=(TextView) findViewById(R.id.starttime);
		endTimeView=(TextView) findViewById(R.id.endtime);

		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(this);

		playButton=(ImageView) findViewById(R.id.play_btn);
		loadingView=(AudioLoadingView) findViewById(R.id.audioloadview);

		sequenceButton=findViewById(R.id.sequence);
		sequenceIcon=(ImageView) findViewById(R.id.sequence_icon);

		lastButton=findViewById(R.id.last);
		nextButton=findViewById(R.id.next);
		historyButton=findViewById(R.id.history);

		playButton.setOnClickListener(this);
		sequenceButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);

		loadingView.setCircleColor(getResources().getColor(R.color.play_loading_color));
	}

	@Override
	public void onClick(View v) {
		if(v==backButton){
			finish();
			SuspendPlayerWindow.showPlayer();
		}
		else if(v==rightNavIcon){
			shareArticle();
		}
		else if(v==sequenceButton){
			toggleSequenceMode();
		}
		else if(v==lastButton){
			PlayerController.getInstance().playPrevious();
		}
		else if(v==nextButton){
			PlayerController.getInstance().playNext();
		}
		else if(v==historyButton){
			showPlaylist();
		}
		else if(v==playButton){
			handlePlayClick();
		}
		else if(v==anchorAvatar){
			showSpeakerPicker();
		}
		else if(v==bgMusicView){
			showBgMusicPicker();
		}
		else if(v==articleDetailView){
			showArticleDetail();
		}
	}

	/**
	 * Upserts the article's speaker and music into the DataCache list, keyed by article_id. With
	 * cached ids A and B, saving B updates that entry in place, while saving C appends a new one.
	 * The whole list is then saved. A null article or an empty id changes nothing.
	 */
	private void saveArticleParams(Article article2) {
		if(article2==null)
			return;
		if(StringUtils.isNotEmpty(article2.article_id))
		{
			boolean saved=false;
			ArrayList<ArticleParamCache> articleParamCache = DataCache.getArticleParamCache();
			if(articleParamCache==null){
				articleParamCache=new ArrayList<>();
			}
			if(!articleParamCache.isEmpty()){
				for (ArticleParamCache cache : articleParamCache) {
					if(article2.article_id.equals(cache.article_id))
					{
						cache.mBgMusic=article2.mBgMusic;
						cache.mSpeaker=article2.mSpeaker;
						saved=true;
						break;
					}
				}
			}

			if(!saved){
				ArticleParamCache cache = new ArticleParamCache();
				cache.article_id=article2.article_id;
				cache.mSpeaker=article2.mSpeaker;
				cache.mBgMusic=article2.mBgMusic;
				articleParamCache.add(cache);
			}

			DataCache.saveArticleParamCache(articleParamCache);
		}
	}


	private void showArticleDetail() {
		if(article!=null){
			// A fresh dialog is built on each open, so its callback and article match the current
			// item.
			if(detailDialog!=null){
				detailDialog=null;
			}
			detailDialog = new ArticleDetailDialog(this,article,new ArticleDetailCallback(this));
			detailDialog.show();
		}
		else{
			PlayerActivity.this.showToast(R.string.player_empty_title);
		}
	}

	/**
	 * Looks for works in memory first, then in DataCache, then over the network with UI; the
	 * picker opens either now or from onRequestResponse. With no article, nothing happens.
	 */
	private void showSpeakerPicker() {
		if(article!=null){
			if(worksResult==null || worksResult.size()<=0){
				worksResult=DataCache.getArticleWorks(article.article_id);
			}
			
			if(worksResult==null || worksResult.size()<=0){
				loadWorks(true);
			}
			else{
				showWorksPicker();
			}
		}
		
	}


	private void showBgMusicPicker() {
		if(article==null){
			PlayerActivity.this.showToast(R.string.player_empty_title);
		}
		else{
			String defaultMusicId=null;
			if(article.mBgMusic!=null){
				defaultMusicId=article.mBgMusic.music_id;
			}
			
			BgMusicDialog dialog = new BgMusicDialog(this,this,defaultMusicId);
			dialog.show();
			// Captured after the dialog opens, for onBgMusicSelected to decide whether to restart
			// playback.
			wasPlaying=isPlaying();
		}
	}

	/**
	 * OPENING, PREPARE and PLAYING count as playing; PAUSED or any other state, or a missing
	 * service, gives false.
	 */
	private boolean isPlaying() {
		PlayerService service = PlayerHelper.getPlayerService();
		if(service!=null){
			PlayerState playerState = service.getPlayState();
			if(playerState==PlayerState.OPENING 
					|| playerState==PlayerState.PREPARE 
					|| playerState==PlayerState.PLAYING)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The dialog is kept in a field so refreshPlaylist can redraw it when the track changes.
	 */
	private void showPlaylist() {
		if(PlayerController.getInstance().getPlaylist()==null 
				|| PlayerController.getInstance().getPlaylist().isEmpty())
		{
			showToast(R.string.playlist_empty);
			return;
		}
		
		playlistDialog = new PlayListDialog(this,this);
		playlistDialog.show();
	}

	private void shareArticle() {
		if(article!=null){
			new ArticleShareHelper().shareArticle(this,article);
		}
	}

	/**
	 * Flips repeatMode between 2 (list icon) and 1 (single-item icon), then persists it through
	 * saveState.
	 */
	private void toggleSequenceMode() {
		if(PlayerController.getInstance().repeatMode==2){
			PlayerController.getInstance().repeatMode=1;
			sequenceIcon.setImageResource(R.drawable.play_sequence_cur);

			Logger.toast(PlayerActivity.this, getResources().getString(R.string.sequence_only));
		}
		else{
			PlayerController.getInstance().repeatMode=2;
			sequenceIcon.setImageResource(R.drawable.play_sequence_list);
			Logger.toast(PlayerActivity.this,  getResources().getString(R.string.sequence_list));
		}
		PlayerController.getInstance().saveState();
	}


	/**
	 * Message 10 comes from SpeakerLoadTask at startup; message 11 is posted 100 ms after a
	 * speaker or music change to restart playback.
	 */
	@Override
	protected void handleMessage(Message msg) {
		switch(msg.what){
			case 10:
				article = (Article) PlayerController.getInstance().getCurrentItem();
				updateViews();
				updateSequenceIcon();
				// Cached speakers are used when present; otherwise a network query fills them in
				// onSpeakerQueryResult.
				if(speakers==null || speakers.size()<=0){
					requestSpeakers();
				}
				playOrPause();
				// A silent prefetch: with false, no wait dialog or toast is shown and the picker
				// does not open.
				loadWorks(false);
				break;
			case 11:
				playOrPause();
				break;
		}
	}
	
	private void loadCurrentSpeakers() {
		DataCache.execute(new SpeakerLoadTask(this));
	}

	private void updateSequenceIcon() {
		if(PlayerController.getInstance().repeatMode==2){
			sequenceIcon.setImageResource(R.drawable.play_sequence_list);
		}
		else{
			sequenceIcon.setImageResource(R.drawable.play_sequence_cur);
		}

	}

	/**
	 * Besides the labels, this resets progress and clears durationText so that startTicker
	 * computes a new end time for the new item.
	 */
	private void updateViews(){
		if(article!=null){
			titleView.setText(article.article_title);
			accountView.setText(article.account_name);

			updateAnchorAvatar();
		}
		else{
			titleView.setText(R.string.player_empty_title);
		}

		stopTicker();
		seekBar.setProgress(0);
		startTimeView.setText("00:00");
		endTimeView.setText("00:00");
		durationText=null;
	}

	private void updateAnchorAvatar() {
		Speaker speaker = article.getSpeaker(speakers);
		if(speaker!=null){
			ImageLoader.setImageUrl(anchorAvatar, speaker.img_url);
		}
	}

	/**
	 * If nothing is playing, this asks the controller to replay the current item. Otherwise it
	 * only syncs the UI: a loading indicator while opening or preparing, else the pause icon and
	 * the ticker. The wheels spin in both cases.
	 */
	private void playOrPause() {
		if(article!=null){
			PlayerService service = PlayerHelper.getPlayerService();
			if(service!=null && isPlaying()==false){
				PlayerController.getInstance().replayCurrent();
			}
			else if(service!=null){
				PlayerState stat=service.getPlayState();
				if(stat==PlayerState.OPENING
						|| stat==PlayerState.PREPARE)
				{
					showLoadingIndicator();
				}
				else{
					showPlayIndicator();
					playButton.setImageResource(R.drawable.play_pause);
					startTicker();
				}
				startRotation();
			}
		}
	}

	/**
	 * Replaces any pending speaker query so that only one callback arrives.
	 */
	private void requestSpeakers() {
		cancelSpeakerLoader();
		speakerLoader = new SpeakerQueryHelper(this);
		speakerLoader.query(this, "1", null);
	}

	/**
	 * The response is matched against worksRequest, so only the latest request's result is used.
	 */
	private void loadWorks(boolean showResultUi) {
		if(article!=null){
			worksRequest=new ArticleWorksQryRequest(this, article.article_id);
			worksRequest.send(this);
			this.showResultUi=showResultUi;
			if(showResultUi){
				showWaitDialog(-1,true,0);
			}
		}
	}



	/**
	 * A result of 1 shows the loading indicator and -2 shows the empty-title toast; other results
	 * leave the UI to the listener callbacks.
	 */
	final void handlePlayClick() {
		int result = PlayerController.getInstance().replayCurrent();
		if(result==1){
			showLoadingIndicator();
		}
		else if(result==-2){
			PlayerActivity.this.showToast(R.string.player_empty_title);
		}
	}

	// 修改页面跟播放状态相关的控件，但不停止播放
	@Override
	public void onStop(int error) {  
		showPlayIndicator();
		playButton.setImageResource(R.drawable.play_start);
		resetProgress();
		stopRotation();
		if (detailDialog != null) {
			detailDialog.changePlayStatus();
		}
	}

	private void resetProgress() {
		stopTicker();

		seekBar.setProgress(0);
		startTimeView.setText("00:00");
	}


	private void showLoadingIndicator(){
		loadingView.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
	}
	private void showPlayIndicator(){
		loadingView.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
	}


	@Override
	public void onError(int error, String description) {  // 播放出错
		showPlayIndicator();
		playButton.setImageResource(R.drawable.play_start);
		if(StringUtils.isNotEmpty(description)) {
			showMessage(description);
		}
		resetProgress();
		stopRotation();
		if (detailDialog != null) {
			detailDialog.changePlayStatus();
		}
	}

	@Override
	public void onPlay(int id) {
		showPlayIndicator();
		playButton.setImageResource(R.drawable.play_pause);
		startTicker();
		startRotation();
		if (detailDialog != null) {
			detailDialog.changePlayStatus();
		}
	}
	@Override
	public void onPaused(int id) {
		playButton.setImageResource(R.drawable.play_start);
		stopTicker();
		stopRotation();
		if (detailDialog != null) {
			detailDialog.changePlayStatus();
		}
	}
	@Override
	public boolean onPlayRequested(int id) {
		return PlaybackGuard.showMobileNetworkTip(this, getActivityClassName(), PlayerController.getInstance());
	}

	@Override
	public void onMusicChanged(PlayableSource playlist, int index, int errorCode, PlayableItem playInfo, boolean done) {
		article=(Article) playlist;
		worksResult=null;
		updateViews();
		showLoadingIndicator();
		refreshPlaylist();
		startRotation();
		if (detailDialog != null) {
			detailDialog.changePlayStatus();
		}
	}

	/**
	 * Always replaces the ticker. For example, a duration of 125000 ms gives 125 s, which becomes
	 * "02:05"; a duration of 0 gives "00:00", so the end time is recomputed on the next start.
	 */
	private void startTicker() {
		stopTicker();
		ticker= new ProgressTicker();
		duration = PlayerHelper.getPlayerService().getDuration();
		if(StringUtils.isEmpty((CharSequence) durationText) || "00:00".equals(durationText)) //更新结束时间
		{
			int totalSecond=duration/1000;
			int minute=totalSecond/60;
			int second=totalSecond%60;
			String minuteStr=minute>9?String.valueOf(minute):"0"+minute;
			String secondStr=second>9?String.valueOf(second):"0"+second;
			durationText=minuteStr+":"+secondStr;
			endTimeView.setText(durationText);
		}
		// The tick runs every 500 ms and counts down from duration to 0, so a 3000 ms track gets 5
		// progress refreshes before the task cancels itself.
		ticker.start(500,duration,0); // 更新开始时间
	}

	/**
	 * Owns the Timer and the ProgressTickTask. Its position is a countdown budget that limits the
	 * number of refreshes, not the playback position.
	 */
	class ProgressTicker {
		final PlayerActivity owner = PlayerActivity.this;
		protected Timer timer;
		protected TimerTask task;
		protected int position=0;
		protected int period=1000;

		private boolean started=false;
		int endPosition;

		public void stop(){
			if(task!=null){
				task.cancel();
				task=null;
			}
			if(timer!=null){
				timer.cancel();
				timer=null;
			}
			started=false;
		}

		public void start(int period,int start,int end){
			// Only a ticker that has not started, with a non-positive end, schedules anything; a
			// second start call is ignored until stop.
			if(end<=0 && !started){  
				started=true;
				this.endPosition =end;
				this.period =period;
				this.position=start;

				timer=new Timer();
				task = new ProgressTickTask(this);
				// A delay of 0 makes the first decrement and refresh happen at once.
				timer.schedule(task, 0, this.period);
			}
		}

	}

	/**
	 * Called from the Timer thread; views may only be touched on the UI thread, so the update is
	 * posted there.
	 */
	final void postProgressUpdate() {
		runOnUiThread(new ProgressUpdater(this));
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		switch(((ControlDialog)dialog).getDialogId()){
		case 1:
			cancelWorksRequest();
			break;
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

	@Override
	public void onBgMusicSelected(BgMusic music,int pos) {
		if(music!=null && StringUtils.isNotEmpty(music.music_id)){
			BgMusic oldMusic = article.mBgMusic;
			if(oldMusic==null || music.music_id.equals(oldMusic.music_id)==false){
				article.mBgMusic=music;
				if(wasPlaying){
					if(isPlaying()){
						PlayerController.getInstance().stopCurrent();
					}
					resetProgress();
					handler.sendEmptyMessageDelayed(11,100);
				}

				PlayerController.getInstance().saveState();
				saveArticleParams(article);
			}
		}
	}

	@Override
	public void onSpeakerSelected(Speaker speaker, int pos) {
		if(speaker!=null &&StringUtils.isNotEmpty(speaker.speaker_no)){
			Speaker oldSpeaker= article.getSpeaker(speakers);
			if(oldSpeaker==null || speaker.speaker_no.equals(oldSpeaker.speaker_no)==false){
				article.mSpeaker=speaker;
				updateAnchorAvatar();
				
				if(wasPlaying){
					if(isPlaying()){
						PlayerController.getInstance().stopCurrent();
					}
					resetProgress();
					handler.sendEmptyMessageDelayed(11,100);
				}
				
				PlayerController.getInstance().saveState();
				saveArticleParams(article);
			}
		}
	}

	/**
	 * Preselects the article's own speaker, if it has one, and records the play state for
	 * onSpeakerSelected.
	 */
	private void showWorksPicker() {
		String defaultSpeaker=null;
		if(article!=null){
			if(article.mSpeaker!=null){
				defaultSpeaker=article.mSpeaker.speaker_no;
			}
		}

		VirtualAnchorDialog dialog = new VirtualAnchorDialog(this,this,worksResult,defaultSpeaker);
		dialog.show();
		wasPlaying=isPlaying();
	}

	@Override
	public void onSpeakerQueryResult(SpeakersQryByCategResult result, int resultCode) {
		if(resultCode==0){
			if(result.requestSuccess() && result.size()>0){
				speakers=result;
				if(article!=null){
					updateAnchorAvatar();
				}
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser){
			seekPosition = duration*progress/100;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		PlayerService service = PlayerHelper.getPlayerService();
		if(service!=null){
			PlayerState state=service.getPlayState();
			if(state==PlayerState.PLAYING 
					|| state==PlayerState.PAUSED)
			{
				service.seekTo(seekPosition);
			}
		}
	}

	@Override
	public void onRequestResponse(HttpResponse2 response, int responseCode) {
		if(response.getHttpRequest()==worksRequest){
			if(showResultUi){
				dismissWaitDialog();
			}

			Article_works_qryResult worksQryResult=(Article_works_qryResult) response;
			if(responseCode==1 && showResultUi){
				PlayerActivity.this.showToast(R.string.network_exception_retry_later);
			}
			else if(responseCode==2 && showResultUi){
				PlayerActivity.this.showToast(R.string.network_timeout);
			}
			else if(worksQryResult.requestSuccess())
			{
				if(worksQryResult.size()>0){
					worksResult = worksQryResult;
					if(showResultUi){
						showWorksPicker();
					}

					// Stored per article id, so showSpeakerPicker can find the works later without
					// a request.
					DataCache.saveArticleWorks(worksQryResult,article.article_id);
				}
				else{
					if(showResultUi){
						PlayerActivity.this.showToast(R.string.no_resource_try_click_again);
					}
				}
			}
			else{
				if(showResultUi){
					String errorMsg=worksQryResult.getMessage();
					showMessage(errorMsg);
				}
			}
		}
	}

	@Override
	public void onArticleSelected(Article selArticle, int pos) {
		PlayerController.getInstance().playItem(pos);			
	}

}
