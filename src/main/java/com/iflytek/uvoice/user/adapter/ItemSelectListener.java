/*
 * Click handler on a whole works row in edit mode: it passes the captured UserWorks and bind-time
 * position to onSelect, and is ignored when the adapter has no listener.
 */
package com.iflytek.uvoice.user.adapter;

import android.view.View;

import com.iflytek.domain.bean.UserWorks;

class ItemSelectListener implements View.OnClickListener {
    final MyWorksAdapter adapter;
    final UserWorks works;
    final int position;

    ItemSelectListener(MyWorksAdapter a, UserWorks w, int p) {
        adapter = a;
        works = w;
        position = p;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onSelect(works, position);
        }
    }
}
