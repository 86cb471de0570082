/*
 * Builds list cells for recharge templates; each cell shows a money amount, a coin amount and an
 * optional label, and one cell can be highlighted as selected. getView reuses rows through a
 * TemplateHolder kept in the view tag. setSelected changes which position getView highlights and
 * triggers a refresh. A null template list counts as empty.
 */
package com.iflytek.uvoice.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.domain.bean.RechargeTemplate;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;

import java.util.ArrayList;

public class RechargeTemplateAdapter extends BaseAdapter {
    private LayoutInflater inflater = LayoutInflater.from(UVoiceApplication.getInstance());
    private ArrayList<RechargeTemplate> templates;
    /**
     * -1 matches no position, so nothing is highlighted until setSelected is called.
     */
    private int selectedPosition = -1;
    private Context context;

    private class TemplateHolder {
        public View contentView;
        public TextView moneyView;
        public TextView coinsView;
        public TextView labelView;
        public View itemLayout;
    }

    public RechargeTemplateAdapter(Context context, ArrayList<RechargeTemplate> list) {
        templates = list;
        this.context = context;
    }

    public void setSelected(int position) {
        // Refreshes only when the selection actually changes; passing -1 clears the highlight.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return templates != null ? templates.size() : 0;
    }

    public Object getItem(int item) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        TemplateHolder holder = null;
        if (view == null) {
            holder = new TemplateHolder();
            view = inflater.inflate(R.layout.recharge_item_layout, null);
            holder.contentView = view.findViewById(R.id.content);
            holder.itemLayout = view.findViewById(R.id.itemlayout);
            holder.coinsView = (TextView) view.findViewById(R.id.shengbi);
            holder.moneyView = (TextView) view.findViewById(R.id.money);
            holder.labelView = (TextView) view.findViewById(R.id.label);
            view.setTag(holder);
        } else {
            holder = (TemplateHolder) view.getTag();
        }

        RechargeTemplate templateItem = templates.get(position);
        if (templateItem != null) {
            holder.moneyView.setText(String.format("%s元", templateItem.getReal_amount()));
            holder.coinsView.setText(String.format("%s声币", templateItem.getCoins()));
        }
        int textColor;
        // The selected cell gets client_color and the _sel background, and every other cell gets
        // client_title_color and the _nor background, so a recycled cell is always reset.
        if (position == selectedPosition) {
            textColor = context.getResources().getColor(R.color.client_color);
            holder.itemLayout.setBackgroundResource(R.drawable.recharge_item_bg_sel);
        } else {
            textColor = context.getResources().getColor(R.color.client_title_color);
            holder.itemLayout.setBackgroundResource(R.drawable.recharge_item_bg_nor);
        }
        holder.moneyView.setTextColor(textColor);
        holder.coinsView.setTextColor(textColor);

        // This params object belongs to the recycled view, so rules set for an earlier item
        // persist and must be changed explicitly.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
        if (StringUtils.isNotEmpty(templateItem.desc_info)) {
            holder.labelView.setText(templateItem.desc_info);
            holder.labelView.setVisibility(View.VISIBLE);
            // Passing 0 removes CENTER_IN_PARENT, which leaves the content centred only
            // horizontally so it does not overlap the visible label. Without a label,
            // CENTER_IN_PARENT centres it both ways again.
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            holder.labelView.setVisibility(View.GONE);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        // Reassigning the params makes the view apply the changed rules.
        holder.contentView.setLayoutParams(contentParams);
        return view;
    }
}
