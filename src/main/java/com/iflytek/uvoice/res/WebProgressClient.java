/*
 * Forwards WebView loading progress to the page's progress bar. Requests to show a custom view,
 * such as full-screen video, return without showing anything.
 */
package com.iflytek.uvoice.res;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final WebPage page;

    WebProgressClient(WebPage page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        page.setProgress(newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        return;
    }
}
