/*
 * Shows an article feed in three parts: the first article in a featured layout, the rest in a
 * regular layout with day headers, and one footer row at the end. bindArticle fills in the text,
 * cover, date header and click listeners. updatePlayState then sets the playback overlay by
 * comparing the recorded position and PlayableItem with the shared player service. setPlayingIndex
 * and setPlayingItem only store values, so the overlay changes on the next bind.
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
 * 推荐页面
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Article> articles = new ArrayList<Article>();
    /**
     * -1 means no row is treated as the one being played.
     */
    private int selectedPosition = -1;
    /**
     * A public field set by the constructor, so code outside the adapter can reach it.
     */
    public OnArticleActionListener listener;

    /**
     * Matched by reference against the player's current item, not by article contents.
     */
    private PlayableItem currentItem;

    public interface OnArticleActionListener {
        void onPlayArticle(Article article, int position);

        void onShowDetail(Article article, int position);

        void onShareArticle(Article article, int position);
    }

    public RecommendAdapter(Context context, List<Article> articles, OnArticleActionListener listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;
    }

    /**
     * isFirst is true only for position 0. Its featured layout has an ear view but no date header,
     * so the date logic below is skipped for it.
     */
    private void bindArticle(ArticleViewHolder articleViewHolder, final int position, Article article, boolean isFirst) {
        if (article == null) {
            return;
        }

        // 标题
        articleViewHolder.titleView.setText(article.article_title);
        articleViewHolder.accountNameView.setText(article.account_name);

        // 时长
        if (StringUtils.isNotEmpty(article.formatAudioDuration())) {
            articleViewHolder.durationView.setVisibility(View.VISIBLE);
            articleViewHolder.durationView.setText(article.formatAudioDuration());
        } else {
            // An empty duration hides the view instead of leaving a blank label.
            articleViewHolder.durationView.setVisibility(View.GONE);
        }

        // A day header appears only when this article's formatted publish time differs from the
        // previous one's. For times A, A, B, the header is hidden at position 1 and shown at
        // position 2.
        if (!isFirst) {
            // position - 1 is in range because isFirst is false only for positions 1 and up.
            Article previous = articles.get(position - 1);
            boolean equal = previous.formatPubTime().equals(article.formatPubTime());
            if (equal) {
                articleViewHolder.dateLayout.setVisibility(View.GONE);
            } else {
                articleViewHolder.dateLayout.setVisibility(View.VISIBLE);
                articleViewHolder.dateView.setText(article.formatPubTime());
            }
        }

        // 封面图
        ImageLoader.setImageUrl(articleViewHolder.coverImage, article.title_img_url);

        // 分享
        articleViewHolder.shareButton.setOnClickListener(new RecommendArticleActionCListener(RecommendAdapter.this, article, position));

        // 详情
        articleViewHolder.detailButton.setOnClickListener(new RecommendArticleActionBListener(RecommendAdapter.this, article, position));

        // Share, detail and cover clicks each get their own listener, built from the adapter, the
        // article and the position at this bind.
        articleViewHolder.coverLayout.setOnClickListener(new RecommendArticleActionAListener(RecommendAdapter.this, article, position));
    }

    private void updatePlayState(ArticleViewHolder articleViewHolder, final int position, boolean isFirst) {
        boolean showAudioLoadView = false;
        boolean showMusicView = false;

        // The overlay applies only when four things hold: this is the recorded position, an item
        // was recorded, the player service exists, and the service is still on that exact
        // instance.
        if (position == selectedPosition && currentItem != null) {
            PlayerService playerService = PlayerHelper.getPlayerService();
            if (playerService != null) {
                PlayableItem item = playerService.getCurrentItem();
                SoundPlayer.PlayerState state = playerService.getPlayState();

                if (currentItem == item) {
                    // OPENING and PREPARE mean loading and PLAYING shows the wave; any other state
                    // gives the idle look.
                    if ((state == SoundPlayer.PlayerState.OPENING) || (state == SoundPlayer.PlayerState.PREPARE)) {
                        showAudioLoadView = true;
                    } else if (state == SoundPlayer.PlayerState.PLAYING) {
                        showMusicView = true;
                    }
                }
            }
        }


        // Loading and playing both darken the cover. The featured row hides its ear view, while
        // regular rows switch the share and detail icons to white.
        if (showMusicView) {
            articleViewHolder.musicView.setVisibility(View.VISIBLE);
            articleViewHolder.musicView.invalidate();
            articleViewHolder.audioLoadView.setVisibility(View.GONE);

            // 选中状态，设置半透明背景
            articleViewHolder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.half_transparent));
            // The null check covers a featured layout that has no ear view.
            if (isFirst && articleViewHolder.earView != null) {
                articleViewHolder.earView.setVisibility(View.GONE);
            }

            if (!isFirst) {
                articleViewHolder.detailButton.setImageResource(R.drawable.gotodetail_white);
                articleViewHolder.shareButton.setImageResource(R.drawable.doshare_white);
            }

        } else if (showAudioLoadView) {
            articleViewHolder.audioLoadView.setVisibility(View.VISIBLE);
            articleViewHolder.musicView.setVisibility(View.GONE);
            // 选中态，设置半透明背景
            articleViewHolder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.half_transparent));
            if (isFirst && articleViewHolder.earView != null) {
                articleViewHolder.earView.setVisibility(View.GONE);
            }

            if (!isFirst) {
                articleViewHolder.detailButton.setImageResource(R.drawable.gotodetail_white);
                articleViewHolder.shareButton.setImageResource(R.drawable.doshare_white);
            }

        } else {
            // 非选中态，设置透明背景
            articleViewHolder.musicView.setVisibility(View.GONE);
            // The idle branch undoes every change made above, so a recycled row loses any overlay
            // left from its previous position.
            articleViewHolder.audioLoadView.setVisibility(View.GONE);
            articleViewHolder.coverLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            // The featured row shows its ear view again when it is not loading or playing.
            if (isFirst && articleViewHolder.earView != null) {
                articleViewHolder.earView.setVisibility(View.VISIBLE);
            }

            if (!isFirst) {
                articleViewHolder.detailButton.setImageResource(R.drawable.gotodetail_gray);
                articleViewHolder.shareButton.setImageResource(R.drawable.doshare_gray);
            }
        }
    }

    /**
     * 设置当前操作模型的位置
     * @param position
     */
    public void setPlayingIndex(int position) {
        // Only stores the index; nothing is rebound until the list is refreshed.
        selectedPosition = position;
    }

    /**
     * 设置当前操作模型
     * @param playableItem
     */
    public void setPlayingItem(PlayableItem playableItem) {
        // Stored for the reference comparison in updatePlayState.
        currentItem = playableItem;
    }

    /**
     * 设置数据
     */
    public void setArticles(List<Article> dataList) {
        // Replaces the list by reference and rebinds every row.
        this.articles = dataList;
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
        // With 3 articles, position 0 is type 1, positions 1 and 2 are type 2, and position 3 is
        // type 3, the footer. With a single article, position 1 is already the footer.
        if (position == 0) {
            return 1;
        } else if (position > 0 && position < articles.size()) {
            return 2;
        } else if (position > 0 && position == articles.size()) {
            return 3;
        }

        // Positions outside 0 to size fall back to the base adapter's type, and onCreateViewHolder
        // turns that type into a footer.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Type 3 footers match neither branch and are left unbound.
        int viewType = getItemViewType(position);
        if (1 == viewType) {
            // 第一条推荐文章
            Article article = articles.get(position);
            bindArticle((ArticleViewHolder) holder, position, article, true);
            updatePlayState((ArticleViewHolder) holder, position, true);
        } else if (2 == viewType) {
            // 非第一条常规文章
            Article article = articles.get(position);
            bindArticle((ArticleViewHolder) holder, position, article, false);
            updatePlayState((ArticleViewHolder) holder, position, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 3 and any unexpected type get the footer layout. All layouts are inflated without a
        // parent view.
        if (1 == viewType) {
            // 第一条推荐文章
            View view = View.inflate(context, R.layout.item_recommend_first_article, null);
            holder = new ArticleViewHolder(view, true);
        } else if (2 == viewType) {
            // 非第一条常规文章
            View view = View.inflate(context, R.layout.item_article, null);
            holder = new ArticleViewHolder(view, false);
        } else {
            // 已经到底的状态
            View view = View.inflate(context, R.layout.footview_article_list, null);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    /**
     * 文章条目
     */
    private class ArticleViewHolder extends RecyclerView.ViewHolder {
        View coverLayout;
        TextView titleView;
        TextView durationView;
        TextView accountNameView;
        SimpleDraweeView coverImage;
        ImageView shareButton;
        ImageView detailButton;

        View musicView;
        View audioLoadView;

        View earView; // 只有第一条文章显示

        private View dateLayout; // 只在非第一条文章中显示
        private TextView dateView; // 只在非第一条文章中显示

        /**
         * The views looked up depend on the layout: only the featured layout has the ear view and
         * only the regular one has the date header. The fields for the missing views stay null.
         */
        ArticleViewHolder(View itemView, boolean isFirstArticle) {
            super(itemView);

            coverLayout = itemView.findViewById(R.id.cover_layout);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            accountNameView = (TextView) itemView.findViewById(R.id.tv_accountName);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);

            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
            detailButton = (ImageView) itemView.findViewById(R.id.iv_detail);

            musicView = itemView.findViewById(R.id.musicview);
            audioLoadView = itemView.findViewById(R.id.audioloadview);

            if (isFirstArticle) {
                earView = itemView.findViewById(R.id.sdv_ear);
            } else {
                dateLayout = itemView.findViewById(R.id.rl_date);
                dateView = (TextView) itemView.findViewById(R.id.tv_date);
            }
        }
    }

    /**
     * Footer rows have no views to bind.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
