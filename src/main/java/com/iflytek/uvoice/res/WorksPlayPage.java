/*
 * Shows one work and plays its audio through the shared PlayerService. createView binds the
 * widgets and shows whatever the constructor's works holds. onViewReady queues WorksRefreshTask,
 * which may swap in cached data and then posts message 1504. handleMessage2 then refreshes the
 * views, may start playback and requests fresh details. onRequestResponse adopts the fetched work
 * only when the current one has nothing to play, and posts 1505 to start playback. Player
 * callbacks start and stop a ProgressTimer whose ticks update the seek bar and time labels on the
 * UI thread.
 */
package com.iflytek.uvoice.res;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.common.system.FileHelper;
import com.iflytek.common.util.StringUtils;
import com.iflytek.base.util.UrlUtils;
import com.iflytek.controlview.dialog.ConfirmDialog;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.domain.bean.BaseWorks;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Prog;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.domain.bean.SynthInfo;
import com.iflytek.domain.bean.WorksTextPortion;
import com.iflytek.fastlisten.R;
import com.iflytek.lib.download.DownloadManager;
import com.iflytek.c.b.download.DownloadSource;
import com.iflytek.musicplayer.NormalMusicItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.net.http.DataRequest;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.uvoice.create.CreateWorkActivity;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.http.request.WorksQryRequest;
import com.iflytek.uvoice.http.user.request.UserWorksQrySingleRequest;
import com.iflytek.uvoice.http.result.WorksQryResult;
import com.iflytek.uvoice.http.result.user.User_works_qry_singleResult;
import com.iflytek.uvoice.res.base.AnimationActivity;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class WorksPlayPage extends PlayerBaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnRequestResponseListener {
    protected TextView nameView;
    protected TextView bgMusicView;
    protected TextView createButton;
    protected ImageView playButton;
    protected ProgressBar loadingBar;
    protected SeekBar seekBar;
    protected TextView startTimeView;
    protected TextView endTimeView;

    protected BaseWorks works;
    protected Prog prog;

    protected RelativeLayout rootView2;
    /**
     * The detail query in flight. onRequestResponse ignores replies from any other request, so
     * replacing this field discards stale responses.
     */
    private DataRequest worksRequest;

    /**
     * Created on each onPlayerStart. Cancelled and set to null on pause, stop and playback error.
     */
    private ProgressTimer progressTimer;
    /**
     * Milliseconds, read from the player by onPlayerStart and ProgressUpdateTask.
     * onProgressChanged uses it to turn a seek percentage into a position.
     */
    int duration;
    /**
     * Formatted total time. It is recomputed only while empty or "00:00", so later starts keep the
     * first non-zero text.
     */
    private String endTimeText;
    /**
     * Non-null while a background-music download runs. BgMusicDownloadCallback and
     * cancelBgMusicDownload set it back to null.
     */
    DownloadSource bgMusicTask;
    private WorksDisplay infoView;
    /**
     * Target position in ms, recomputed on every seek bar change and applied only when the user
     * lifts the thumb.
     */
    private int seekPosition;

    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.works_play_layout, null);
        rootView2 = (RelativeLayout) rootView.findViewById(R.id.rootview);
        nameView = (TextView) rootView.findViewById(R.id.name);
        bgMusicView = (TextView) rootView.findViewById(R.id.bgmusic);
        createButton = (TextView) rootView.findViewById(R.id.create_btn);
        playButton = (ImageView) rootView.findViewById(R.id.play);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingbar);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        startTimeView = (TextView) rootView.findViewById(R.id.starttime);
        endTimeView = (TextView) rootView.findViewById(R.id.endtime);

        playButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        // A maximum of 100 makes seek bar values percentages, the scale that ProgressUpdateTask
        // and onProgressChanged both assume.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);

        // At this point works is whatever the constructor received; richer data may arrive later
        // through messages 1504 and 1505.
        refreshWorksInfo();
        showInfoView();

        return rootView;
    }

    public WorksPlayPage(Context context, Application app, AnimationActivity owner, BaseWorks works, Prog prog) {
        super(context, app, owner);
        this.works = works;
        this.prog = prog;
    }

    final PlayerService getPlayerService() {
        return PlayerHelper.getPlayerService();
    }

    @Override
    protected void onViewReady() {
        // The task ends by posting message 1504, and handleMessage2 continues the loading from
        // there.
        Runnable runnable = new WorksRefreshTask(this);
        DataCache.execute(runnable);
    }

    @Override
    public CharSequence getTitle() {
        // Type 1 gets the sample-listening title; every other type gets the work-details title.
        if (works != null && works.getType() == 1) {
            return "案例试听";
        } else {
            return "作品详情";
        }
    }

    /*
     * 加载作品详情
     */
    private void loadWorksDetail() {
        if (works == null) {
            return;
        }

        // Cancelling first keeps a single request live, so only the newest reply is handled.
        cancelWorksRequest();

        // Type 1 uses the general works query and type 2 the user's single-work query. Other types
        // send nothing, and worksRequest stays null.
        if (works.getType() == 1) {
            worksRequest = new WorksQryRequest(this, works.getWorksId());
        } else if (works.getType() == 2) {
            worksRequest = new UserWorksQrySingleRequest(this, works.getWorksId());
        }
        if (worksRequest != null) {
            worksRequest.send(context);
        }

        // The progress indicator appears only when nothing is playable yet, so a refresh of
        // already usable data runs silently.
        if (!hasContent()) {
            showProgress(-1, true, 0);
        }
    }

    private void cancelWorksRequest() {
        if (worksRequest != null) {
            worksRequest.cancel();
            worksRequest = null;
        }
    }

    public void registerReceivers() {

    }

    @Override
    public void onCancel(DialogInterface dlg) {
        ControlDialog dialog = (ControlDialog) dlg;
        // Dialog id 0 cancels the pending detail request; other dialogs are ignored.
        switch (dialog.getDialogId()) {
        case 0:
            cancelWorksRequest();
            break;
        default:
            break;
        }
    }

    /**
     * Called from ProgressUpdateTask with both values in milliseconds.
     */
    public void updateProgress(int curTime, int totalTime) {
        if (infoView != null) {
            infoView.updatePlayProgress(curTime, totalTime);
        }
    }

    /*
     * 下载背景音乐
     */
    private void downloadBgMusic() {
        // Allows only one download at a time; a second call while one runs does nothing.
        if (bgMusicTask != null) {
            return;
        }

        if (works == null) {
            return;
        }

        if (StringUtils.isNotEmpty(works.getBgMusicAudioUrl())) {
            String fileName = BgMusic.getBgMusicFileName(works.getBgMusicName(), works.getBgMusicAudioUrl());
            String dir = FileHelper.getInstance().getBgMusicDir();
            File file = new File(dir + fileName);
            // An existing non-empty file counts as already downloaded. The path is plain
            // concatenation of dir and fileName.
            if (file.exists() && file.length() > 0) {
                return;
            }

            String url = works.getBgMusicAudioUrl();
            bgMusicTask = new DownloadSource(works.getBgMusicNo(), url, fileName, dir);
            // The callback clears bgMusicTask on completion or error.
            DownloadManager.getInstance().start(activity, bgMusicTask, new BgMusicDownloadCallback(this), null);
        }
    }

    private void cancelBgMusicDownload() {
        if (bgMusicTask != null) {
            DownloadManager.getInstance().cancel(bgMusicTask);
            bgMusicTask = null;
        }
    }

    /**
     * Returns -1 for null input or no player service, 0 after stopping an item that is still
     * opening, 2 after pausing and 1 after starting playback. The resume branch leaves the value
     * at -1.
     */
    private int startPlayback(BaseWorks worksInfo, int start, int playerType) {
        int playState = -1;

        if (worksInfo == null) {
            return playState;
        }

        PlayerService playerSrv = PlayerHelper.getPlayerService();
        if (playerSrv == null) {
            return playState;
        }

        PlayerState playerState = playerSrv.getPlayState();
        // The same item, player type and start value make a second click toggle the current
        // playback instead of restarting it.
        if (playerSrv.getCurrentItem() == currentPlayable && playerType == playType && playListId == start) {
            if (playerState == PlayerState.OPENING || playerState == PlayerState.PREPARE) {
                playerSrv.stop();
                playState = 0;
            } else if (playerState == PlayerState.PLAYING) {
                playerSrv.pause();
                playState = 2;
            } else if (playerState == PlayerState.PAUSED) {
                playerSrv.resume();
            } else {
                // A non-empty local copy in the works directory is preferred; otherwise the remote
                // audio URL is streamed.
                String filePath = buildAudioPath(works.getWorksName(), works.getAudioUrl());
                File audio = new File(filePath);
                if (audio.exists() && audio.length() > 0) {
                    currentPlayable = new NormalMusicItem(filePath);
                } else {
                    currentPlayable = new NormalMusicItem(works.getAudioUrl());
                }
                playerSrv.play(currentPlayable);
                playState = 1;
            }
        } else {
            String filePath = buildAudioPath(works.getWorksName(), works.getAudioUrl());
            File audio = new File(filePath);
            if (audio.exists() && audio.length() > 0) {
                currentPlayable = new NormalMusicItem(filePath);
            } else {
                currentPlayable = new NormalMusicItem(works.getAudioUrl());
            }
            playerSrv.play(currentPlayable);
            // Records start and type so the next call with the same arguments takes the toggle
            // branch above.
            playListId = start;
            playType = playerType;
            playState = 1;
        }
        return playState;
    }

    private String buildAudioPath(String worksName, String worksUrl) {
        String path = FileHelper.getInstance().getWorksDir();
        // For example, works name "Morning" with an extension of ".mp3" from the URL gives the
        // works directory plus "Morning.mp3".
        path += worksName + UrlUtils.getFileExtension(worksUrl);
        return path;
    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            onPlayClick();
        } else if (view == createButton) {
            openCreateWork();
        }
    }

    private void addPlayerView(View playerView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the space between the title bar and the play-button row.
        params.addRule(RelativeLayout.ABOVE, R.id.play_btn_layout);
        params.addRule(RelativeLayout.BELOW, R.id.title_layout);
        rootView2.addView(playerView, params);
    }

    private void refreshWorksInfo() {
        if (works != null) {
            nameView.setText(works.getWorksName());
            if (StringUtils.isNotEmpty(works.getBgMusicName())) {
                bgMusicView.setVisibility(View.VISIBLE);
                bgMusicView.setText(works.getBgMusicName());
            } else {
                bgMusicView.setVisibility(View.GONE);
            }

            // Runs on every refresh; the guards inside downloadBgMusic stop repeats and skip files
            // already present.
            downloadBgMusic();
        }
    }

    private void showInfoView() {
        // Works without the info flag get no text panel at all.
        if (works == null || !works.mHasInfo) {
            return;
        }

        // The panel kind is chosen once, from the first work bound. Later refreshes rebind that
        // same view even if the speaker count changes.
        if (infoView == null) {
            if (works.hasMultiSpeaker()) {
                infoView = new MultiAnchorTextDisplay(context);
            } else {
                infoView = new OneAnchorTextDisplay(context);
            }
            addPlayerView(infoView.createView());
        }
        infoView.bindWorks(works);
    }

    @Override
    protected void onPlayerStart() {
        super.onPlayerStart();

        playButton.setImageResource(R.drawable.list_play_pause);
        loadingBar.setVisibility(View.GONE);

        progressTimer = new ProgressTimer();
        duration = getPlayerService().getDuration();
        // Example: a duration of 125000 ms gives 125 s, shown as "02:05".
        if (StringUtils.isEmpty(endTimeText) || "00:00".equals(endTimeText)) {
            int remainDuration = duration / 1000;
            int minute = remainDuration / 60;
            int second = remainDuration % 60;
            endTimeText = (minute > 9 ? String.valueOf(minute) : "0" + minute) + ":"
                    + (second > 9 ? String.valueOf(second) : "0" + second);
            endTimeView.setText(endTimeText);
        }

        // Counts down from the duration in 500 ms steps to 0. That gives about 250 ticks for
        // 125000 ms. Each tick reads the real position from the player, so the countdown only
        // limits how long ticks go on.
        progressTimer.start(500, duration, 0);

        if (infoView != null) {
            infoView.onPlayStart();
        }
    }

    @Override
    public void onPlayerPause() {
        // Pausing stops the ticks but keeps the seek bar and time label where they are. Stop and
        // error reset both to zero.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        playButton.setImageResource(R.drawable.list_play_start_sel);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPlayerStop() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        playButton.setImageResource(R.drawable.list_play_start_sel);
        loadingBar.setVisibility(View.GONE);
        seekBar.setProgress(0);
        startTimeView.setText("00:00");

        if (infoView != null) {
            infoView.onPlayStop();
        }
    }

    @Override
    protected void onPlaybackError() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        playButton.setImageResource(R.drawable.list_play_start_sel);
        loadingBar.setVisibility(View.GONE);
        seekBar.setProgress(0);
        startTimeView.setText("00:00");

        if (infoView != null) {
            infoView.onPlayError();
        }
    }

    @Override
    protected void onPlayerBuffering() {
        // Buffering shows the pause icon together with the spinner; onPlayerStart hides the
        // spinner again.
        playButton.setImageResource(R.drawable.list_play_pause);
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // Cancelling here stops the download for a page that is being destroyed and clears
        // bgMusicTask.
        cancelBgMusicDownload();
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        cancelBgMusicDownload();
    }

    private void onPlayClick() {
        // Without playable content the click fetches details instead. When the reply fills works,
        // message 1505 starts playback.
        if (hasContent()) {
            startPlayback(works, 0, 0);
        } else {
            loadWorksDetail();
        }
    }

    /**
     * A null works is never playable. A single speaker needs non-empty text; multiple speakers
     * need at least one text portion.
     */
    private boolean hasContent() {
        return (works != null)
                && ((!works.hasMultiSpeaker() && StringUtils.isNotEmpty(works.getWorksText())) || (works.hasMultiSpeaker() && works
                        .textPortionSize() > 0));
    }

    private void openCreateWork() {
        if (works != null) {
            // Multi-speaker works cannot be edited here. The dialog offers the website instead,
            // through WebsiteTipListener.
            if (works.hasMultiSpeaker()) {
                ConfirmDialog dialog = new ConfirmDialog(context, context
                        .getString(R.string.unsupport_multianchor_tips), null,
                        context.getString(R.string.enter_web_tips), null, false);
                dialog.setListener(new WebsiteTipListener(this));
                dialog.setup();
                dialog.show();
            } else if (works != null && StringUtils.isNotEmpty(works.getWorksText())) {
                SynthInfo synthInfo = new SynthInfo();
                synthInfo.speaker_no = works.getSpeakerNo();
                synthInfo.bgmusic_no = works.getBgMusicNo();
                synthInfo.speaking_rate = String.valueOf(works.getSpeakerRate());
                // The text goes through filterText with the pattern for markers like "[sd12]",
                // then through replaceDDToSec, before it becomes the synthesis text.
                String text = WorksTextPortion.filterText(works.getWorksText(), "\\[sd([0-9]+)\\]");
                synthInfo.speaking_text = WorksTextPortion.replaceDDToSec(text);

                Speaker speaker = new Speaker();
                speaker.speaker_no = works.getSpeakerNo();
                speaker.speaker_name = works.getSpeakerName();
                speaker.img_url = works.getSpeakerImgUrl();

                // Stays null when the work has no background music number, so the create screen
                // gets no music.
                BgMusic bgMusic = null;
                if (StringUtils.isNotEmpty(works.getBgMusicNo())) {
                    bgMusic = new BgMusic();
                    bgMusic.music_id = works.getBgMusicNo();
                    bgMusic.music_name = works.getBgMusicName();
                    bgMusic.audio_url = works.getBgMusicAudioUrl();
                }
                Intent intent = CreateWorkActivity.buildStartIntent(context, synthInfo, speaker, bgMusic, works
                        .getSpeakerRate(), works.getWorksId(), prog);
                // Type 1 sends fromtype 2 and type 2 sends fromtype 3; other types add no extra.
                if (works.getType() == 1) {
                    intent.putExtra("fromtype", 2);
                } else if (works.getType() == 2) {
                    intent.putExtra("fromtype", 3);
                }
                // Request code 10 is the one onActivityResult2 checks.
                activity.startActivityForResultWithAnim(intent, 10, R.anim.push_left_in, R.anim.push_right_out);

                // Playback is toggled and the download cancelled once the create screen has been
                // started.
                togglePlayback();
                cancelBgMusicDownload();
            }
        }
    }

    class ProgressTimer {
        /**
         * ProgressTimerTask reaches the page through this reference to call refreshProgress.
         */
        final WorksPlayPage owner = WorksPlayPage.this;
        protected Timer timer;
        protected TimerTask timerTask;
        protected int currentPosition = 0;
        protected int interval = 1000;
        int stopValue;
        private boolean running = false;

        public ProgressTimer() {

        }

        /**
         * Resets running as well, so a later start is accepted again.
         */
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

        public void start(int interval, int start, int end) {
            // A positive end or an active timer makes start do nothing. onPlayerStart always
            // passes 0 as end.
            if (end > 0 || running) {
                return;
            }

            running = true;
            stopValue = end;
            this.interval = interval;
            currentPosition = start;
            timer = new Timer();
            timerTask = new ProgressTimerTask(this);
            // The first tick runs at once, with no delay, then repeats every interval.
            timer.schedule(timerTask, 0, this.interval);
        }

    }

    final void refreshProgress() {
        // Timer ticks run off the UI thread, so the widget update is posted to the activity's UI
        // thread.
        activity.runOnUiThread(new ProgressUpdateTask(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: a duration of 200000 ms and progress 40 give 80000 ms. This also runs for the
        // seek bar changes that ProgressUpdateTask makes.
        seekPosition = duration * progress / 100;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayerService playerSrv = PlayerHelper.getPlayerService();
        if (playerSrv != null) {
            PlayerState playerState = playerSrv.getPlayState();
            // Seeks only when there is an active track. In other states the moved thumb has no
            // effect until the next tick overwrites it.
            if (playerState == PlayerState.PLAYING || playerState == PlayerState.PAUSED) {
                seekTo(seekPosition);
            }
        }
    }

    @Override
    protected void handleMessage2(Message msg) {
        if (msg != null) {
            // 1504 comes from WorksRefreshTask. Cached or passed-in content starts playing at
            // once, and fresh details are still requested afterwards.
            if (msg.what == 1504) {
                refreshWorksInfo();
                showInfoView();
                if (hasContent()) {
                    startPlayback(works, 0, 0);
                }
                loadWorksDetail();
            } else if (msg.what == 1505) {
                if (works != null) {
                    startPlayback(works, 0, 0);
                }
            }
        }
    }

    @Override
    public void onRequestResponse(HttpResponse2 data, int requestCode) {
        if (data.getHttpRequest() == worksRequest) {
            dismissProgress();

            // Request codes 1 and 2 are failures, shown as a network error and a timeout. Either
            // message appears only when nothing is playable yet.
            if (requestCode == 1) {
                if (!hasContent()) {
                    showToastResId(R.string.network_exception_retry_later);
                }
            } else if (requestCode == 2) {
                if (!hasContent()) {
                    showToastResId(R.string.network_timeout);
                }
            } else {
                if (works.getType() == 1) {
                    WorksQryResult result = (WorksQryResult) data;
                    if (result.requestSuccess() && result.works != null) {
                        // A work that is already playable is kept as it is, but the fresh result
                        // is still cached below.
                        if (!hasContent()) {
                            works = result.works;
                            refreshWorksInfo();
                            showInfoView();

                            viewHandler.sendEmptyMessageDelayed(1505, 100);
                        }

                        // Cached under the work id; WorksRefreshTask reads it back the next time
                        // this page opens.
                        DataCache.saveWorksResult(result, works.getWorksId());
                    } else {
                        if (!hasContent()) {
                            showToast(result.getMessage());
                        }
                    }
                } else if (works.getType() == 2) {
                    User_works_qry_singleResult result = (User_works_qry_singleResult) data;
                    if (result.requestSuccess() && result.user_works != null) {
                        if (!hasContent()) {
                            works = result.user_works;
                            refreshWorksInfo();
                            showInfoView();

                            viewHandler.sendEmptyMessageDelayed(1505, 100);
                        }

                        // A reply with no audio URL shows "still synthesizing, please wait" for
                        // status 2 or -1, and "synthesis failed" for status 0.
                        if (StringUtils.isEmpty(result.user_works.getAudioUrl())) {
                            if (result.user_works.synth_stauts == 2 || result.user_works.synth_stauts == -1) {
                                showToast("作品正在合成中，请稍等...");
                            } else if (result.user_works.synth_stauts == 0) {
                                showToast("很抱歉，作品合成失败");
                            }
                        }

                        DataCache.saveUserWorksResult(result, works.getWorksId());
                    } else {
                        if (!hasContent()) {
                            showToast(result.getMessage());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDialogAction(ControlDialog dlg, int which) {

    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Code 10 is the create screen. When it returns the go-home-page flag, that result is
        // passed on and this activity finishes.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("gohomepage", false)) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }
}
