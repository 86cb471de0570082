/*
 * Adapter that shows one text row per AudioSegment, with the segment's audioPath as the row text.
 * The row at selectedIndex gets the highlight colour and all other rows get the normal colour. The
 * starting value of -1 highlights no row.
 */
package com.iflytek.uvoice.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.fastlisten.R;
import com.iflytek.musicplayer.AudioSegment;

import java.util.ArrayList;

public class LrcLineAdapter extends BaseAdapter {
	private int selectedIndex = -1;
	private ArrayList<AudioSegment> lines;
	private Context context;
	
	public LrcLineAdapter(Context context, ArrayList<AudioSegment> lines) {
		this.context = context;
		this.lines = lines;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		// The list is redrawn only when the index actually changes, so setting the same index
		// again costs nothing.
		if (this.selectedIndex != selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return lines != null ? lines.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed: getItem returns null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// A recycled row is reused when given; the layout's root must be a TextView because it is
		// cast below.
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(R.layout.lrc_item_layout, null);
		} else {
			v = convertView;
		}
		AudioSegment seg = lines.get(position);
		((TextView)v).setText(seg.audioPath);
		if (position == selectedIndex) {
			((TextView)v).setTextColor(context.getResources().getColor(R.color.lrc_heightlight_color));
		} else {
			((TextView)v).setTextColor(context.getResources().getColor(R.color.lrc_other_color));
		}
		return v;
	}

}
