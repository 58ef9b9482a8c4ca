package com.vallenix.android.moment.article;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Sets up an article's web view: scripts and storage on, the page scaled to the screen. */
public class ArticleHelper {
    public static void initWebView(Activity activity, WebView webView, int requestCode) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
