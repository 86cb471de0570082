/*
 * Builds menu rows for a ListView-style widget from a list of PagedQuery entries, reusing inflated
 * rows through a MenuHolder stored in each view's tag. getView takes the icon resource from
 * pageSize and the title from keyword. It then uses loaded, pageNumber and enabled to decide the
 * badge, the tip text and the divider. getCount treats a null list as empty.
 */
package com.iflytek.uvoice.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.user.PagedQuery;

import java.util.ArrayList;

public class MineMenuAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PagedQuery> items;

    private class MenuHolder {
        public ImageView iconView;
        public TextView titleView;
        public ImageView redPointView;
        public View dividerView;
        public View tipLayout;
        public TextView tipView;
    }

    public MineMenuAdapter(Context ctx, ArrayList<PagedQuery> list) {
        context = ctx;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int item) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        MenuHolder holder;
        // A new row is inflated and its child views are cached in the tag only when the list has
        // no view to recycle; otherwise the cached holder is read back.
        if (view == null) {
            holder = new MenuHolder();
            view = inflater.inflate(R.layout.minetab_item_layout, null);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            holder.titleView = (TextView) view.findViewById(R.id.name);
            holder.redPointView = (ImageView) view.findViewById(R.id.redpoint);
            holder.dividerView = view.findViewById(R.id.divider_layout);
            holder.tipLayout = view.findViewById(R.id.rl_tip);
            holder.tipView = (TextView) view.findViewById(R.id.tv_tip);
            view.setTag(holder);
        } else {
            holder = (MenuHolder) view.getTag();
        }
        PagedQuery item = items.get(position);
        holder.iconView.setImageResource(item.pageSize);
        holder.titleView.setText(item.keyword);
        if (item.loaded) {
            // Badge and tip are cleared first because a recycled row may still show another item's
            // dot or "new" text. pageNumber 1 then sets the new-message point, 5 sets reword_tip
            // with "new", and any other value leaves both empty.
            holder.redPointView.setImageDrawable(null);
            holder.tipView.setText("");
            if (1 == item.pageNumber) {
                holder.redPointView.setImageResource(R.drawable.menu_title_newmsg_point);
            } else if (5 == item.pageNumber) {
                holder.redPointView.setImageResource(R.drawable.reword_tip);
                holder.tipView.setText("new");
            }
            holder.tipLayout.setVisibility(View.VISIBLE);
        } else {
            // When loaded is false the whole tip layout is hidden, so any leftover badge content
            // in it cannot be seen.
            holder.tipLayout.setVisibility(View.GONE);
        }
        // enabled controls only the divider below the row.
        if (item.enabled) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
        return view;
    }
}
