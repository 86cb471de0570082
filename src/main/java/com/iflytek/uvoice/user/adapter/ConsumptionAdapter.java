/*
 * Lists payment orders in a RecyclerView. The RecyclerView callbacks onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder, which inflate consumption_item_layout
 * and fill a ConsumptionHolder from the PayOrder at that position. The order list is held by
 * reference and is swapped with setOrders, which triggers a full refresh; a null list counts as
 * empty. The price text and platform icon depend on pay_type, and each branch sets their
 * visibility so a recycled row does not keep the previous row's state.
 */
package com.iflytek.uvoice.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.base.util.DateUtils;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;

import java.util.ArrayList;

public class ConsumptionAdapter extends RecyclerView.Adapter {
    /**
     * Created once per adapter from the application instance, so the adapter needs no Context from
     * its caller.
     */
    private LayoutInflater inflater = LayoutInflater.from(UVoiceApplication.getInstance());

    private ArrayList<PayOrder> orders;

    public ConsumptionAdapter(ArrayList<PayOrder> list) {
        orders = list;
    }

    public class ConsumptionHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView orderIdText;
        public TextView timeText;
        public TextView priceText;
        public ImageView platformIcon;

        public ConsumptionHolder(View convertView) {
            super(convertView);
            // Views are looked up once here so bindHolder can reuse them on every rebind instead
            // of searching the layout again.
            nameText = (TextView) convertView.findViewById(R.id.name);
            orderIdText = (TextView) convertView.findViewById(R.id.orderid);
            timeText = (TextView) convertView.findViewById(R.id.createtime);
            priceText = (TextView) convertView.findViewById(R.id.price);
            platformIcon = (ImageView) convertView.findViewById(R.id.platicon);
        }
    }

    public ConsumptionHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item's layout params resolve against the
        // RecyclerView, while the RecyclerView does the attaching itself.
        View convertView = inflater.inflate(R.layout.consumption_item_layout, parent, false);
        ConsumptionHolder holder = new ConsumptionHolder(convertView);
        return holder;
    }

    public void bindHolder(ConsumptionHolder holder, int position) {
        // A null entry skips binding entirely and leaves the holder's views as they were.
        PayOrder order = orders.get(position);
        if (order != null) {
            holder.nameText.setText(order.order_name);
            holder.orderIdText.setText(String.format("订单号：%s", order.order_no));
            holder.timeText.setText(DateUtils.format("yyyy-MM-dd HH:mm", order.pay_time));
            // pay_type 3 shows the amount with a 声币 suffix and shengbi_icon, 1 and 2 show it with
            // a 元 suffix and their own drawable, and any other value hides both price and icon.
            // For example, an order with pay_type 2 shows "<amount>元" next to pay_order_wexin.
            if (order.pay_type == 3) {
                holder.priceText.setText(String.format("%s声币", order.getPay_amount()));
                holder.platformIcon.setImageResource(R.drawable.shengbi_icon);
                // Visibility is set explicitly because a recycled holder may come from a row whose
                // else branch hid these views.
                holder.priceText.setVisibility(View.VISIBLE);
                holder.platformIcon.setVisibility(View.VISIBLE);
            } else if (order.pay_type == 1) {
                holder.priceText.setText(String.format("%s元", order.getPay_amount()));
                holder.platformIcon.setImageResource(R.drawable.pay_order_alipay);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.platformIcon.setVisibility(View.VISIBLE);
            } else if (order.pay_type == 2) {
                holder.priceText.setText(String.format("%s元", order.getPay_amount()));
                holder.platformIcon.setImageResource(R.drawable.pay_order_wexin);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.platformIcon.setVisibility(View.VISIBLE);
            } else {
                holder.priceText.setVisibility(View.GONE);
                holder.platformIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setOrders(ArrayList<PayOrder> list) {
        orders = list;
        // notifyDataSetChanged rebinds every visible row, since no per-item difference is
        // computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter can be created before any data arrives.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ConsumptionHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
