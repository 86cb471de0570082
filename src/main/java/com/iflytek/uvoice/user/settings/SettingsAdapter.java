/*
 * Feeds the settings ListView from the page's shared item list, so changes to that list show after
 * notifyDataSetChanged. A logout item gets its own layout, and every other item uses a reusable
 * name and description row held in a ViewHolder tag.
 */
package com.iflytek.uvoice.user.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.common.util.StringUtils;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.UVoiceApplication;

import java.util.ArrayList;

public class SettingsAdapter extends BaseAdapter {
	private ArrayList<SettingsItem> items; 
	private LayoutInflater inflater;
	
	public SettingsAdapter(ArrayList<SettingsItem> items) {
		
		this.items = items;
		inflater = LayoutInflater.from(UVoiceApplication.getInstance());
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed. SettingsPage indexes its own list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (SettingsItem.TYPE_LOGOUT == items.get(position).type) {
			// The logout row is inflated fresh each time and gets no tag, which is why the normal
			// path below checks the tag type before reusing a view.
			convertView = inflater.inflate(R.layout.loginout_layout, null);
			TextView view = (TextView)convertView.findViewById(R.id.logout);
			view.setText(items.get(position).title);
			return convertView;
		}
		
		ViewHolder holder;
		// A recycled logout view fails the instanceof check and is replaced with a settings_item
		// row.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = inflater.inflate(R.layout.settings_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SettingsItem item = items.get(position);
		holder.nameView.setText(item.title);
		// A null or empty subtitle leaves the description view untouched.
		if (StringUtils.isNotEmpty(item.subtitle)) {
			holder.descView.setText(item.subtitle);
		}
		
		return convertView;
	}

	private class ViewHolder {
		public TextView nameView;
		public TextView descView;
	}
}
