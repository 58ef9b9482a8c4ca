/*
 * Keeps a static list of JsMethodBase subclasses in which each class appears at most once. It also
 * supplies the base class whose constructor stores the WebView and the Activity found for it, then
 * exposes the new instance to that WebView's JavaScript under the name returned by getJsClassName.
 */
package com.vallenix.android.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WebViewUtils;

public class JsMethodManager {
    public static List<Class<? extends JsMethodBase>> jsMethodClassList = new ArrayList<>();

    public static void registerJsMethod(Class<? extends JsMethodBase> jsMethodClass) {
        // The contains check makes registering an already listed class a no-op.
        if (!jsMethodClassList.contains(jsMethodClass)) {
            jsMethodClassList.add(jsMethodClass);
        }
    }

    public static void unregisterJsMethod(Class<? extends JsMethodBase> jsMethodClass) {
        // Removing a class that is not in the list leaves the list unchanged.
        jsMethodClassList.remove(jsMethodClass);
    }

    /**
     * js和android原生交互揭口
     */
    public abstract static class JsMethodBase {


        /**
         * js 那么 提供的名字为js的变量名
         */
        public abstract String getJsClassName();

        public WebView webView;

        public Activity activity;

        @SuppressLint("JavascriptInterface")
        public JsMethodBase(WebView webView) {
            this.webView = webView;
            activity = WebViewUtils.getActivity(webView);

            // getJsClassName runs from this base constructor, before any subclass field
            // initializers, so an override must not depend on subclass fields.
            webView.addJavascriptInterface(this, getJsClassName());
        }
    }
}
