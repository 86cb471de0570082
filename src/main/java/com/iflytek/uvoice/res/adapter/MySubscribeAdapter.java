/*
 * Builds a list with one row per account group, showing the group name above a nested horizontal
 * list of that group's accounts, followed by one footer row. Every bind of a group row creates a
 * fresh InnerMySubscribeAdapter for that group and stores it on the holder.
 */
package com.iflytek.uvoice.res.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.base.util.DensityUtils;
import com.iflytek.domain.bean.WXPublicAccountGroup;
import com.iflytek.fastlisten.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅
 * 显示分组和分组公众号
 */
public class MySubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private List<WXPublicAccountGroup> groups = new ArrayList<WXPublicAccountGroup>();

    public MySubscribeAdapter(Context context, Activity activity, List<WXPublicAccountGroup> groups) {
        this.context = context;
        this.activity = activity;
        this.groups = groups;
    }

    /**
     * 设置数据
     */
    public void setData(List<WXPublicAccountGroup> _groups) {
        groups = _groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (groups == null || groups.isEmpty()) {
            return 0;
        }

        // Adds one slot for the footer, but only when at least one group exists; a null or empty
        // list shows nothing, not even the footer.
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the slot just past the last group. With 3 groups, positions 0 to 2 are
        // type 1 and position 3 is type 2.
        if (position > 0 && position == groups.size()) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding. This check also keeps groups.get from being called with an
        // index equal to the list size.
        if (holder == null || 1 != getItemViewType(position)) {
            return;
        }

        WXPublicAccountGroup group = groups.get(position);
        if (group == null) {
            return;
        }

        // 分组名称
        MySubscribeViewHolder groupViewHolder = (MySubscribeViewHolder) holder;
        groupViewHolder.groupNameView.setText(group.category_name);

        // 分类下公众号
        if (group.accounts == null || group.accounts.isEmpty()) {
            // A group with no accounts hides its nested list and returns without building an
            // adapter.
            groupViewHolder.recyclerView.setVisibility(View.GONE);
            return;
        }
        groupViewHolder.recyclerView.setVisibility(View.VISIBLE);

        // 设置adapter
        groupViewHolder.adapter = new InnerMySubscribeAdapter(context, activity, group.accounts);
        // 设置layoutparams
        ViewGroup.LayoutParams layoutParams = groupViewHolder.recyclerView.getLayoutParams();
        // The nested list gets a fixed height of 150 dp, converted to pixels for the screen
        // density.
        layoutParams.height = DensityUtils.dip2px(150.0F, context);
        groupViewHolder.recyclerView.setLayoutParams(layoutParams);
        // Any adapter a recycled holder still had from another group is replaced here.
        groupViewHolder.recyclerView.setAdapter(groupViewHolder.adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (1 == viewType) {
            // Both layouts are inflated without a parent view.
            View view = View.inflate(context, R.layout.item_mysubscribe_layout, null);
            holder = new MySubscribeViewHolder(view);
        } else {
            View view = View.inflate(context, R.layout.footview_mysubscribe, null);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    public class MySubscribeViewHolder extends RecyclerView.ViewHolder {
        public TextView groupNameView;
        public XRecyclerView recyclerView;
        public InnerMySubscribeAdapter adapter;

        public MySubscribeViewHolder(View itemView) {
            super(itemView);

            groupNameView = (TextView) itemView.findViewById(R.id.tv_groupName);
            recyclerView = (XRecyclerView) itemView.findViewById(R.id.rv_pubaccountGroup);
            setupRecyclerView();
        }

        /**
         * Lays the nested accounts out horizontally, allows the list's size to change with its
         * content, and turns off XRecyclerView's load-more.
         */
        private void setupRecyclerView() {
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    /**
     * Holds the footer view; onBindViewHolder never binds anything into it.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View emptyView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.view_empty);
        }
    }

}
