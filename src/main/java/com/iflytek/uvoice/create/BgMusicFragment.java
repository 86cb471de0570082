/*
 * Shows one category's background-music tracks in a paged list, lets the user preview a track
 * through the shared PlayerService, and returns the chosen track to the hosting activity as its
 * result. When the fragment becomes visible with no tracks held, a DataCache task is queued.
 * Message 100011 then shows any held tracks and requests page 0, 20 items per page. Responses are
 * routed by comparing their request with refreshRequest and loadMoreRequest, so an answer to a
 * cancelled or superseded request is ignored. Choosing a track that is not yet in the
 * background-music directory starts a DownloadManager task, and its callbacks post runnables to
 * the UI thread.
 */
package com.iflytek.uvoice.create;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.iflytek.common.system.FileHelper;
import com.iflytek.common.net.NetworkUtils;
import com.iflytek.common.util.CoinUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.lib.download.DownloadListener;
import com.iflytek.lib.download.DownloadManager;
import com.iflytek.lib.download.DownloadInfo;
import com.iflytek.lib.transfer.TaskProvider;
import com.iflytek.c.b.download.DownloadSource;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.network.core.HttpResponse2;
import com.iflytek.network.core.OnRequestResponseListener;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.domain.bean.Category;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.NormalMusicItem;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer;
import com.iflytek.uvoice.helper.DataCache;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.http.request.BgmusicsQryByCategRequest;
import com.iflytek.uvoice.http.result.Bgmusics_qry_by_categResult;
import com.iflytek.uvoice.res.BaseBusinessFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;

public class BgMusicFragment extends BaseBusinessFragment implements View.OnClickListener, DownloadListener,OnRequestResponseListener,BgMusicAdapter.OnBgMusicActionListener{

    private RecyclerView.LayoutManager layoutManager;
    XRecyclerView musicList;
    BgMusicAdapter adapter;
    Category category;

    private ViewStub emptyViewStub;
    private View emptyView;
    private TextView emptyTipView;

    /**
     * Tracks accumulated across pages; mCurIndex holds the last page index merged. Any non-empty
     * value makes later first-page responses update only the cache, not the screen.
     */
    Bgmusics_qry_by_categResult musicResult;
    /**
     * Adapter position passed to chooseMusic, kept together with pendingMusic while that track may
     * be downloading.
     */
    int position;

    /**
     * Track picked in chooseMusic; its mFilePath is set when an already cached file is returned as
     * the activity result.
     */
    BgMusic pendingMusic;
    /**
     * Current download, compared by id in onSelectClick and cancelled on pause and destroy; null
     * when no download is tracked.
     */
    DownloadSource downloadTask;
    int pendingFlag;

    /**
     * Current first-page and next-page requests. onRequestResponse compares a response's request
     * with these by identity, so clearing or replacing one makes its late response fall through
     * unhandled.
     */
    private BgmusicsQryByCategRequest refreshRequest;
    private BgmusicsQryByCategRequest loadMoreRequest;

