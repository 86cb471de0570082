/*
 * Shows Article rows followed by one footer row. It marks the row whose audio is playing or
 * loading, and puts a date header on a row whose publish date differs from the row above it.
 * onBindViewHolder handles only view type 1: bindArticle sets text, image, date header and click
 * handlers, then updatePlayState sets the play overlay. setPlayer and setPlayingPosition only
 * store values, so the overlay changes once the row is bound again. The footer row is created but
 * gets no binding.
 */
package com.iflytek.uvoice.res.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.common.util.StringUtils;
import com.iflytek.image.ImageLoader;
import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.http.bean.Article;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Article> articles = new ArrayList<>();

    public OnArticleActionListener listener;

    private PlayableItem player;

    /**
     * -1 matches no row, since adapter positions are never negative.
     */
    private int playingPosition = -1;

    private Context context;

    public SubscribeAdapter(Context context, List<Article> articles, OnArticleActionListener listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setPlayer(PlayableItem player) {
        this.player = player;
    }

    /**
     * Sets five views on every branch so a recycled row never keeps another row's overlay. Playing
     * shows the music view, and loading shows the loading view. Both darken the cover with a
     * half-transparent color and switch the detail and share icons to white. Idle hides both
     * views, clears the cover tint and restores gray icons.
     */
    private void updatePlayState(SubscribeViewHolder holder, int position) {
        boolean isPlayingURL = false;
        boolean isLoadingURL = false;
        if (position == playingPosition) {
            if (player != null) {
                PlayerService ps = PlayerHelper.getPlayerService();
                if (ps != null) {
                    PlayableItem item = ps.getCurrentItem();
                    SoundPlayer.PlayerState state = ps.getPlayState();
                    // Reference comparison: a different PlayableItem object for the same audio
                    // counts as not playing.
                    if (player == item) {
                        if (state == SoundPlayer.PlayerState.OPENING || state == SoundPlayer.PlayerState.PREPARE) {
                            isLoadingURL = true;
                        } else if (state == SoundPlayer.PlayerState.PLAYING) {
                            isPlayingURL = true;
                        }
                    }
                }
            }
        }

        if (isPlayingURL) {
            holder.musicView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.half_transparent));
            holder.detailButton.setImageResource(R.drawable.gotodetail_white);
            holder.shareButton.setImageResource(R.drawable.doshare_white);
        } else if (isLoadingURL) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.musicView.setVisibility(View.GONE);
            holder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.half_transparent));
            holder.detailButton.setImageResource(R.drawable.gotodetail_white);
            holder.shareButton.setImageResource(R.drawable.doshare_white);
        } else {
            holder.musicView.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
            holder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.detailButton.setImageResource(R.drawable.gotodetail_gray);
            holder.shareButton.setImageResource(R.drawable.doshare_gray);
        }
    }

    /**
     * Supplied by the owner through the constructor; each method carries the tapped article and
     * its position.
     */
    public interface OnArticleActionListener {

        void onPlayArticle(Article article, int pos);

        void onShowDetail(Article article, int pos);

        void onShareArticle(Article article, int pos);
    }

    /**
     * A null article leaves the row's text, image and click handlers as the last article left
     * them.
     */
    private void bindArticle(SubscribeViewHolder holder, final int position, Article article) {
        if (article != null) {
            holder.titleView.setText(article.article_title);
            holder.accountNameView.setText(article.account_name);
            // An empty formatted duration hides the duration view instead of showing blank text.
            if (StringUtils.isNotEmpty(article.formatAudioDuration())) {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText(article.formatAudioDuration());
            } else {
                holder.durationView.setVisibility(View.GONE);
            }

            // The date header appears only where the publish date differs from the previous article
            if (position != 0 && !articles.get(position - 1).formatPubTime().equals(article.formatPubTime())) {
                // Example: dates A, A, B show a header only on the third row, reading B. The first
                // row never shows one.
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.dateView.setText(article.formatPubTime());
            } else {
                holder.dateLayout.setVisibility(View.GONE);
            }

            ImageLoader.setImageUrl(holder.coverImage, article.title_img_url);

            // Fresh listeners on every bind carry this row's article and position: one for share,
            // one for detail and one for the cover.
            holder.shareButton.setOnClickListener(new SubscribeArticleActionCListener(this, article, position));
            holder.detailButton.setOnClickListener(new SubscribeArticleActionBListener(this, article, position));
            holder.coverLayout.setOnClickListener(new SubscribeArticleActionAListener(this, article, position));
        }
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or null list shows no rows at all, not even the footer.
        if (articles == null || articles.isEmpty()) {
            return 0;
        }
        // One extra row for the footer
        return articles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index articles.size(), one past the last article. With 3 articles,
        // positions 0–2 are type 1 and position 3 is type 2. The position > 0 check keeps position
        // 0 an article row.
        return position > 0 && position == articles.size() ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Footer rows (type 2) skip binding entirely.
            if (1 == getItemViewType(position)) {
                Article article = articles.get(position);
                bindArticle((SubscribeViewHolder) holder, position, article);
                updatePlayState((SubscribeViewHolder) holder, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        if (1 == viewType) {
            // Inflated without a parent, so the layout's root has no parent to resolve its layout
            // attributes against.
            v = View.inflate(context, R.layout.item_article, null);
            holder = new SubscribeViewHolder(v);
        } else {
            v = View.inflate(context, R.layout.footview_article_list, null);
            holder = new FooterViewHolder(v);
        }
        return holder;
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View emptyView;

        public FooterViewHolder(View view) {
            super(view);
            emptyView = view.findViewById(R.id.view_empty);
        }

    }

    /**
     * An inner (non-static) class, so the adapter can set the private dateLayout and dateView
     * fields directly.
     */
    public class SubscribeViewHolder extends RecyclerView.ViewHolder {
        public View coverLayout;
        public TextView titleView;
        public TextView durationView;
        public TextView accountNameView;
        public SimpleDraweeView coverImage;
        public ImageView shareButton;
        public ImageView detailButton;
        public View musicView;
        public View loadingView;
        private View dateLayout;
        private TextView dateView;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            coverLayout = itemView.findViewById(R.id.cover_layout);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            accountNameView = (TextView) itemView.findViewById(R.id.tv_accountName);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
            detailButton = (ImageView) itemView.findViewById(R.id.iv_detail);
            musicView = itemView.findViewById(R.id.musicview);
            loadingView = itemView.findViewById(R.id.audioloadview);
            dateLayout = itemView.findViewById(R.id.rl_date);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
