/*
 * Lists coin recharge records in a RecyclerView, with the same createHolder/bindHolder forwarding
 * and null-as-empty rule as the other adapters here. bindHolder splits on pay_type. Values 1 and 2
 * get a status from recharge_status, a platform icon, a money-and-coins description and a recharge
 * number. Every other value gets a fixed status label, shengbi_icon and a coins-only description.
 * Both branches set the visibility of each view they rely on, since a holder can be recycled from
 * a row of the other kind.
 */
package com.iflytek.uvoice.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.base.util.DateUtils;
import com.iflytek.domain.bean.RechargeOrder;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;

import java.util.ArrayList;

public class RechargeRecordAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater = LayoutInflater.from(UVoiceApplication.getInstance());

    public RechargeRecordAdapter(ArrayList<RechargeOrder> list) {
        orders = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView statusView;
        public TextView descView;
        public TextView timeView;
        public TextView rechargeIdView;
        public ImageView platformIcon;

        public ViewHolder(View convertView) {
            super(convertView);
            platformIcon = (ImageView) convertView.findViewById(R.id.platicon);
            statusView = (TextView) convertView.findViewById(R.id.status);
            descView = (TextView) convertView.findViewById(R.id.desc);
            timeView = (TextView) convertView.findViewById(R.id.createtime);
            rechargeIdView = (TextView) convertView.findViewById(R.id.rechargeid);
        }
    }

    private ArrayList<RechargeOrder> orders;

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.recharge_record_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        final RechargeOrder order = orders.get(position);
        if (order.pay_type == 1 || order.pay_type == 2) {
            // recharge_status 1 shows the success text in client_color and dates the row by
            // pay_time. Any other status shows the failure text in pay_tips_color and dates it by
            // create_at. A time of zero or less hides the time view.
            if (order.recharge_status == 1) {
                holder.statusView.setText("充值成功");
                holder.statusView.setTextColor(UVoiceApplication.getInstance().getResources().getColor(R.color.client_color));
                if (order.pay_time <= 0L) {
                    holder.timeView.setVisibility(View.GONE);
                } else {
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(DateUtils.format("yyyy-MM-dd HH:mm", order.pay_time));
                }
            } else {
                holder.statusView.setText("充值失败");
                holder.statusView.setTextColor(UVoiceApplication.getInstance().getResources().getColor(R.color.pay_tips_color));
                if (order.create_at <= 0L) {
                    holder.timeView.setVisibility(View.GONE);
                } else {
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(DateUtils.format("yyyy-MM-dd HH:mm", order.create_at));
                }
            }

            // Only pay_type 1 or 2 reaches this point, so one of these two drawables is always
            // set.
            if (1 == order.pay_type) {
                holder.platformIcon.setImageResource(R.drawable.pay_order_alipay);
            } else if (2 == order.pay_type) {
                holder.platformIcon.setImageResource(R.drawable.pay_order_wexin);
            }
            // The description uses positional arguments: the amount goes in slot 1 with 元 and the
            // coins in slot 2 with 声币.
            holder.descView.setText(String.format("%1$s元 充值%2$s声币", order.getPayAmount(), order.getCoins()));
            holder.rechargeIdView.setText(String.format("流水号：%s", order.recharge_no));
            holder.rechargeIdView.setVisibility(View.VISIBLE);
            // Made visible again because the other branch may have hidden it on this recycled
            // holder.
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            // Values 4, 5 and 6 all show the same gift label, 3 shows a task label, and any other
            // value hides the status view.
            if(order.pay_type == 4){
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("系统赠送");
            } else if(order.pay_type == 5){
                holder.statusView.setText("系统赠送");
                holder.statusView.setVisibility(View.VISIBLE);
            } else if(order.pay_type == 6){
                holder.statusView.setText("系统赠送");
                holder.statusView.setVisibility(View.VISIBLE);
            } else if(order.pay_type == 3){
                holder.statusView.setText("任务获取");
                holder.statusView.setVisibility(View.VISIBLE);
            }else{
                holder.statusView.setVisibility(View.GONE);
            }

            // Colour, icon and description are set unconditionally so nothing from a recycled
            // payment row remains. The recharge number is hidden, and the time comes from pay_time
            // and is hidden when it is zero or less.
            holder.statusView.setTextColor(UVoiceApplication.getInstance().getResources().getColor(R.color.client_color));
            holder.platformIcon.setImageResource(R.drawable.shengbi_icon);
            holder.descView.setText(String.format("%s声币", order.getCoins()));
            holder.rechargeIdView.setVisibility(View.GONE);
            if (order.pay_time <= 0L) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(DateUtils.format("yyyy-MM-dd HH:mm", order.pay_time));
            }
        }
    }

    public void setOrders(ArrayList<RechargeOrder> list) {
        orders = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
