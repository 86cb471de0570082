/*
 * Lists recommendation rewards in a RecyclerView; each row shows the awarded coins, the
 * recommended user's phone in masked form and the date. Creation and binding forward through
 * createHolder and bindHolder. setRecommends swaps the list and refreshes all rows, and a null
 * list counts as empty.
 */
package com.iflytek.uvoice.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.base.util.DateUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.bean.RechargeRecommend;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;

import java.util.List;

public class RecommendRewardAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater = LayoutInflater.from(UVoiceApplication.getInstance());

    public class RewardHolder extends RecyclerView.ViewHolder {
        public TextView shengbiView;
        public TextView callerView;
        public TextView timeView;

        public RewardHolder(View convertView) {
            super(convertView);
            shengbiView = (TextView) convertView.findViewById(R.id.shengbi);
            callerView = (TextView) convertView.findViewById(R.id.caller);
            timeView = (TextView) convertView.findViewById(R.id.time);
        }
    }

    private List<RechargeRecommend> recommends;

    public RecommendRewardAdapter(List<RechargeRecommend> list) {
        recommends = list;
    }

    private String maskPhone(String phone){
        // Strings of 11 or more characters keep the first 3 and last 4 characters with four
        // asterisks between, so "12345678901" becomes "123****8901"; anything shorter is returned
        // unchanged.
        if(StringUtils.isNotEmpty(phone) && phone.length()>=11){
            return String.format("%1$s****%2$s", phone.substring(0,3), phone.substring(phone.length()-4));
        }
        return phone;
    }

    public RewardHolder createHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.recommendreward_item_layout, parent, false);
        RewardHolder holder = new RewardHolder(convertView);
        return holder;
    }

    public void bindHolder(RewardHolder holder, int position) {
        final RechargeRecommend rewardItem = recommends.get(position);
        // A null item or holder skips binding and leaves the row's views as they were.
        if(holder == null || rewardItem == null){
            return;
        }
        // The award amount goes through PayOrder.getYuan before the "+" prefix and the 声币 suffix
        // are added.
        holder.shengbiView.setText(String.format("+%s声币", PayOrder.getYuan(rewardItem.recommending_user_award_amount)));
        holder.callerView.setText(maskPhone(rewardItem.recommended_user_phone));
        // Only the date is shown here, with no hour and minute as in the other adapters.
        holder.timeView.setText(DateUtils.format("yyyy-MM-dd", rewardItem.recommended_time));
    }

    public void setRecommends(List<RechargeRecommend> list) {
        recommends = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recommends != null ? recommends.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((RewardHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
