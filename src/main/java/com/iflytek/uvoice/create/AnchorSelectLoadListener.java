/*
 * Load-more callback for the speaker list: t_ asks the fragment for the next page and calls b() on
 * the list when no request was sent.
 */
package com.iflytek.uvoice.create;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class AnchorSelectLoadListener implements XRecyclerView.a_2 {

    final AnchorSelectFragment fragment;

    AnchorSelectLoadListener(AnchorSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void t_() {
        if (!fragment.loadNextPage()) {
            fragment.anchorList.b();
        }
    }

}
