/*
 * Click handler for a works row's export button: it forwards the captured UserWorks and its
 * bind-time position to onExport, and does nothing when the adapter's listener is null.
 */
package com.iflytek.uvoice.user.adapter;

import android.view.View;

import com.iflytek.domain.bean.UserWorks;

class ExportClickListener implements View.OnClickListener {
    final MyWorksAdapter adapter;
    final UserWorks works;
    final int position;

    ExportClickListener(MyWorksAdapter a, UserWorks w, int p) {
        adapter = a;
        works = w;
        position = p;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onExport(works, position);
        }
    }
}
