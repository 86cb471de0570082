/*
 * Presents a full-page WebView under a thin horizontal progress bar, with a title and address
 * given at construction. createView inflates the layout, adds the progress bar, builds the WebView
 * inside its container and loads the address at once. Helper classes hook into it:
 * WebProgressClient feeds loading progress into setProgress, the touch, key and focus listeners
 * act on the webView field, and a WebPageViewClient serves as its client. The activity-result and
 * dialog callbacks do nothing.
 */
package com.iflytek.uvoice.res;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.iflytek.base.device.ScreenSize;
import com.iflytek.base.util.DensityUtils;
import com.iflytek.common.util.StringUtils;
import com.iflytek.controlview.dialog.ControlDialog;
import com.iflytek.fastlisten.R;
import com.iflytek.uvoice.res.base.AnimationActivity;
import com.iflytek.uvoice.res.base.BasePresenter;

public class WebPage extends BasePresenter {
    private RelativeLayout webLayout;
    /**
     * Package-visible so the listener classes can reach it; it stays null until createView runs.
     */
    WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout h5Container;
    private WebChromeClient chromeClient = new WebProgressClient(this);
    private String url;
    private String title;

    public WebPage(Context context, Application application, AnimationActivity activity, String title, String url) {
        super(context, application, activity);
        this.title = title;
        if (StringUtils.isNotEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                this.url = url;
            } else {
                this.url = "http://" + url;
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        // Falls back to the app name when no title was given.
        return StringUtils.isEmpty((CharSequence) title) ? context.getResources().getString(R.string.app_name) : title;
    }

    @Override
    protected View createView() {

        View view = View.inflate(context, R.layout.common_h5_layout, null);
        webLayout = (RelativeLayout) view.findViewById(R.id.web_layout);
        // Runs after webLayout is set, because initProgressBar adds the bar to it.
        initProgressBar();

        h5Container = (RelativeLayout) view.findViewById(R.id.h5_container);
        initWebView(h5Container);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
        return view;
    }

    /**
     * WebProgressClient passes values from 0 to 100, which matches the bar's maximum of 100.
     */
    void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public void onDialogAction(ControlDialog dialog, int action) {

    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView(RelativeLayout container) {
        // Built in code with the activity as its context and sized to fill the container.
        webView = new WebView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(webView, params);

        webView.setOnTouchListener(new WebTouchListener(this));
        webView.setOnKeyListener(new WebBackKeyListener(this));
        webView.setOnFocusChangeListener(new WebFocusChangeListener(this));

        final WebSettings webSettings = webView.getSettings();

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 根据cache-control获取数据。

        webView.requestFocus(View.FOCUS_DOWN);
        // Turns on JavaScript, file access, databases and geolocation. The database path points to
        // a private app directory named database.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(activity.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath());

        webSettings.setGeolocationEnabled(true);
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(chromeClient);
        ScreenSize screenSize = ScreenSize.get(activity);
        // Scales pages so that 480 width units fill the screen. For a width of 1000: 1000 / 480 *
        // 100 = 208.33, which the int cast truncates to 208 percent.
        int initScale = (int) (screenSize.width / 480.0f * 100);
        webView.setInitialScale(initScale);
        return;
    }

    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    // 进度条
    private void initProgressBar() {
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(context.getResources().getDrawable(
                R.drawable.h5_progress));
        // 3 dp converted to pixels for the current screen density.
        int progressBarHeight = DensityUtils.dip2px(3.0F, context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, progressBarHeight);
        webLayout.addView(progressBar, params);
        return;
    }
}
