/*
 * RecyclerView adapter that shows one row per Speaker, with a name line, an optional specialty
 * row, an avatar and a play button. Callers set selectedPosition and currentTrack. On each bind,
 * the play button of the selected row reflects the shared PlayerService state, and other rows show
 * the start icon. Row clicks and play-button clicks are wrapped in AnchorSelectClickListener and
 * AnchorPlayClickListener objects, each built from this adapter, the speaker and the row index.
 */
package com.iflytek.uvoice.create;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.base.util.DensityUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.image.ImageLoader;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer.PlayerState;
import com.iflytek.uvoice.helper.PlayButton;
import com.iflytek.uvoice.helper.PlayerHelper;

import java.util.ArrayList;

/**
 * 主播选择adapter
 */

public class AnchorSelectAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Speaker> speakers;
    /**
     * -1 means no row is selected, so every play button shows the start icon.
     */
    private int selectedPosition = -1;
	/**
	 * Matched by reference against the player's current item, not by content.
	 */
	private PlayableItem currentTrack;
    OnAnchorActionListener listener;

    public AnchorSelectAdapter(Context context, ArrayList<Speaker> list, OnAnchorActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.speakers = list;
        this.listener = listener;
    }

    /**
     * Shows playing with progress only when index is the selected row, currentTrack is set, the
     * service exists, currentTrack is the very item the service holds, and the state is PLAYING.
     * OPENING or PREPARE shows loading instead. For example, with selectedPosition 2 and the
     * service paused on currentTrack, row 2 still gets the start icon.
     */
    private void updatePlayButton(PlayButton button, int index) {
        if (null != button) {
            boolean isLoading = false;
            boolean isPlaying = false;
            // Reset on every bind because holders are recycled between rows.
            button.setPauseBgImg(R.drawable.list_play_pause);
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
                // isPlaying can only be true if the service was non-null a moment earlier.
                button.showPlaying(PlayerHelper.getPlayerService().getPlayProgress());
            }else if(isLoading){
                button.showLoading();
            } else {
                button.setPlayStatusIcon(R.drawable.list_play_start);
            }
        }
    }

    /**
     * Inflates anchor_select_item without attaching it, because RecyclerView adds it to the parent
     * itself.
     */
    public AnchorSelectHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.anchor_select_item, parent, false);
        return new AnchorSelectHolder(view);
    }

    /**
     * Only stores the index, so callers must notify the adapter for rows to redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

	public void setCurrentTrack(PlayableItem currentTrack) {
        this.currentTrack = currentTrack;
    }

    public void bindHolder(AnchorSelectHolder holder, int position) {
        if (null != holder) {
            final Speaker speaker = speakers.get(position);
            // For name "Li" and language "EN" the text is "Li · EN", with the first two characters
            // colored and sized 16dp.
            if (StringUtils.isNotEmpty(speaker.speaker_language)) {
                String name = speaker.speaker_name + " · " + speaker.speaker_language;
                SpannableString spanString = new SpannableString(name);
                if (StringUtils.isNotEmpty(speaker.speaker_name)) {
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.client_title_color));
                    spanString.setSpan(span, 0, speaker.speaker_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
                    spanString.setSpan(sizeSpan, 0, speaker.speaker_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.nameView.setText(spanString);
            } else {
                holder.nameView.setText(speaker.speaker_name);
            }
            if (StringUtils.isNotEmpty(speaker.speaker_specialty)) {
                // Both branches set visibility so a recycled holder never keeps another speaker's
                // row state.
                holder.feeLayout.setVisibility(View.VISIBLE);
                holder.feeView.setText(speaker.speaker_specialty);
            } else {
                holder.feeLayout.setVisibility(View.GONE);
            }
            ImageLoader.setImageUrl(holder.avatar, speaker.img_url);
            updatePlayButton(holder.playButton, position);
            // New listeners capture this bind's speaker and position.
            holder.playButton.setOnClickListener(new AnchorPlayClickListener(this, speaker, position));
            holder.itemView.setOnClickListener(new AnchorSelectClickListener(this, speaker, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return speakers != null ? speakers.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AnchorSelectHolder.
        bindHolder((AnchorSelectHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class AnchorSelectHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;    //主播头像
        private PlayButton playButton;    //播放按钮
        private TextView nameView;  //主播姓名
        private View shengbiIcon;  //生币图标
        private TextView feeView;  //费用
        private View feeLayout;

        public AnchorSelectHolder(View itemView) {
            super(itemView);
            this.avatar = (SimpleDraweeView) itemView.findViewById(R.id.anchor);
            this.playButton = (PlayButton) itemView.findViewById(R.id.play);
            // 40dp converted to pixels using the adapter's context.
            this.playButton.setContentSize(DensityUtils.dip2px(40.0F, context));
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.shengbiIcon = itemView.findViewById(R.id.shengbi_icon);
            this.feeView = (TextView) itemView.findViewById(R.id.fee);
            this.feeLayout = itemView.findViewById(R.id.fee_layout);
        }
    }

    /**
     * Callback for row selection and play-button taps, receiving the speaker and its row index.
     */
    public interface OnAnchorActionListener {
        void onSelectClick(Speaker anchor, int index);
        void onPlayClick(Speaker anchor, int index);
    }
}
