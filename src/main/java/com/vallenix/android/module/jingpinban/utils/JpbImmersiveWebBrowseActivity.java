/*
 * Shows a web page in an immersive, transparent-status-bar screen reached by route, taking the
 * page address and a dark-mode flag as request parameters. onCreate checks the address and closes
 * with a toast when it is empty. Otherwise it sets up the back icon and calls initWebView, which
 * configures the web view, shows a progress dialog during page loads and loads a converted form of
 * the address. The lifecycle methods pass pause, resume and destroy on to the web view, and back
 * first walks the page history.
 */
package com.vallenix.android.module.jingpinban.utils;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.webview.FbWebView;

import unnamed.CollectionUtils;
import unnamed.FbWebViewClient;
import unnamed.UrlConverter;
import unnamed.ActivityHelper;
import unnamed.WindowUtils;

@Route("/jingpinban/browser")
public class JpbImmersiveWebBrowseActivity extends BaseActivity {
    @BindView
    public FbWebView webView;
    @BindView
    public ImageView backIcon;
    @RequestParam
    public String url;

    /**
     * Defaults to false; selects both the status bar style and the back icon drawable.
     */
    @RequestParam
    public boolean darkMode = false;


    /**
     * Transparent immersive status bar; the status bar style follows darkMode.
     **/
    @Override
    public void initWindowStyle() {
        WindowUtils.enableImmersive(getWindow());
        if (darkMode) {
            WindowUtils.applyDarkMode(getWindow());
        } else {
            WindowUtils.applyLightMode(getWindow());
        }
        WindowUtils.setStatusBarColor(getWindow(), android.R.color.transparent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jpb_web_browse_activity;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's own history first, and closes the screen only when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an empty address the screen closes right away, and initWebView is never run, so
        // nothing loads.
        if (CollectionUtils.isEmpty(url)) {
            ToastUtils.showShort("Illegal url");
            finish();
        } else {
            // The white back icon is used in dark mode and the regular title-bar icon otherwise.
            backIcon.setImageResource(darkMode ? R.drawable.video_back_white: R.drawable.title_bar_back);
            // The back icon closes the screen directly without walking the web history, unlike the
            // system back key.
            backIcon.setOnClickListener(v -> {
                finish();
            });
            initWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks skip the web view calls when the view field was never set.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    public final void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content follows the app's debug flag and is set only on
            // KitKat and later.
            WebView.setWebContentsDebuggingEnabled(FbAppConfig.getInstance().isDebug());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, compatibility mode lets the page load some insecure
            // subresources on a secure page instead of blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        FbWebViewClient loadingWebViewClient = new FbWebViewClient(this);
        webView.setWebViewClient(loadingWebViewClient);
        // The progress dialog is shown when a page starts and dismissed when it finishes, both
        // through the activity's dialog manager.
        loadingWebViewClient.setPageListener(new FbWebViewClient.PageListener() {
            @Override
            public void onPageStarted(WebView wv, String url) {
                dialogManager.showProgress(getBaseActivity(), getString(R.string.loading));
            }

            @Override
            public void onPageFinished(WebView wv, String url) {
                dialogManager.dismissProgress();
            }
        });
        // The address is checked again because initWebView is public and can run outside
        // onCreate's check; with an empty address nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            ActivityHelper.prepareWebPage(this);
            // The address is passed through the converter's function before loading, so the loaded
            // URL can differ from the url parameter.
            String newUrl = UrlConverter.getInstance().getUrlFunction().apply(url);
            webView.loadUrl(newUrl);
        }
    }
}
