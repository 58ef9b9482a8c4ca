package com.vallenix.android.module.pay.webinterface;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import unnamed.Router;

/**
 * The page's "Pay" script interface: pay(route) opens the app's pay screen that the page names
 * (the app's own pay flow, which answers as the payment service does).
 */
public class PayWebInterface {

    private final Activity activity;

    public PayWebInterface(Activity activity, WebView webView) {
        this.activity = activity;
        webView.addJavascriptInterface(this, "Pay");
    }

    @JavascriptInterface
    public void pay(String route) {
        if (!TextUtils.isEmpty(route)) {
            activity.runOnUiThread(() -> Router.getInstance().route(activity, route));
        }
    }
}
