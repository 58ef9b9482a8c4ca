/*
 * Sets up a WebView for the member center pages: each constructor applies fixed settings and
 * installs one WebViewClient and one WebChromeClient. Link clicks go first to an optional URL
 * callback, then to the app Router, and otherwise load in place. Page start shows an optional
 * progress view, which is hidden on page finish or at 70% progress. Fullscreen video goes to an
 * optional helper, and scroll changes go to one listener. All four collaborators are set through
 * setters after construction and are read only inside the callbacks, so they may be attached at
 * any point before the events that need them.
 */
package com.vallenix.android.module.vip.membercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.function.Function;
import unnamed.Router;
import unnamed.WebViewVideoFullScreenUtil;

public class MemberCenterWebView extends WebView {

    private OnScrollChangeListener scrollChangeListener;
    private WebViewVideoFullScreenUtil webViewVideoFullScreenUtil;
    /**
     * Shared by both clients: shown on page start, hidden on finish or at progress 70 or more.
     * While null, no indicator is driven.
     */
    private View progressView;
    /**
     * Asked before the Router on every link click. A true result consumes the URL; null or false
     * falls through.
     */
    private Function<String, Boolean> openUrlCallback;

    public MemberCenterWebView(Context context) {
        super(context);
        // Every constructor ends in initWebView, so views created in code or inflated from layout
        // get the same settings and clients.
        initWebView();
    }

    public MemberCenterWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initWebView();
    }

    public MemberCenterWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initWebView();
    }

    public void setWebViewVideoFullScreenUtil(WebViewVideoFullScreenUtil webViewVideoFullScreenUtil) {
        this.webViewVideoFullScreenUtil = webViewVideoFullScreenUtil;
    }

    public void setProgressView(View progressView) {
        this.progressView = progressView;
    }

    public void setOpenUrlCallback(Function<String, Boolean> callback) {
        this.openUrlCallback = callback;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called after the superclass has handled the change, with the same new
        // and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns forwarding off.
     */
    public void setOnScrollChangeListenerCompat(OnScrollChangeListener scrollChangeListenerCompat) {
        scrollChangeListener = scrollChangeListenerCompat;
    }

    /**
     * Runs from the constructors, so a client set on this view before construction finishes is
     * replaced here.
     */
    private void initWebView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Mixed-content modes exist only from Lollipop on; older releases keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The check is strictly greater than Jelly Bean, so this applies from API 17 on, letting
        // page media start without a tap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The callback wins when it returns true. Only a null callback or a false result
                // gives the Router a turn.
                if (openUrlCallback != null && openUrlCallback.apply(url)) {
                    return true;
                }

                if (Router.getInstance().route(getContext(), url)) {
                    return true;
                }

                // Returning false lets the WebView load the URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressView != null) {
                    progressView.setVisibility(VISIBLE);
                    // Raised above its siblings so the indicator is not hidden behind the web
                    // content.
                    progressView.bringToFront();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressView != null) {
                    progressView.setVisibility(GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so the page is not shown and no prompt
                // is offered.
                handler.cancel();
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The helper receives the video view and its callback. Either way, the base
                // implementation still runs afterwards.
                if (webViewVideoFullScreenUtil != null) {
                    webViewVideoFullScreenUtil.showFullScreen(view, callback);
                }
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (webViewVideoFullScreenUtil != null) {
                    webViewVideoFullScreenUtil.hideFullScreen();
                }
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the indicator before onPageFinished once loading reaches 70%. Below that,
                // its visibility is left as is.
                if (newProgress >= 70 && progressView != null) {
                    progressView.setVisibility(GONE);
                }
            }
        });
    }
}
