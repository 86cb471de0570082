/*
 * Click handler bound to one background-music row that passes its music and position to the
 * adapter's listener as a play request, and does nothing without a listener.
 */
package com.iflytek.uvoice.create;

import android.view.View;

import com.iflytek.domain.bean.BgMusic;

class BgMusicPlayClickListener implements View.OnClickListener {

	final BgMusicAdapter adapter;
	final BgMusic music;
	final int position;
	
	BgMusicPlayClickListener(BgMusicAdapter adapter, BgMusic music, int position) {
		this.adapter = adapter;
		this.music = music;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onPlayClick(music, position);
	}

}
