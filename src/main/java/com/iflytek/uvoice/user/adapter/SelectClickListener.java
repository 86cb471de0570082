/*
 * Click handler on a works row's delete icon in edit mode: like ItemSelectListener, it calls
 * onSelect with the captured UserWorks and bind-time position, or does nothing when there is no
 * listener.
 */
package com.iflytek.uvoice.user.adapter;

import android.view.View;

import com.iflytek.domain.bean.UserWorks;

class SelectClickListener implements View.OnClickListener {
    final MyWorksAdapter adapter;
    final UserWorks works;
    final int position;

    SelectClickListener(MyWorksAdapter a, UserWorks w, int p) {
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
