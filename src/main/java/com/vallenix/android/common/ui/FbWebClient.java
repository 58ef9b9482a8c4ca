package com.vallenix.android.common.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebViewClient: pages load in the WebView itself, and an optional progress view shows
 * while one is loading. Screens override onPageStarted or shouldOverrideUrlLoading to read the
 * urls a page goes to.
 */
public class FbWebClient extends WebViewClient {

    protected final Activity activity;
    private final View progressView;

    public FbWebClient(Activity activity, View progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
