package com.vallenix.android.uni.activity.addon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.R;
import com.vallenix.android.webview.FbWebView;

import unnamed.FbWebViewClient;

/**
 * The in-app browser ("/browser", or by intent with the extras "url", "title" and "close_bar"):
 * shows the title (else the page's own) in the bar and loads the url; back goes back in the page's
 * history first. Subclasses hook the load ({@link #beforeLoadUrl()}, {@link #afterLoadUrl()}) and
 * the links the page follows ({@link #shouldOverrideUrl}).
 */
@Route("/browser")
public class WebBrowseActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;
    @BindView(R.id.web_view)
    protected FbWebView webView;

    @RequestParam
    protected String url;
    @RequestParam
    protected String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FbWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                return shouldOverrideUrl(view, link);
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
                    titleBar.setTitle(view.getTitle());
                }
            }
        });
        beforeLoadUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        afterLoadUrl();
    }

    protected void beforeLoadUrl() {
    }

    protected void afterLoadUrl() {
    }

    /** Whether this screen handles the link itself; the page follows the others. */
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
