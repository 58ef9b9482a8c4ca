/*
 * Shows one web page, given by the url request parameter, in a full-screen FbWebView. onCreate
 * finishes with a toast when the url is empty and otherwise configures and loads the view, and
 * lifecycle callbacks forward pause, resume and destroy to it. The page reloads whenever the
 * "increase_yard_water_drop" broadcast arrives, which AnswerCardActivity sends after a successful
 * result. Back walks the web history before closing the activity.
 */
package com.vallenix.android.module.jingpinban.yard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.webview.FbWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ActivityHelper;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CollectionUtils;
import unnamed.FbWebViewClient;
import unnamed.WindowUtils;

@Route("/jingpinban/yard/browser")
public class YardWebBrowseActivity extends BaseActivity {

    @BindView
    public FbWebView webView;

    /**
     * Checked in onCreate; when it is empty the activity closes without loading anything.
     */
    @RequestParam
    public String url;

    @Override
    public void setupStatusBar() {
        WindowUtils.setFullScreen(getWindow());
        WindowUtils.setLayoutNoLimit(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), android.R.color.transparent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jpb_yard_web_browse_activity;
    }

    public final void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents follows the app's debug flag; the call needs
            // KitKat or newer, hence the version check.
            WebView.setWebContentsDebuggingEnabled(FbAppConfig.getInstance().isDebug());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer, compatibility mode lets a secure page load some insecure
            // resources instead of blocking all of them.
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        FbWebViewClient viewClient = new FbWebViewClient(this);
        webView.setWebViewClient(viewClient);
        // Shows the loading dialog when a page starts and dismisses it when the page finishes.
        viewClient.setPageListener(new FbWebViewClient.PageListener() {

            @Override
            public void onPageStarted(WebView view, String url) {
                dialogManager.showProgress(getBaseActivity(), getString(R.string.loading));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dialogManager.dismissProgress();
            }
        });
        if (!TextUtils.isEmpty(url)) {
            ActivityHelper.prepareWebPage(this);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        BroadcastConfig registry = super.onCreateBroadcastConfig();
        // Subscribes to the action that AnswerCardActivity broadcasts after a card update, so
        // onBroadcast can reload the page.
        registry.addAction("increase_yard_water_drop", this);
        return registry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CollectionUtils.isEmpty(url)) {
            ToastUtils.showShort("Illegal url");
            finish();
            return;
        }
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy runs after super.onDestroy, and the null check skips it when no view was bound.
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

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("increase_yard_water_drop")) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first and closes the activity only once there
        // is nothing to go back to.
        if (!webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }
}
