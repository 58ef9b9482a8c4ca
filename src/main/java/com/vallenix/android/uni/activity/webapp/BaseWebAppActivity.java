package com.vallenix.android.uni.activity.webapp;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.FbWebClient;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.webapp.WebAppApi;

/**
 * A screen that shows one web-app page: subclasses give its url and register the handlers of the
 * events the page sends (through a WebAppApi they add to the WebView in onCreate); the page loads
 * once they have.
 */
public abstract class BaseWebAppActivity extends BaseActivity {

    @ViewId(R.id.web_view)
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FbWebClient(this, null));
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        webView.loadUrl(getUrl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_app;
    }

    protected abstract String getUrl();

    protected abstract void registerMessageHandlers(WebAppApi api);
}
