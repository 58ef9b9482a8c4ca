/*
 * Shows a web page in its own screen, and when the screen closes it slides away upward. The
 * request parameters url and isFloatBar are read in onCreate. When isFloatBar is true, the window
 * goes full screen with a transparent status bar before the page loads. A Browser wraps the web
 * view and a video full-screen helper, then loads url with the same flag. Back presses go to the
 * browser first, and activity results reach the browser before the base class sees them.
 */
package com.vallenix.android.module.home.tiku.secondfloor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.uni.activity.addon.Browser;
import com.vallenix.android.webview.FbWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.WebViewVideoFullScreenUtil;
import unnamed.WindowUtils;

public class SecondFloorWebActivity extends BaseActivity {

    @RequestParam
    private String url;
    /**
     * Defaults to true, so a request without this parameter gets the full-screen window and passes
     * true to load.
     */
    @RequestParam
    private boolean isFloatBar = true;
    private Browser browser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only in float-bar mode is the window changed; otherwise the window set up by the base
        // class is left as it is.
        if (isFloatBar) {
            WindowUtils.transparentStatusBar(getWindow());
            WindowUtils.fullScreen(getWindow());
            WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        }
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        // The helper is given this layout's content view and its full-screen container, alongside
        // the web view the browser drives.
        browser = new Browser(this, this.<FbWebView>findViewById(com.vallenix.android.uni.R.id.web_view),
                new WebViewVideoFullScreenUtil(this, findViewById(com.vallenix.android.module.home.R.id.content),
                        findViewById(com.vallenix.android.uni.R.id.full_screen_view)));
        browser.load(url, isFloatBar);
    }

    @Override
    public int getLayoutId() {
        return com.vallenix.android.uni.R.layout.second_floor_browser_activity;
    }

    /**
     * finish is overridden below, so closing this way also plays the slide-up exit animation.
     */
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // A true result means the browser handled the press itself, so the activity stays open.
        // The null check covers a press before onCreate has built the browser.
        if (browser != null && browser.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The browser sees the result before the base class.
        browser.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after super.finish so the leaving transition is replaced: the screen
        // underneath holds still while this one slides up.
        overridePendingTransition(com.vallenix.android.module.home.R.anim.hold,
                com.vallenix.android.uni.R.anim.second_floor_out_slide_up);
    }
}
