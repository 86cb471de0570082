/*
 * Keeps the page's web view focused: whenever the view reports losing focus, focus is requested
 * back at once.
 */
package com.iflytek.uvoice.res;

import android.view.View;

class WebFocusChangeListener implements View.OnFocusChangeListener {
    final WebPage page;

    WebFocusChangeListener(WebPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // 失去焦点后再取回，返回键才能交给 WebBackKeyListener 回退网页历史
        if (!hasFocus) {
            page.webView.requestFocus();
        }
    }
}
