/*
 * Load-more callback for the music list: t_ asks the fragment for the next page and calls b() on
 * the list when no request was sent.
 */
package com.iflytek.uvoice.create;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class BgMusicLoadListener implements XRecyclerView.a_2 {

    final BgMusicFragment fragment;

    BgMusicLoadListener(BgMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void t_() {
        if (!fragment.loadNextPage()) {
            fragment.musicList.b();
        }
    }
}
