/*
 * Renders one row per WXPublicAccount, showing the account's logo, name, subscriber count and a
 * subscribe button. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createHolder and bindHolder. Binding reads the subscription state from the application's
 * settings and attaches two click listeners built around the same account.
 */
package com.iflytek.uvoice.res.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.domain.bean.WXPublicAccount;
import com.iflytek.fastlisten.R;
import com.iflytek.image.ImageLoader;
import com.iflytek.uvoice.UVoiceApplication;

import java.util.ArrayList;
import java.util.List;

public class InnerMySubscribeAdapter extends RecyclerView.Adapter {
    Context context;
    Activity activity;
    /**
     * The constructor replaces this initial list with its argument, which may be null;
     * getItemCount guards for that.
     */
    private List<WXPublicAccount> accounts = new ArrayList<WXPublicAccount>();

    public InnerMySubscribeAdapter(Context context, Activity activity, List<WXPublicAccount> accounts) {
        this.context = context;
        this.activity = activity;
        this.accounts = accounts;
    }

    public class InnerMySubscribeViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final SimpleDraweeView logoView;
        private final TextView nameView;
        private final TextView subTimesView;
        private final TextView stateView;
        public InnerMySubscribeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            logoView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_account_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_accountName);
            subTimesView = (TextView) itemView.findViewById(R.id.tv_sub_times);
            stateView = (TextView) itemView.findViewById(R.id.tv_subscribe_state);
        }
    }

    public InnerMySubscribeViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view; RecyclerView attaches it afterwards.
        View view = View.inflate(context, R.layout.item_inner_mysubscribe, null);
        return new InnerMySubscribeViewHolder(view);
    }

    public void bindHolder(InnerMySubscribeViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // RecyclerView only passes positions below getItemCount, so the list is non-empty here. A
        // null entry returns before any view is touched.
        WXPublicAccount account = accounts.get(position);

        if (account == null) {
            return;
        }

        // 头像
        ImageLoader.setImageUrl(holder.logoView, account.logo_url);


        // 名称
        holder.nameView.setText(account.account_name);

        // 订阅状态
        boolean isSubscribe = UVoiceApplication.getInstance().settings != null && UVoiceApplication.getInstance().settings.isSubscribed(account);

        // A null settings object counts as not subscribed. Only the label and its background
        // differ between the branches; the subscriber-count text is the same in both.
        if (isSubscribe) {
            holder.stateView.setText("已订阅");
            holder.stateView.setBackgroundResource(R.drawable.shape_already_subscribe);
            holder.subTimesView.setText(String.format("%s人订阅", account.formatSubTimes()));
        } else {
            holder.stateView.setText("+ 订阅");
            holder.stateView.setBackgroundResource(R.drawable.shape_do_subscribe);
            holder.subTimesView.setText(String.format("%s人订阅", account.formatSubTimes()));
        }

        // 操作
        holder.rootView.setOnClickListener(new OpenPublicAccountListener(InnerMySubscribeAdapter.this, account));
        // The toggle listener is given the subscription state read during this bind, and it keeps
        // that value until the row is bound again. The row's root view gets its own listener for
        // the same account.
        holder.stateView.setOnClickListener(new SubscribeToggleListener(InnerMySubscribeAdapter.this, isSubscribe, account));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory in this adapter.
        bindHolder((InnerMySubscribeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (accounts == null || accounts.isEmpty()) {
            return 0;
        }

        return accounts.size();
    }
}
