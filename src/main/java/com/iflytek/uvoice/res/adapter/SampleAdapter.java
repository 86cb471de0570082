/*
 * Binds a list of Works into RecyclerView rows, each with a title, a use count, a label strip, a
 * cover image and a play button. onCreateViewHolder and onBindViewHolder only cast and delegate to
 * createHolder and bindHolder, and bindHolder ends with updatePlayButton. The play button's look
 * depends on state stored from outside: setPlayingPosition and setPlayer only save values, so a
 * row shows playing or loading only after both are set and that row is bound again. Row taps and
 * play-button taps go to listener objects built on each bind with this adapter, the item and its
 * position.
 */
package com.iflytek.uvoice.res.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.base.util.DensityUtils;
import com.iflytek.base.util.NumberFormatter;
import com.iflytek.base.util.ScreenUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.image.ImageLoader;
import com.iflytek.domain.bean.Label;
import com.iflytek.domain.bean.Works;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer;
import com.iflytek.uvoice.helper.ColorDrawableFactory;
import com.iflytek.uvoice.helper.PlayButton;
import com.iflytek.uvoice.helper.PlayerHelper;

import java.util.ArrayList;

public class SampleAdapter extends RecyclerView.Adapter {

    private Context context;

    private LayoutInflater inflater;

    private ArrayList<Works> works;

    /**
     * Package-visible, unlike the other fields, so other classes in this package can read it
     * directly.
     */
    OnSampleActionListener listener;

    /**
     * Builds label backgrounds from each label's rgb value; bindHolder passes it to the static
     * bindLabels.
     */
    private ColorDrawableFactory colorHelper;

    /**
     * Divider width in pixels, computed once as screen width minus 86dp and applied to every row's
     * line view; for example, if dip2px turns 86dp into 258px, a 1080px-wide screen gives 822px.
     */
    private int itemWidth;

    /**
     * Compared by reference, not equals, with the PlayerService's current item, so only this exact
     * object counts as playing.
     */
    private PlayableItem player;

    /**
     * -1 matches no row, since adapter positions are never negative.
     */
    private int playingPosition = -1;

    public SampleAdapter(Context context, ArrayList<Works> works, OnSampleActionListener listener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.works = works;
        this.listener = listener;
        this.colorHelper = new ColorDrawableFactory(context);
        this.itemWidth = ScreenUtils.getScreenWidth(context)
                - DensityUtils.dip2px(86.0F, context);
    }

    public static class SampleHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView cover;

        public View infoLayout;

        public TextView nameView;

        public TextView useTimesView;

        public PlayButton playButton;

        public LinearLayout labelLayout;

        public View line;

