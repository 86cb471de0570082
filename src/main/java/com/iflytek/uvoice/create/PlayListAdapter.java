/*
 * Lists the articles in the PlayerController singleton's playlist, reading that list on every
 * count and bind instead of keeping its own copy, so a notify after the playlist changes is enough
 * to redraw. A row whose article_id matches the controller's current item shows the playing icon,
 * and row taps go through a PlayListItemClickListener built with the article and its position.
 * a(position, parent) also supplies each row's divider drawable.
 */
package com.iflytek.uvoice.create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.divider.FlexibleDividerDecoration;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.http.bean.Article;
import com.iflytek.uvoice.player.PlayerController;

/**播放列表的adpater.*/
public class PlayListAdapter extends RecyclerView.Adapter implements FlexibleDividerDecoration.d_2{
    public interface PlayItemListener{
        void onItemClick(Article article,int position);
    }
    private Context context ;
    PlayItemListener listener;
    public PlayListAdapter(Context context,PlayItemListener listener){
        super();
        this.context = context;
        this.listener = listener;
    }
    @Override
    public Drawable a(int position, RecyclerView parent) {
        // Every row but the last gets the editor divider, and the last gets the default one. With
        // an empty list, every position gets the default.
        if (position < (getItemCount() - 1)) {
            return context.getResources().getDrawable(R.drawable.editor_list_divider);
        } else {
            return context.getResources().getDrawable(R.drawable.def_list_divider);
        }
    }

    public PlayListViewHolder inflateViewHolder (ViewGroup parent, int position) {
        View convertView= View.inflate(context, R.layout.item_playlist,null);
        PlayListViewHolder holder = new PlayListViewHolder(convertView);
        return holder;
    }

    public void bindViewHolder(PlayListViewHolder holder, final int position) {

        if(holder == null){
            return;
        }


        final Article item = (Article) PlayerController.getInstance().getPlaylist().get(position);
        if (item != null) {
            Article currentArticle = (Article)PlayerController.getInstance().getCurrentItem();
            holder.titleView.setText(item.article_title);

            // The playing icon needs non-empty titles on both articles as well as equal ids. Every
            // other row hides the icon, which also resets a recycled holder that showed it before.
            if(StringUtils.isNotEmpty(currentArticle.article_title) && StringUtils.isNotEmpty(item.article_title)
                    && currentArticle.article_id.equals(item.article_id)){
                holder.playingIcon.setVisibility(View.VISIBLE);
            }else{
                holder.playingIcon.setVisibility(View.GONE);
            }

            holder.rootView.setOnClickListener(new PlayListItemClickListener(this,item,position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty playlist.
        return PlayerController.getInstance().getPlaylist() != null && !PlayerController.getInstance().getPlaylist().isEmpty()?
                PlayerController.getInstance().getPlaylist().size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PlayListViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public class PlayListViewHolder extends RecyclerView.ViewHolder{
        /**
         * rootView is the rl_root child rather than the inflated view itself, and it is the one
         * that receives the row click.
         */
        private final View rootView;

        private final TextView titleView;
        private final View playingIcon;
        public PlayListViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.rl_root);
            titleView = (TextView)v.findViewById(R.id.tv_title);

            playingIcon = v.findViewById(R.id.iv_playing);
        }
    }
}
