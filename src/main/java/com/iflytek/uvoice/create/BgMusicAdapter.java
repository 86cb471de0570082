/*
 * RecyclerView adapter for a background music list. Each row shows the title, a check view when
 * its music_id matches the id given at construction, a play button and a progress bar. The play
 * button follows the shared PlayerService state for selectedPosition and currentTrack. The
 * progress bar follows the separate playState, playingPosition and progress fields, which
 * setPlayState and setProgress push in and which redraw only the affected rows. An entry with
 * music_id "-1" gets no play button. Clicks are wrapped in BgMusicSelectClickListener and
 * BgMusicPlayClickListener objects built from this adapter, the music and its index.
 */
package com.iflytek.uvoice.create;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.base.util.DensityUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.BgMusic;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.uvoice.helper.PlayButton;
import com.iflytek.uvoice.helper.PlayerHelper;

import java.util.ArrayList;

/**
 * 背景音乐adapter
 */

public class BgMusicAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BgMusic> musics;
    /**
     * -1 means no row is selected for play-button state.
     */
    private int selectedPosition = -1;
    private PlayableItem currentTrack;
    /**
     * Fixed at construction; a null or empty id marks no row.
     */
    private String selectedMusicId;
    private int playState = 0 ; //1表示播放中
    /**
     * Stays -1 until setPlayState is first called; this is the only row that can show the progress
     * bar.
     */
    private int playingPosition = -1;
    /**
     * Value handed to the playing row's ProgressBar on its next bind.
     */
    private int progress;
    OnBgMusicActionListener listener;

    public BgMusicAdapter(Context context, ArrayList<BgMusic> list, OnBgMusicActionListener listener, String selectedMusicId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.musics = list;
        this.listener = listener;
        this.selectedMusicId = selectedMusicId;
    }

    /**
     * Same rules as the anchor list: playing with progress only for the selected row whose
     * currentTrack is the service's current item in PLAYING, loading in OPENING or PREPARE, and
     * otherwise the start icon.
     */
    private void updatePlayButton(PlayButton button, int index) {
        if (null != button) {
            boolean isLoading = false;
            boolean isPlaying = false;
            button.setPauseBgImg(R.drawable.play_list_pause);
            if (index == selectedPosition && null != currentTrack) {
                PlayerService playerService = PlayerHelper.getPlayerService();
                if (playerService != null) {
                    PlayableItem item = playerService.getCurrentItem();
                    PlayerState state = playerService.getPlayState();
                    if (currentTrack == item) {
                        if (state == PlayerState.OPENING
                                || state == PlayerState.PREPARE) {
                            isLoading = true;
                        } else if(state == PlayerState.PLAYING){
                            isPlaying = true;
                        }
                    }
                }
            }

            if(isPlaying){
                button.showPlaying(PlayerHelper.getPlayerService().getPlayProgress());
            }else if(isLoading){
                button.showLoading();
            } else {
                button.setPlayStatusIcon(R.drawable.play_list_start);
            }
        }
    }

    public BgMusicHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bgmusic_item, parent, false);
        return new BgMusicHolder(view);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Skips the redraw when neither state nor position changed; the given row and the previously
     * playing row are notified.
     */
    public void setPlayState(int playState, int position) {
        //只有在切换选中的item和选中的item的状态发生变化时才刷新。
        if(playState != this.playState || position != this.playingPosition){
            // Example: with row 3 playing, setPlayState(1, 5) redraws rows 5 and 3; repeating the
            // same call redraws nothing; setPlayState(0, 5) then redraws only row 5.
            int oldPosition = this.playingPosition;
            this.playingPosition = position;
            this.playState = playState;
            notifyItemChanged(position);
            // The >= 0 check skips the initial -1 when nothing has played before.
            if (oldPosition != position && oldPosition >= 0) {
                notifyItemChanged(oldPosition);
            }
        }

    }

    public void setCurrentTrack(PlayableItem currentTrack) {
        this.currentTrack = currentTrack;
    }

    public void bindHolder(BgMusicHolder holder, int position) {
        if (null != holder) {
            BgMusic music = musics.get(position);
            if (music != null) {
                if (StringUtils.isNotEmpty(selectedMusicId) && selectedMusicId.equals(music.music_id)) {
                    holder.selectStatusView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectStatusView.setVisibility(View.GONE);
                }
                holder.titleView.setText(music.music_name);
                // The listener is cleared too, so a recycled button keeps no click handler from
                // another row.
                if ("-1".equals(music.music_id)) {
                    holder.playButton.setVisibility(View.GONE);
                    holder.playButton.setOnClickListener(null);
                } else {
                    holder.playButton.setVisibility(View.VISIBLE);
                    updatePlayButton(holder.playButton, position);
                    holder.playButton.setOnClickListener(new BgMusicPlayClickListener(this, music, position));
                }
                // Every row, including "-1", can be selected.
                holder.itemView.setOnClickListener(new BgMusicSelectClickListener(this, music, position));
                // The bar shows only on playingPosition while playState is 1, and every other case
                // hides it so recycled rows stay clean.
                if(playingPosition == position){
                    if(playState == 1){//1播放中
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(progress);
                    }else{//非播放中
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }else{
                    holder.progressBar.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * selectedPosition and playingPosition are kept as they are, now as indexes into the new list.
     */
    public void setMusics(ArrayList<BgMusic> musics){
        this.musics = musics;
        notifyDataSetChanged();
    }

    public void setProgress(int progress){
        this.progress = progress;
        // Only the playing row is redrawn, and its bind reads the stored progress.
        notifyItemChanged(playingPosition);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return musics != null ? musics.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BgMusicHolder.
        bindHolder((BgMusicHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class BgMusicHolder extends RecyclerView.ViewHolder {
        public PlayButton playButton;    //播放按钮
        public ProgressBar progressBar;
        public TextView titleView;
        View selectStatusView;
        public BgMusicHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.name);
            this.playButton = (PlayButton) itemView.findViewById(R.id.play);
            // 40dp converted to pixels with the adapter's context.
            this.playButton.setContentSize(DensityUtils.dip2px(40.0F, context));
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            selectStatusView = itemView.findViewById(R.id.iv_select_statu);
        }
    }

    /**
     * Callback for row selection and play-button taps, receiving the music and its row index.
     */
    public interface OnBgMusicActionListener {
        void onSelectClick(BgMusic music, int position);
        void onPlayClick(BgMusic music, int position);
    }
}