        public SampleHolder(View v, Context context) {
            super(v);
            cover = (SimpleDraweeView) v.findViewById(R.id.header_img);
            infoLayout = v.findViewById(R.id.info_layout);
            nameView = (TextView) v.findViewById(R.id.name);
            useTimesView = (TextView) v.findViewById(R.id.usetimes);
            playButton = (PlayButton) v.findViewById(R.id.play);
            // Play button content is 40dp here; the speaker list uses 30dp.
            playButton.setContentSize(DensityUtils.dip2px(40.0F, context));
            labelLayout = (LinearLayout) v.findViewById(R.id.label_layout);
            line = v.findViewById(R.id.line);
        }
    }

    /**
     * Picks one of three looks. It shows progress only when pos is playingPosition, the stored
     * player is the very object the service is playing, and the state is PLAYING. It shows a
     * spinner when that same object is OPENING or PREPARE. Otherwise it shows the start icon. Any
     * missing piece (another row, a null player, no service, or a different current item) falls
     * through to the start icon.
     */
    private void updatePlayButton(PlayButton btn, int pos) {
        if (btn != null) {
            btn.setPauseBgImg(R.drawable.list_play_pause);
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
                // Progress is read only at bind time; the button keeps this value until the row is
                // bound again.
                btn.showPlaying(PlayerHelper.getPlayerService().getPlayProgress());
            } else if (isLoadingURL) {
                btn.showLoading();
            } else {
                btn.setPlayStatusIcon(R.drawable.list_play_start);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SampleHolder) holder, position);
    }

    public SampleHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.sample_item_layout, parent, false);
        SampleHolder vh = new SampleHolder(v, context);
        return vh;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }


    public void setPlayer(PlayableItem player) {
        this.player = player;
    }

    /**
     * Every child of llLabel is cast to TextView and hidden first, so stale labels from a recycled
     * row never stay visible. For example, 5 labels into 3 children shows the first 3, and 1 label
     * leaves two children hidden. With null or empty labels nothing is touched, so callers hide
     * the whole layout in that case.
     */
    public static void bindLabels(ArrayList<Label> labels, LinearLayout llLabel, ColorDrawableFactory colorHelper) {
        if (labels != null && !labels.isEmpty()) {
            ArrayList<TextView> tagTVs = new ArrayList<TextView>();
            for (int i = 0; i < llLabel.getChildCount(); i++) {
                TextView tagTV = (TextView) llLabel.getChildAt(i);
                tagTV.setVisibility(View.GONE);
                tagTVs.add(tagTV);
            }

            // Only as many labels as there are prepared text views are shown
            int labelSize = labels.size();
            for (int i = 0; i < labelSize && i < tagTVs.size(); i++) {
                Label label = labels.get(i);
                tagTVs.get(i).setVisibility(View.VISIBLE);
                tagTVs.get(i).setText(label.text);
                // API 16 and above get a drawable built from each label's own rgb; older versions
                // fall back to one default color for every label.
                if (Build.VERSION.SDK_INT >= 16) {
                    tagTVs.get(i).setBackground(colorHelper.createDrawable(label.rgb));
                } else {
                    tagTVs.get(i).setBackgroundColor(Color.parseColor(colorHelper.getDefaultColor()));
                }
            }
        }
    }

    /**
     * Each branch below sets every view it touches, so a recycled row shows nothing of its
     * previous item. A null item leaves text, images and click listeners as the last item left
     * them; only the divider width is still set.
     */
    public void bindHolder(SampleHolder holder, int position) {
        if (holder != null) {
            Works work = works.get(position);
            if (work != null) {
                String workName = work.works_name;
                if (StringUtils.isNotEmpty(work.category_name)) {
                    // Example: category "News" and name "Today" give "[News] - Today"; with an
                    // empty category only the name is shown.
                    workName = String.format("[%1$s] - %2$s", work.category_name, work.works_name);
                }
                holder.nameView.setText(workName);

                // The whole strip is hidden when there are no labels, because bindLabels leaves
                // its children untouched for an empty list.
                if (work.labelSize() > 0) {
                    holder.labelLayout.setVisibility(View.VISIBLE);
                    bindLabels(work.labels, holder.labelLayout, colorHelper);
                } else {
                    holder.labelLayout.setVisibility(View.GONE);
                }

                GenericDraweeHierarchy hierarchy = holder.cover.getHierarchy();
                // These params are changed in place in both branches and written back to the
                // hierarchy after the branch, so the circle flag is set explicitly for every row.
                RoundingParams roundingParams = hierarchy.getRoundingParams();
                // works_type "2" gets a square cover from img_url, the sample placeholder and a
                // transparent background. Any other value, including null because the constant is
                // on the left of equals, gets a round speaker avatar from speaker_img_url, the
                // author placeholder and the author background.
                if ("2".equals(work.works_type)) {
                    holder.useTimesView.setText(NumberFormatter.formatCount(work.used_times_int)
                            + "次采用");
                    roundingParams.setRoundAsCircle(false);
                    holder.cover.getHierarchy().setPlaceholderImage(R.drawable.sample_item_placeholder_icon);
                    if (StringUtils.isNotEmpty(work.img_url)) {
                        ImageLoader.setImageUrl(holder.cover, work.img_url);
                    } else {
                        holder.cover.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.sample_item_placeholder_icon));
                    }
                    holder.cover.setBackgroundResource(R.drawable.transparent_background);
                } else {
                    holder.useTimesView.setText(NumberFormatter.formatCount(work.used_times_int)
                            + "次采用");
                    roundingParams.setRoundAsCircle(true);
                    holder.cover.getHierarchy().setPlaceholderImage(R.drawable.auther_img);
                    if (StringUtils.isNotEmpty(work.speaker_img_url)) {
                        ImageLoader.setImageUrl(holder.cover, work.speaker_img_url);
                    } else {
                        holder.cover.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.auther_img));
                    }
                    holder.cover.setBackgroundResource(R.drawable.author_head_bg);
                }
                holder.cover.getHierarchy().setRoundingParams(roundingParams);

                // Reflects a new play state only after setPlayer and setPlayingPosition have been
                // called and this row has been bound again.
                updatePlayButton(holder.playButton, position);

                // Listeners are replaced on each bind so they carry this row's current item and
                // position rather than those of the item the holder showed before.
                holder.itemView.setOnClickListener(new SampleWorksActionAListener(this, work, position));
                holder.playButton.setOnClickListener(new SampleWorksActionBListener(this, work, position));
            }
            // The line view's layout params must be RelativeLayout params, or this cast throws.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
            lp.width = itemWidth;
            holder.line.setLayoutParams(lp);
        }
    }

    /**
     * Swaps the list reference and rebinds every row; playingPosition is kept, so it still points
     * at the same index in the new list.
     */
    public void setWorks(ArrayList<Works> works) {
        this.works = works;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return works != null ? works.size() : 0;
    }

    /**
     * Supplied by the owner through the constructor; both methods carry the tapped item and its
     * adapter position.
     */
    public interface OnSampleActionListener {

        void onWorksClick(Works works, int pos);

        void onPlayClick(Works works, int pos);
    }


}