    /** 返回 1 开始播放，0 暂停，-1 无法播放. */
    private int togglePlayback(BgMusic track, int position,int categoryIndex) {

        if (track != null) {
            PlayerService service = PlayerHelper.getPlayerService();
            if (service != null) {
                // A tap counts as the same track only when the service still holds the very item
                // object created here and both the category index and the list position match. Any
                // other tap starts a new item.
                SoundPlayer.PlayerState state = service.getPlayState();
                //如果正在播放相同磁道
                if (service.getCurrentItem() == currentItem
                        && categoryIndex == currentCategory
                        && position == currentPosition) {
                    // 就暂停 or  播放
                    if (state == SoundPlayer.PlayerState.OPENING
                            || state == SoundPlayer.PlayerState.PREPARE
                            || state == SoundPlayer.PlayerState.PLAYING) {
                        service.pause();
                        return 0;
                    } else {//播放
                        // This branch builds a fresh item and prefers a non-empty file in the
                        // background-music directory over audio_url, so a track downloaded since
                        // it was first played is read from disk. Position and category already
                        // match, so they are left unchanged.
                        String localPath = FileHelper.getInstance().getBgMusicDir() + track.getBgMusicFileName();
                        File localFile = new File(localPath);
                        if(localFile.exists() && localFile.length() > 0){
                            // 播放本地缓存
                            currentItem = new NormalMusicItem(localPath);
                        }
                        else{
                            // 播放在线地址
                            currentItem = new NormalMusicItem(track.audio_url);
                        }
                        service.play(currentItem);
                        return 1;
                    }
                }
                else{//播放新磁道
                    String localPath = FileHelper.getInstance().getBgMusicDir() + track.getBgMusicFileName();
                    File localFile = new File(localPath);
                    if(localFile.exists() && localFile.length() > 0){
                        // 播放本地缓存
                        currentItem = new NormalMusicItem(localPath);
                    }else{
                        // 播放在线地址
                        currentItem = new NormalMusicItem(track.audio_url);
                    }
                    service.play(currentItem);
                    // Position and category are recorded only here, which is what lets the next
                    // tap on the same row and category pass the match check above.
                    this.currentPosition = position;
                    this.currentCategory = categoryIndex;
                    return 1;
                }
            }
        }
        // Reached when track or the player service is null; onPlayClick then leaves the adapter
        // untouched.
        return -1;
    }

    private void initViews(View parentView){

        emptyViewStub = (ViewStub) parentView.findViewById(R.id.emptyview_stub);

        musicList = (XRecyclerView) parentView.findViewById(R.id.bgmusic_xrv);

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        musicList.setLayoutManager(layoutManager);
        musicList.setHasFixedSize(true);

        musicList.setLoadingMoreEnabled(true);
        // List loading events go to a BgMusicLoadListener that holds this fragment. loadNextPage
        // is package-visible and reports whether a request went out.
        musicList.setLoadingListener(new BgMusicLoadListener(this));
    }

    private void handleFirstPageResult(HttpResponse2 result,int status){
        // Progress is hidden for every outcome before branching.
        hideProgress();
        if (status == 1) {// 网络异常
            // A failure while tracks are already on screen, for example ones shown from the held
            // result, is silent. Only an empty screen switches to the network-failure tip.
            if (hasMusicData()) {
                return;
            } else {
                showEmptyState(true, true);
            }
        } else if (status == 2) {// 网络超时
            if (hasMusicData()) {
                return;
            } else {
                showEmptyState(true, true);
            }
        } else {// 正常返回
            Bgmusics_qry_by_categResult response = (Bgmusics_qry_by_categResult) result;
            int retCount = 0;
            if (response.requestSuccess()) {
                retCount = response.size();
                if (retCount > 0) {
                    // The list is replaced only when nothing is shown yet. If tracks are already
                    // displayed, the fresh page is still cached below but is not put on screen.
                    if (!hasMusicData()) {
                        showEmptyState(false, false);
                        musicList.a();
                        musicResult = response;
                        showMusicList(musicResult.bgmusics);
                    }

                } else {
                    // An empty or failed answer shows the retry tip without the network wording,
                    // and again only when nothing is displayed.
                    if(!hasMusicData()){
                        showEmptyState(true,false);
                    }
                }
                // 缓存
                DataCache.saveBgmusic(response,category.category_id);
            } else {
                if(!hasMusicData()){
                    showEmptyState(true,false);
                }
            }

        }
    }

    private void  showMusicList(ArrayList<BgMusic> data){
        // A new adapter, with this fragment as its action listener, is built on every call rather
        // than updating an existing one.
        adapter = new BgMusicAdapter(activity,data,this,null);
        musicList.setAdapter(adapter);
    }

