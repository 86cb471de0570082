/*
 * Lists a public account's articles, each with a title, duration, cover image and share and detail
 * buttons, followed by one footer row. Each cover also reflects playback state. The caller records
 * a position and a PlayableItem with setPlayingIndex and setPlayingItem. At bind time,
 * updateViewState compares those with the shared player service and shows a loading view, a wave
 * view or neither. Those setters do not rebind anything, so a change appears on the next bind.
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
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.musicplayer.PlayableItem;
import com.iflytek.musicplayer.PlayerService;
import com.iflytek.musicplayer.SoundPlayer;
import com.iflytek.uvoice.helper.PlayerHelper;
import com.iflytek.uvoice.http.bean.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众号文章列表
 */
public class PublicAccountArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Article> articles = new ArrayList<Article>();
    /**
     * A public field set by the constructor, so code outside the adapter can read or replace it.
     */
    public OnArticleActionListener listener;

    /**
     * Position of the article recorded as playing. -1 matches no row.
     */
    private int selectedPosition = -1;
    /**
     * Compared by reference with the player's current item, so a different instance does not count
     * as the playing one.
     */
    private PlayableItem currentItem;

    /**
     * Callbacks for play, detail and share, each given the article and its position.
     */
    public interface OnArticleActionListener {
        void onPlayArticle(Article article, int position);

        void onShowDetail(Article article, int position);

        void onShareArticle(Article article, int position);
    }

    public PublicAccountArticleAdapter(Context context, List<Article> articles, OnArticleActionListener listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;
    }

    /**
     * Holds the views of one article row, including the wave and loading views that
     * updateViewState switches.
     */
    public class PublicAccountArticleViewHolder extends RecyclerView.ViewHolder {
        public View coverLayout;
        public TextView titleView;
        public TextView durationView;
        public SimpleDraweeView coverImage;
        public ImageView shareButton;
        public ImageView detailButton;

        public View musicView;
        public View audioLoadView;

        public PublicAccountArticleViewHolder(View itemView) {
            super(itemView);

            coverLayout = itemView.findViewById(R.id.cover_layout);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);

            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
            detailButton = (ImageView) itemView.findViewById(R.id.iv_detail);

            musicView = itemView.findViewById(R.id.musicview);
            audioLoadView = itemView.findViewById(R.id.audioloadview);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View emptyView;

        public FooterViewHolder(View itemView) {
            super(itemView);

            emptyView = itemView.findViewById(R.id.view_empty);
        }
    }

    // 音频loading或者显示波形
    private void updateViewState(PublicAccountArticleViewHolder viewHolder, final int position) {
        // Both flags stay false unless four things hold: this row is the recorded position, an
        // item was recorded, the player service exists, and the service is still on that exact
        // item.
        boolean showAudioLoadView = false;
        boolean showMusicView = false;

        if (position == selectedPosition && currentItem != null) {
            PlayerService playerService = PlayerHelper.getPlayerService();
            if (playerService != null) {
                PlayableItem item = playerService.getCurrentItem();
                SoundPlayer.PlayerState state = playerService.getPlayState();

                if (currentItem == item) {
                    // OPENING and PREPARE show the loading view and PLAYING shows the wave; every
                    // other state falls through to the idle look.
                    if ((state == SoundPlayer.PlayerState.OPENING) || (state == SoundPlayer.PlayerState.PREPARE)) {
                        showAudioLoadView = true;
                    } else if (state == SoundPlayer.PlayerState.PLAYING) {
                        showMusicView = true;
                    }
                }

            }
        }

        // Loading and playing both darken the cover and switch the icons to white. The idle branch
        // restores a transparent cover and gray icons, which a recycled row needs after showing an
        // overlay.
        if (showMusicView) {
            viewHolder.musicView.setVisibility(View.VISIBLE);
            viewHolder.audioLoadView.setVisibility(View.GONE);

            // 播放音频时，设置半透明背景
            viewHolder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.half_transparent));
            viewHolder.detailButton.setImageResource(R.drawable.gotodetail_white);
            viewHolder.shareButton.setImageResource(R.drawable.doshare_white);
        } else if (showAudioLoadView) {
            viewHolder.audioLoadView.setVisibility(View.VISIBLE);
            viewHolder.musicView.setVisibility(View.GONE);

            // 加载音频时，设置半透明背景
            viewHolder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.half_transparent));
            viewHolder.detailButton.setImageResource(R.drawable.gotodetail_white);
            viewHolder.shareButton.setImageResource(R.drawable.doshare_white);
        } else {
            viewHolder.musicView.setVisibility(View.GONE);
            viewHolder.audioLoadView.setVisibility(View.GONE);

            // 其他情况，取消选中状态
            viewHolder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.detailButton.setImageResource(R.drawable.gotodetail_gray);
            viewHolder.shareButton.setImageResource(R.drawable.doshare_gray);
        }

    }

    /**
     * A null article returns early and leaves the row's text, cover and listeners as they were.
     */
    private void bindArticle(PublicAccountArticleViewHolder viewHolder, final int position, Article article) {
        if (article == null) {
            return;
        }

        viewHolder.titleView.setText(article.article_title);
        String duration = article.formatAudioDuration();
        // The duration view is hidden when formatAudioDuration gives nothing to show.
        if (StringUtils.isNotEmpty(duration)) {
            viewHolder.durationView.setVisibility(View.VISIBLE);
            viewHolder.durationView.setText(duration);
        } else {
            viewHolder.durationView.setVisibility(View.GONE);
        }

        // 封面图
        ImageLoader.setImageUrl(viewHolder.coverImage, article.title_img_url);

        // 分享
        viewHolder.shareButton.setOnClickListener(new PublicAccountArticleActionCListener(PublicAccountArticleAdapter.this, article, position));

        // 详情
        viewHolder.detailButton.setOnClickListener(new PublicAccountArticleActionBListener(PublicAccountArticleAdapter.this, article, position));

        // The share, detail and cover listeners each receive the adapter, the article and the
        // position current at this bind.
        viewHolder.coverLayout.setOnClickListener(new PublicAccountArticleActionAListener(PublicAccountArticleAdapter.this, article, position));
    }

    public void setPlayingIndex(int position) {
        // Only stores the index; this call rebinds no rows.
        selectedPosition = position;
    }

    public void setPlayingItem(PlayableItem playableItem) {
        currentItem = playableItem;
    }

    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void setArticles(List<Article> dataList) {
        articles = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (articles == null || articles.isEmpty()) {
            return 0;
        }

        // Adds one slot for the footer, and only when at least one article exists.
        return articles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 articles, positions 0 to 3 are articles and position 4 is the footer.
        if (position > 0 && position == articles.size()) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows return here, before articles.get could be called with an index equal to the
        // size.
        if (holder == null || 1 != getItemViewType(position)) {
            return;
        }

        Article article = articles.get(position);
        bindArticle((PublicAccountArticleViewHolder) holder, position, article);
        // Content is bound first and the playback overlay second. The overlay step runs even when
        // the article is null.
        updateViewState((PublicAccountArticleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (1 == viewType) {
            // Both layouts are inflated without a parent view.
            View view = View.inflate(context, R.layout.item_pubaccount_article, null);
            holder = new PublicAccountArticleViewHolder(view);
        } else {
            // 加载到底状态
            View view = View.inflate(context, R.layout.footview_article_list, null);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }
}
