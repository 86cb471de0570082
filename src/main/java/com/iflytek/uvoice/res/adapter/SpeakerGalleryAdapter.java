/*
 * Supplies one square avatar image per speaker for an AdapterView gallery. The item at the
 * selected index is drawn at 100 dp square and every other item at 66 dp. selectPosition changes
 * the index and notifies the adapter, so the visible views are rebuilt with the new sizes.
 */
package com.iflytek.uvoice.res.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.domain.bean.Speaker;

import java.util.ArrayList;

/**
 * 主播头像画廊的适配器：选中的头像比其他的大
 */
public class SpeakerGalleryAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Speaker> speakers;
	private int selectedIndex;

	public SpeakerGalleryAdapter(Context context, ArrayList<Speaker> speakers, int selectedIndex) {
		this.context = context;
		this.speakers = speakers;
		this.selectedIndex = selectedIndex;
	}

	/** 未选中头像的宽度(像素) */
	public int getItemWidth() {
		// Converts dp to pixels. At density 2.0 this gives 66 × 2 = 132 px; the cast drops any
		// fraction.
		return (int) (66 * context.getResources().getDisplayMetrics().density);
	}

	/** 选中头像的宽度(像素) */
	public int getSelectedItemWidth() {
		return (int) (100 * context.getResources().getDisplayMetrics().density);
	}

	public void selectPosition(int position) {
		selectedIndex = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero items.
		return speakers == null ? 0 : speakers.size();
	}

	@Override
	public Object getItem(int position) {
		return speakers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleDraweeView view = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView
				: new SimpleDraweeView(context);
		// The size is chosen on every call, so a recycled view that used to be the selected one
		// shrinks back to the normal size.
		int size = position == selectedIndex ? getSelectedItemWidth() : getItemWidth();
		view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		String url = speakers.get(position).img_url;
		if (url != null) {
			view.setImageURI(Uri.parse(url));
		}
		return view;
	}
}