    /**
     * With flag true the empty view replaces the list, and isNetFailed picks the network tip over
     * the no-resource tip. The list is hidden only if the empty view could be inflated. With flag
     * false the list is shown and any inflated empty view is hidden.
     */
    private void showEmptyState(boolean flag, boolean isNetFailed) {
        if (flag) {
            inflateEmptyView();
            if(emptyTipView != null && emptyView != null){

                if (isNetFailed) {
                    emptyTipView.setText(activity.getString(R.string.net_fail_tip));
                } else {
                    emptyTipView.setText(activity.getString(R.string.no_resource_try_click_again));

                }

                musicList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
        else {
            musicList.setVisibility(View.VISIBLE);
            if(emptyView != null){
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void handleLoadMoreResult(HttpResponse2 result,int status){
        // Only the response to the current next-page request is handled.
        if (result.getHttpRequest() == loadMoreRequest) {
            if (status == 1) {// 网络异常
                showToastResId(R.string.network_exception_retry_later);
                musicList.a(-1);
            } else if (status == 2) {// 网络超时
                showToastResId(R.string.network_timeout);
                musicList.a(-1);
                return;
            } else {// 正常返回
                Bgmusics_qry_by_categResult response = (Bgmusics_qry_by_categResult) result;
                if (response.requestSuccess()) {
                    if (response.size() > 0) {
                        // 合并
                        musicResult.addList(response.bgmusics);
                        // mCurIndex advances to the page just fetched. For example, after page 0
                        // the first load-more fetches page 1, this sets mCurIndex to 1, and
                        // loadNextPage asks for page 2 next.
                        musicResult.mCurIndex = loadMoreRequest != null ? loadMoreRequest.pageIndex : 0;
                        // 刷新
                        adapter.notifyDataSetChanged();
                        // 更多
                        if (!musicResult.hasMore()) {
                            musicList.b();
                        } else {
                            musicList.a(1);
                        }
                    } else {
                        // 更多
                        musicList.b();
                    }
                    return;
                } else {
                    // On a server-side failure the response's own message is shown as the toast.
                    String failMsg = response.getMessage();
                    showToast(failMsg);
                    musicList.a(0);
                    return;
                }
            }
        }
    }

    private void chooseMusic(BgMusic music, int position){
        // Tracks without an audio_url are ignored.
        if(music != null && StringUtils.isNotEmpty(music.audio_url)){
            this.position = position;
            this.pendingMusic = music;
            String rcvCacheFileName = music.getBgMusicFileName();
            String saveDirectory = FileHelper.getInstance().getBgMusicDir();
            File rcvCacheFile = new File(saveDirectory + rcvCacheFileName);
            if (rcvCacheFile.exists() && rcvCacheFile.length() > 0) {//存在
                Intent intent = new Intent();
                // The result carries the local cached path in mFilePath alongside the track in the
                // "bgmusic" extra.
                this.pendingMusic.mFilePath = saveDirectory + rcvCacheFileName;
                intent.putExtra("bgmusic",this.pendingMusic);

                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            } else {//不存在
                // With no network nothing is started, but pendingMusic and position stay set.
                if(!NetworkUtils.isNetworkAvailable(activity)){
                    showToastResId(R.string.network_exception_retry_later);
                }
                else{
                    showToast("正在下载，请稍等...");
                    // The download id is the track's music id, which onSelectClick compares to
                    // choose between cancelling and starting. The file is written to the same
                    // directory and name checked above, so a later selection finds it cached.
                    downloadTask = new DownloadSource(music.getMusicId(), music.audio_url, rcvCacheFileName, saveDirectory);
                    DownloadManager.getInstance().start(activity, downloadTask, this, null);
                }

            }
        }
    }
    private void inflateEmptyView(){
        // A ViewStub can be inflated only once, so the stub reference is dropped afterwards and
        // later calls reuse emptyView. Tapping the empty view reaches onClick, which reloads the
        // first page.
        if(emptyView == null && emptyViewStub != null){
            emptyView = emptyViewStub.inflate();
            emptyTipView = (TextView) emptyView.findViewById (R.id.empty_image);
            emptyView.setOnClickListener (this);
            emptyViewStub = null;
        }
    }
    private void loadFirstPage() {

        if(category != null){
            // Any earlier first-page request is cancelled so only the newest response is handled.
            // An in-flight next-page request is dropped too, because page 0 restarts the paging.
            cancelFirstRequest();
            if (loadMoreRequest != null) {
                cancelNextRequest();
                musicList.a(1);
            }

            // Page 0 with 20 items; loadNextPage asks for the same page size.
            refreshRequest = new BgmusicsQryByCategRequest(this, category.category_id, 0, 20,true);

            refreshRequest.send(activity);

            /** 发送消息后第一判断弹出progress. */
            if (!hasMusicData()
                    /** 当前显示的fragment不是此fragment不显示progress. */
                    && this.isVisible()) {
                showProgress(true, -1, 0);
            }
        }
    }

    private boolean hasMusicData() {
        return musicResult != null
                && musicResult.size() > 0;
    }

    private void cancelFirstRequest() {
        if (refreshRequest != null) {
            refreshRequest.cancel();
            refreshRequest = null;
        }
    }

    final boolean loadNextPage() {

        // Returns false without sending when there is no category, no first page yet, or the held
        // result reports no more pages.
        if (category != null
                && musicResult != null && musicResult.hasMore()) {
            // A new next-page request replaces any pending one, so only its response is merged.
            cancelNextRequest();

            loadMoreRequest = new BgmusicsQryByCategRequest(this,  category.category_id,musicResult.mCurIndex + 1,20,false);
            loadMoreRequest.send(activity);
            return true;
        } else {
            return false;
        }
    }
    private void cancelNextRequest() {
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
            loadMoreRequest = null;
        }
    }
    private void cancelDownload(){
        if(downloadTask != null){
            DownloadManager.getInstance().cancel(downloadTask);
            downloadTask = null;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  LayoutInflater.from(activity).inflate(R.layout.bgmusic_fragment_layout, null);

        initViews(rootView);
        // The category comes from the "category" argument set in
        // BgMusicSelectViewEntity.addFragments. Without it, loadFirstPage and loadNextPage send
        // nothing.
        Bundle bundle = this.getArguments ();
        if (bundle != null) {
            category = (Category)bundle.getSerializable("category");
        }
        return rootView;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch(msg.what)
        {
            case 100011:
                // The pseudo-category "-1", which BgMusicSelectViewEntity.buildTabs puts first, is
                // not requested here. If nothing is held, a one-entry result with music_id "-1" is
                // built and cached under that id.
                if(category != null && "-1".equals(category.category_id)){
                    if(musicResult == null || musicResult.size() <= 0){
                        // 无背景音乐
                        musicResult = new Bgmusics_qry_by_categResult();
                        musicResult.status = "0";
                        BgMusic bgMusic = new BgMusic();
                        bgMusic.music_id = "-1";
                        bgMusic.music_name = "无音乐";

                        musicResult.add(bgMusic);

                        DataCache.saveBgmusic(musicResult,category.category_id);
                    }

                    showMusicList(musicResult.bgmusics);
                }else{
                    // Other categories show any held tracks at once and still request page 0;
                    // handleFirstPageResult then keeps the displayed tracks.
                    if(musicResult != null && musicResult.size() > 0){
                        showMusicList(musicResult.bgmusics);
                    }

                    loadFirstPage();
                }
                break;
            default:
                break;
        }
    }


    /**
     * download listener
     *
     */
    @Override
    public void onDownloadError(TaskProvider provider, int errorCode, DownloadInfo taskinfo) {
        // Each download callback switches to the UI thread through runOnUiThread before touching
        // views. The activity null check skips the callback once the fragment has no activity.
        if(activity != null){
            activity.runOnUiThread(new ClearSelectionRunnable(this));
        }
    }

    @Override
    public void onDownloadProgress(TaskProvider provider, long current, long max, DownloadInfo taskinfo) {
        if(activity != null){
            activity.runOnUiThread(new ProgressUpdateRunnable(this, current, max));
        }
    }

    @Override
    public void onDownloadStart(TaskProvider provider, DownloadInfo taskinfo) {
        if(activity != null){
            activity.runOnUiThread(new RefreshListRunnable(this));
        }
    }

    @Override
    public void onPlayClick(BgMusic music, int position) {
        if(music == null || !StringUtils.isNotEmpty(music.audio_url)){
            return ;
        }

        // The category id is converted with CoinUtils.toInt so that togglePlayback can tell equal
        // row positions in different category tabs apart.
        int playStat = togglePlayback(music,position,CoinUtils.toInt(category.category_id));

        // Only a start (1) moves the adapter's selection and current track. A pause (0) or a
        // failure (-1) leaves them as they are, and the player callbacks below redraw the rows.
        if(playStat == 1 && adapter != null ){
            adapter.setSelectedPosition(position);
            adapter.setCurrentTrack(currentItem);
        }

    }

    @Override
    protected void onPlayBegin() {
        // This override and onPlayPaused, onPlayStopped and onPlayFinished redraw every row so
        // that the rows can reflect the service state; a stop also clears the adapter's current
        // track.
        super.onPlayBegin();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadComplete(TaskProvider provider, DownloadInfo taskinfo) {
        if(activity != null){
            activity.runOnUiThread(new FinishSelectRunnable(this));
        }
    }

    @Override
    public void onSelectClick(BgMusic music,int position) {
        if(music != null){
            // The "no music" entry built for message 100011 is returned at once, with no file and
            // no download.
            if("-1".equals(music.music_id)){
                // 无音乐
                Intent intent = new Intent();
                intent.putExtra("bgmusic",music);

                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }else if(DownloadManager.getInstance().isDownloading()
                    && downloadTask != null){
                if(downloadTask.getId().equals(music.getMusicId())){
                    cancelDownload();
                }else{
                    chooseMusic(music,position);
                }
            }else{
                chooseMusic(music,position);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlayStopped() {
        super.onPlayStopped();
        if(adapter != null){
            adapter.notifyDataSetChanged();
            adapter.setCurrentTrack((PlayableItem) null);
        }
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPlayFinished() {
        super.onPlayFinished();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFragmentVisible() {
        // Loading is queued on DataCache only while no tracks are held, so revisiting a filled tab
        // sends nothing.
        if((musicResult == null || musicResult.size() <= 0)){

            DataCache.execute(new LoadCategoryRunnable(this));
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android
     * .content.DialogInterface)
     */
    @Override
    public void onCancel(final DialogInterface dialog) {

        ControlDialog controlDialog = (ControlDialog) dialog;
        // Dialog id 0 cancels the first-page request. With refreshRequest null, a late response
        // matches nothing and is dropped.
        switch (controlDialog.getDialogId()) {
            case 0:
                cancelFirstRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == emptyView) {
            loadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消下载任务
        cancelDownload();
    }

    @Override
    public void onPause() {
        // Pausing cancels the tracked download, so downloads do not continue while the fragment is
        // paused.
        super.onPause();

        // 取消下载任务
        cancelDownload();
    }

    @Override
    public void onRequestResponse(HttpResponse2 result, int status) {

        // Responses are matched by request identity. One whose request was cancelled and cleared,
        // or replaced by a newer send, matches neither field and is dropped.
        if (result.getHttpRequest() == refreshRequest) {// 首页请求结果
            handleFirstPageResult(result, status);
        }else if(result.getHttpRequest() == loadMoreRequest){// 更多
            handleLoadMoreResult(result,status);
        }
    }
}
