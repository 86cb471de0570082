/*
 * Adapter that lists payment channels, marks the selected row and shows each channel's discount
 * text. A channel of type "1" shown while recharge is enabled gets a recharge button and tips
 * instead, and its clicks reach the RechargeListener through RechargeClickListener.
 * setSelectedPosition redraws only when the index changes. setShowRecharge does not redraw, so the
 * flag shows only on the next refresh.
 */
package com.iflytek.uvoice.create.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.fastlisten.R;

import java.util.ArrayList;

/**
 * 支付方式适配器
 */
public class PayPlatformAdapter extends BaseAdapter
{
	public interface RechargeListener
	{
		void onRecharge();
	}

	private class ViewHolder
	{
		public ImageView icon;
		public TextView name;
		public ImageView selectedImg;
		public View rechargeBtn;
		public View preferentialLayout;
		public TextView preferential;
		public TextView rechargeTips;
	}

	private Context context;
	private ArrayList<PayPlatform> platforms;
	private LayoutInflater inflater;
	/**
	 * -1 means nothing is selected, so every row shows the unselected image until a position is
	 * set.
	 */
	private int selectedIndex = -1;
	private boolean rechargeEnabled;
	RechargeListener listener;

	public PayPlatformAdapter(Context context, ArrayList<PayPlatform> platforms, RechargeListener listener)
	{
		super();
		this.context = context;
		this.platforms = platforms;
		inflater = LayoutInflater.from(this.context);
		this.listener = listener;
	}

	public void setSelectedPosition(int index)
	{
		if (selectedIndex != index)
		{
			selectedIndex = index;
			// A repeated call with the same index skips the redraw.
			notifyDataSetChanged();
		}
	}

	public void setShowRecharge(boolean rechargeEnabled)
	{
		this.rechargeEnabled = rechargeEnabled;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so no rows are drawn.
		return platforms != null ? platforms.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A new row is inflated and its holder stored as the tag; a recycled row gets its holder
		// back from that tag.
		if (view == null)
		{
			view = inflater.inflate(R.layout.payorder_platform_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.selectedImg = (ImageView) view.findViewById(R.id.selectedimg);
			holder.rechargeBtn = view.findViewById(R.id.rechargebtn);
			holder.preferentialLayout = view.findViewById(R.id.preferential_layout);
			holder.preferential = (TextView) view.findViewById(R.id.preferential);
			holder.rechargeTips = (TextView) view.findViewById(R.id.rechargetips);
			view.setTag(holder);
		}
		else
			holder = (ViewHolder) view.getTag();
			// Both branches set every visibility and listener, because a recycled row may still
			// carry state from the other branch.
			PayPlatform platform = platforms.get(position);
			if (platform != null)
			{
				holder.icon.setImageResource(platform.iconRes);
				holder.name.setText(platform.name);
				// Type "1" with recharge disabled falls through to the normal selectable row with
				// its discount.
				if ("1".equals(platform.type) && rechargeEnabled)
			{
				holder.rechargeBtn.setVisibility(View.VISIBLE);
				// The listener is read at click time, so clicks are ignored while it is null.
				holder.rechargeBtn.setOnClickListener(new RechargeClickListener(this));
				holder.rechargeTips.setVisibility(View.VISIBLE);
				holder.selectedImg.setVisibility(View.GONE);
				holder.preferentialLayout.setVisibility(View.GONE);
			}
			else
			{
				holder.rechargeBtn.setVisibility(View.GONE);
				holder.rechargeBtn.setOnClickListener(null);
				holder.rechargeTips.setVisibility(View.GONE);
				holder.selectedImg.setVisibility(View.VISIBLE);
				if (selectedIndex == position)
				{
					holder.selectedImg.setImageResource(R.drawable.pay_platform_sel);
				}
				else
				{
					holder.selectedImg.setImageResource(R.drawable.pay_platform_unsel);
				}
				// The discount row appears only when desc_info is non-empty.
				if (platform.discount != null && StringUtils.isNotEmpty(platform.discount.desc_info))
				{
					holder.preferentialLayout.setVisibility(View.VISIBLE);
					holder.preferential.setText(platform.discount.desc_info);
				}
				else
				{
					holder.preferentialLayout.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}

}
