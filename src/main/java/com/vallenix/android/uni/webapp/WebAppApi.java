package com.vallenix.android.uni.webapp;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vallenix.android.common.util.L;
import com.vallenix.android.dialog.ProgressDialogFragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's side of a web-app page: the page calls postMessage(event, json) on the JavaScript
 * object the screen adds, and the handler of that event gets the JSON on the main thread.
 */
public class WebAppApi {

    private final Activity activity;
    private final WebView webView;
    private final Map<String, WebMessageHandler> handlers = new ConcurrentHashMap<>();

    public WebAppApi(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void addEventHandler(String event, WebMessageHandler handler) {
        handlers.put(event, handler);
    }

    /** Called by the page: an event with its JSON; an event without a handler is only logged. */
    @JavascriptInterface
    public void postMessage(final String event, final String jsonData) {
        final WebMessageHandler handler = handlers.get(event);
        if (handler == null) {
            L.e(this, "no handler for web event " + event);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.onMessage(jsonData);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    /** "Loading" while a web-app request runs. */
    public static class LoadingDialog extends ProgressDialogFragment {
    }
}
