/*
 * Lists text portions, alternating a left and a right layout by position. Each portion shows its
 * text and the speaker found by matching speaker numbers. Portions and speakers are kept as
 * separate lists and joined at bind time through findSpeaker. setPlayingIndex tracks one
 * highlighted portion and setData swaps both lists; each triggers a full rebind.
 */
package com.iflytek.uvoice.res.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.SpeakerSimple;
import com.iflytek.domain.bean.WorksTextPortion;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.uvoice.UVoiceApplication;

import java.util.List;

public class MultiAnchorPlayAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WorksTextPortion> portions;
    private List<SpeakerSimple> speakers;
    private LayoutInflater inflater;
    /**
     * -1 means no portion is highlighted, since no bound position ever equals it.
     */
    private int selectedPosition = -1;

    public MultiAnchorPlayAdapter(Context context, List<WorksTextPortion> portions, List<SpeakerSimple> speakers) {
        this.context = context;
        this.portions = portions;
        this.speakers = speakers;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 根据段落查找对应的播主
     *
     * @param portion 段落
     * @return 段落对应的播主
     */
    private SpeakerSimple findSpeaker(WorksTextPortion portion) {
        // A null or empty speaker number returns null, so that portion falls back to the default
        // header image and an empty name.
        if (speakers == null || portion == null || !StringUtils.isNotEmpty(portion.speaker_no)) {
            return null;
        }

        // Linear scan: if speaker numbers repeat, the first match in list order wins.
        for (SpeakerSimple speaker : speakers) {
            if (portion.speaker_no.equals(speaker.speaker_no)) {
                return speaker;
            }
        }

        return null;
    }

    public AnchorHolder createAnchorHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 1 picks the left layout and 2 the right. Any other value falls back to the
        // left layout.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.works_play_leftanchor, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.works_play_rightanchor, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.works_play_leftanchor, parent, false);
                break;
        }

        return new AnchorHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions go left and odd positions go right: positions 0, 1, 2 give types 1, 2, 1,
        // whichever speaker each portion belongs to.
        if (position % 2 == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setPlayingIndex(int position) {
        // Repeating the current index skips notifyDataSetChanged, so repeated calls with the same
        // index do not rebind every row.
        if (position != selectedPosition) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void bindAnchorHolder(AnchorHolder holder, int position) {
        // A null portion leaves the text, image and name as they were, but it still receives the
        // text color below.
        WorksTextPortion portion = portions.get(position);
        if (portion != null) {
            holder.textView.setText(portion.getDisplayText_content());
            SpeakerSimple speaker = findSpeaker(portion);
            // With no matching speaker, the default header image and an empty name are shown.
            if (speaker != null) {
                // A matched speaker with an empty image URL also gets the default header image.
                if (StringUtils.isNotEmpty(speaker.img_url)) {
                    ImageLoader.setImageUrl(holder.headerView, speaker.img_url);
                } else {
                    holder.headerView.setImageDrawable(context.getResources().getDrawable(R.drawable.auther_img));
                }
                holder.nameView.setText(speaker.speaker_name);
            } else {
                holder.headerView.setImageDrawable(context.getResources().getDrawable(R.drawable.auther_img));
                holder.nameView.setText("");
            }
        }

        // The color is set on every bind, not only on the selected row, because a recycled holder
        // may still carry the highlight from an earlier position.
        if (selectedPosition == position) {
            holder.textView.setTextColor(UVoiceApplication.getInstance().getResources().getColor(R.color.pay_tips_color));
        } else {
            holder.textView.setTextColor(UVoiceApplication.getInstance().getResources().getColor(R.color.client_title_color));
        }
    }

    /**
     * Both lists are replaced by reference and every row is rebound. selectedPosition is kept as
     * it was.
     */
    public void setData(List<WorksTextPortion> portions, List<SpeakerSimple> speakers) {
        this.portions = portions;
        this.speakers = speakers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return portions != null ? portions.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAnchorHolder((AnchorHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAnchorHolder(parent, viewType);
    }

    public class AnchorHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView headerView;
        public TextView nameView;
        public TextView textView;

        public AnchorHolder(View itemView) {
            super(itemView);

            headerView = (SimpleDraweeView) itemView.findViewById(R.id.anchor_header);
            nameView = (TextView) itemView.findViewById(R.id.anchor_name);
            textView = (TextView) itemView.findViewById(R.id.text);

        }
    }
}
