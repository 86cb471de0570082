/*
 * Makes Back step through the WebView's history. On key-down with history it goes back and
 * consumes the key; otherwise it returns false so other handlers receive it.
 */
package com.iflytek.uvoice.res;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener{
    final WebPage page;

    WebBackKeyListener(WebPage page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && i == KeyEvent.KEYCODE_BACK) {
            if (page.webView.canGoBack()) {
                page.webView.goBack();
                return true;
            }
        }
        return false;
    }
}
