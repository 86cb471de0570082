/*
 * Drives the page's progress indicator from the WebView's load callbacks. Each super call runs
 * first. The indicator is shown when a page starts loading and hidden when it finishes or when a
 * load error is reported, so either outcome takes it down.
 */
package com.iflytek.uvoice.res;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {
    final WebPage page;

    WebPageViewClient(WebPage page) {
        this.page = page;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 开始加载时显示进度条，加载完成或出错时隐藏
        page.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        page.hideProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        page.hideProgress();
    }
}
