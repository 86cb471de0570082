/*
 * Gives the page's WebView focus on every touch, then returns false so that the WebView still
 * handles the touch itself.
 */
package com.iflytek.uvoice.res;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
    final WebPage page;

    WebTouchListener(WebPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        page.webView.requestFocus();
        return false;
    }
}
