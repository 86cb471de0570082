/*
 * Click handler for a works row in normal mode: it passes the captured UserWorks and bind-time
 * position to onItemClick, and does nothing when the adapter has no listener.
 */
package com.iflytek.uvoice.user.adapter;

import android.view.View;

import com.iflytek.domain.bean.UserWorks;

class ItemClickListener implements View.OnClickListener {
    final MyWorksAdapter adapter;
    final UserWorks works;
    final int position;

    ItemClickListener(MyWorksAdapter a, UserWorks w, int p) {
        adapter = a;
        works = w;
        position = p;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(works, position);
        }
    }
}
