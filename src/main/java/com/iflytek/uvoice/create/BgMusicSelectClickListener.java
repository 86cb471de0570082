/*
 * Click handler bound to one background-music row that passes its music and position to the
 * adapter's listener as a selection, and does nothing without a listener.
 */
package com.iflytek.uvoice.create;

import android.view.View;

import com.iflytek.domain.bean.BgMusic;

class BgMusicSelectClickListener implements View.OnClickListener {

	final BgMusicAdapter adapter;
	final BgMusic music;
	final int position;
	
	BgMusicSelectClickListener(BgMusicAdapter adapter, BgMusic music, int position) {
		this.adapter = adapter;
		this.music = music;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onSelectClick(music, position);
	}

}
