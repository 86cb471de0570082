/*
 * Lists Speaker rows with an avatar, name, language, specialty, an optional play button, and a
 * check mark on the speaker whose speaker_no matches the one given at construction.
 * onCreateViewHolder and onBindViewHolder cast and delegate to createHolder and bindHolder.
 * bindHolder calls updatePlayButton only when play buttons are enabled, and that button state
 * needs setPlayer and setPlayingPosition plus a new bind. The adapter also supplies a divider
 * drawable for each position through a, giving the last row a different one.
 */
package com.iflytek.uvoice.res.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.base.util.DensityUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.image.ImageLoader;
import com.iflytek.controlview.divider.FlexibleDividerDecoration;
import com.iflytek.domain.bean.Label;
import com.iflytek.domain.bean.Speaker;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer;
import com.iflytek.uvoice.helper.ColorDrawableFactory;
import com.iflytek.uvoice.helper.PlayButton;
import com.iflytek.uvoice.helper.PlayerHelper;

import java.util.ArrayList;

public class VirtualAnchorAdapter extends RecyclerView.Adapter implements
        FlexibleDividerDecoration.d_2 {

    private Context context;

    private LayoutInflater inflater;

    private ArrayList<Speaker> speakers;

    /**
     * Package-visible, unlike the other fields, so other classes in this package can read it
     * directly.
     */
    OnSpeakerActionListener listener;
    private PlayableItem player;

    /**
     * -1 matches no row, since adapter positions are never negative.
     */
    private int playingPosition = -1;

    /**
     * Fixed at construction; there is no setter, so every row of one adapter follows the same
     * choice.
     */
    private boolean showPlayButton = true;

    /**
     * Stays null with the four-argument constructor, so no row gets a check mark.
     */
    private String selectedSpeakerNo = null;

    public VirtualAnchorAdapter(Context context, ArrayList<Speaker> speakers, OnSpeakerActionListener listener,
                                boolean showPlayButton) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.speakers = speakers;
        this.listener = listener;
        this.showPlayButton = showPlayButton;
    }

    /**
     * Same as the four-argument constructor, plus the speaker_no whose row is marked as selected.
     */
    public VirtualAnchorAdapter(Context context, ArrayList<Speaker> speakers, OnSpeakerActionListener listener,
                                boolean showPlayButton, String selectedSpeakerNo) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.speakers = speakers;
        this.listener = listener;
        this.showPlayButton = showPlayButton;
        this.selectedSpeakerNo = selectedSpeakerNo;
    }


    /**
     * Fields are package-visible so bindHolder can set them directly; nameView alone is public.
     */
    class SpeakerViewHolder extends RecyclerView.ViewHolder {

        View lineView;
        SimpleDraweeView avatarView;

        TextView headerLabelView;

        public TextView nameView;

        TextView useTimesView;

        TextView descView;

        PlayButton playButton;

        View selectStatusView;

        SpeakerViewHolder(View itemView, Context context) {
            super(itemView);
            lineView = itemView.findViewById(R.id.line);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.header_img);
            headerLabelView = (TextView) itemView.findViewById(R.id.header_label);
            nameView = (TextView) itemView.findViewById(R.id.name);
            useTimesView = (TextView) itemView.findViewById(R.id.usetimes);

            descView = (TextView) itemView.findViewById(R.id.desc);
            playButton = (PlayButton) itemView.findViewById(R.id.play);
            selectStatusView = itemView.findViewById(R.id.iv_select_statu);
            // Play button content is 30dp here, smaller than the 40dp used in the sample list.
            playButton.setContentSize(DensityUtils.dip2px(30.0F, context));
        }
    }

    /**
     * Uses the same three-way choice as the sample list. It shows progress only when this row is
     * playingPosition and the very same player object is PLAYING, and a spinner when that object
     * is OPENING or PREPARE. Everything else shows the play_list start icon.
     */
    private void updatePlayButton(PlayButton btn, int pos) {
        if (btn != null) {
            btn.setPauseBgImg(R.drawable.play_list_pause);
            boolean isPlayingURL = false;
            boolean isLoadingURL = false;
            if (pos == playingPosition) {
                if (player != null) {
                    PlayerService ps = PlayerHelper.getPlayerService();
                    if (ps != null) {
                        PlayableItem item = ps.getCurrentItem();
                        SoundPlayer.PlayerState state = ps.getPlayState();
                        if (player == item && state == SoundPlayer.PlayerState.PLAYING) {
                            isPlayingURL = true;
                        } else if (player == item
                                && (state == SoundPlayer.PlayerState.OPENING || state == SoundPlayer.PlayerState.PREPARE)) {
                            isLoadingURL = true;
                        }
                    }
                }
            }
            if (isPlayingURL) {
                btn.showPlaying(PlayerHelper.getPlayerService().getPlayProgress());
            } else if (isLoadingURL) {
                btn.showLoading();
            } else {
                btn.setPlayStatusIcon(R.drawable.play_list_start);
            }
        }
    }

    /**
     * The background follows the label's own rgb on API 16 and above, and one default color below
     * that. The text is written only when the label text is not empty, so an empty label keeps
     * whatever text the view already had.
     */
    public static void bindLabel(ColorDrawableFactory colorHelper, Label label, TextView labelTV) {
        if (Build.VERSION.SDK_INT >= 16) {
            labelTV.setBackground(colorHelper.createDrawable(label.rgb));
        } else {
            labelTV.setBackgroundColor(Color.parseColor(colorHelper.getDefaultColor()));
        }
        if (StringUtils.isNotEmpty(label.text)) {
            labelTV.setText(label.text);
        }
    }

    // The last item gets a different divider than the others
    @Override
    public Drawable a(int position, RecyclerView parent) {
        // Example: with 5 rows, positions 0–3 get editor_list_divider and position 4 gets
        // def_list_divider.
        return position < getItemCount() - 1 ? context.getResources().getDrawable(
                R.drawable.editor_list_divider) : context.getResources().getDrawable(
                R.drawable.def_list_divider);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SpeakerViewHolder) holder, position);
    }

    public SpeakerViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.virtualanchor_item_layout, parent, false);
        SpeakerViewHolder vh = new SpeakerViewHolder(v, context);
        return vh;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setPlayer(PlayableItem player) {
        this.player = player;
    }

    /**
     * A null speaker leaves the row's views and click listeners as the last speaker left them.
     */
    public void bindHolder(SpeakerViewHolder holder, int position) {
        if (holder != null) {
            Speaker speaker = speakers.get(position);
            if (speaker != null) {

                // The check mark shows only when a non-empty selectedSpeakerNo equals this
                // speaker's number; both branches set visibility so recycled rows are reset.
                if (StringUtils.isNotEmpty(selectedSpeakerNo) && selectedSpeakerNo.equals(speaker.speaker_no)) {
                    holder.selectStatusView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectStatusView.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(speaker.img_url)) {
                    ImageLoader.setImageUrl(holder.avatarView, speaker.img_url);
                } else {
                    holder.avatarView.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.auther_img));
                }

                // Always hidden in this list, whatever the item.
                holder.headerLabelView.setVisibility(View.GONE);

                holder.nameView.setText(speaker.speaker_name);
                // The language goes into the use-times view and hides it when empty.
                if (StringUtils.isNotEmpty(speaker.speaker_language)) {
                    holder.useTimesView.setVisibility(View.VISIBLE);
                    holder.useTimesView.setText(speaker.speaker_language);
                } else {
                    holder.useTimesView.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(speaker.speaker_specialty)) {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(speaker.speaker_specialty);
                } else {
                    holder.descView.setVisibility(View.GONE);
                }

                // With showPlayButton false the button is only hidden and never shown again here.
                // The flag is fixed for the adapter's lifetime, so recycled rows stay consistent.
                if (showPlayButton) {
                    updatePlayButton(holder.playButton, position);
                    holder.playButton.setOnClickListener(new VirtualAnchorSpeakerActionBListener(this, speaker, position));
                } else {
                    holder.playButton.setVisibility(View.GONE);
                }

                // Replaced on each bind so the listener carries this row's current speaker and
                // position.
                holder.itemView.setOnClickListener(new VirtualAnchorSpeakerActionAListener(this, speaker, position));
            }
        }
    }

    /**
     * Swaps the list reference and rebinds every row; playingPosition and selectedSpeakerNo are
     * kept as they are.
     */
    public void setSpeakers(ArrayList<Speaker> speakers) {
        this.speakers = speakers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return speakers != null ? speakers.size() : 0;
    }

    /**
     * Supplied by the owner through the constructor; both methods carry the tapped speaker and its
     * position.
     */
    public interface OnSpeakerActionListener {

        void onSpeakerClick(Speaker speaker, int pos);

        void onPlayClick(Speaker speaker, int pos);
    }


}
