package com.vallenix.android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView: JavaScript, DOM storage and database storage on, pages fit to the screen
 * width, mixed content allowed (the app's pages load images over http), zoom controls off, and
 * a plain WebViewClient so links open inside the view. Callers replace the clients as they need.
 */
public class FbWebView extends WebView {

    /** Scroll listener of the page; set with the platform's setOnScrollChangeListener. */
    public interface ScrollChangeListener extends View.OnScrollChangeListener {

        void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        @Override
        default void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public FbWebView(Context context) {
        super(context);
        setup();
    }

    public FbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public FbWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        setWebViewClient(new android.webkit.WebViewClient());
    }
}
