/*
 * Drives an FbWebView for one activity. The constructor registers the object as a lifecycle
 * observer, so resume, pause and destroy reach the web view, and installs the chrome client, the
 * web client with its URL handler and page listener, and a download listener. load rewrites the
 * URL for certain hosts, shows a progress dialog until the page finishes, and adds the pay, share
 * and buy bridges only for the app's own pages. The activity has to pass its onActivityResult
 * calls here, since the file chooser (request 100) and scan results (request 101) come back that
 * way.
 */
package com.vallenix.android.uni.activity.addon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.pay.webinterface.PayWebInterface;
import com.vallenix.android.module.share.webinterface.ShareWebInterface;
import com.vallenix.android.uni.R;
import com.vallenix.android.webview.FbWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ApiHost;
import unnamed.BuyInterviewCorrectInterface;
import unnamed.ChromeConfig;
import unnamed.CollectionUtils;
import unnamed.DownloadUtils;
import unnamed.ExternalSchemeHandler;
import unnamed.FbWebChromeClient;
import unnamed.FbWebViewClient;
import unnamed.HostWhitelist;
import unnamed.RouteInterceptor;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.WebViewHelper;

public class Browser implements LifecycleObserver {
    private final FbActivity activity;
    private final FbWebView webView;
    private final ChromeConfig chromeConfig;

    protected String url;
    private boolean shareEnabled;

    private ValueCallback<Uri> fileCallback;
    /**
     * Held between onShowFileChooser and the activity result; cleared once answered so each
     * callback gets a single value.
     */
    private ValueCallback<Uri[]> filePathCallback;

    class ChromeClient extends FbWebChromeClient {

        private ChromeClient() {}

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Browser.this.filePathCallback = filePathCallback;
            openFileChooser();
            return true;
        }

        private void openFileChooser() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // Request code 100 is the one onActivityResult routes back to the chooser result.
            activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 100);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定", null);

            // 屏蔽所有按键
            builder.setOnKeyListener((dialog, keyCode, event) -> ignoreKeyAlert(dialog, keyCode, event));

            // 禁止响应按back键的事件
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            // The script is confirmed just after the dialog shows, so it goes on without waiting
            // for the OK button, which only closes the dialog.
            dialog.show();
            // 将结果返回js
            result.confirm();
            return true;
        }


        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // OK confirms and the neutral button cancels; both also report the click for tracking.
            builder.setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定", (dialog, which) -> confirmAlertDialog(result, dialog, which))
                    .setNeutralButton("取消", (dialog, which) -> cancelAlertDialog(result, dialog, which));

            // 取消时通知js，并屏蔽所有按键
            builder.setOnCancelListener(dialog -> cancelDialog(result, dialog));
            builder.setOnKeyListener((dialog, keyCode, event) -> ignoreKeyConfirm(dialog, keyCode, event));
            builder.create().show();
            return true;
        }

        private static void confirmAlertDialog(JsResult result, DialogInterface dialog, int which) {
            result.confirm();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }

        private static void cancelAlertDialog(JsResult result, DialogInterface dialog, int which) {
            result.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }

        private static void cancelDialog(JsResult result, DialogInterface dialog) {
            result.cancel();
        }


        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("对话框")
                    .setMessage(message);

            // The single-line field starts with the page's default value, and OK hands its current
            // text back to the script.
            final EditText input = new EditText(view.getContext());
            input.setSingleLine();
            input.setText(defaultValue);
            builder.setView(input)
                    .setPositiveButton("确定", (dialog, which) -> confirmPromptDialog(result, input, dialog, which))
                    .setNeutralButton("取消", (dialog, which) -> cancelPromptDialog(result, dialog, which));
            builder.setOnKeyListener((dialog, keyCode, event) -> ignoreKeyPrompt(dialog, keyCode, event));
            builder.create().show();
            return true;
        }

        private static void confirmPromptDialog(JsPromptResult result, EditText input, DialogInterface dialog, int which) {
            result.confirm(input.getText().toString());
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }

        private static void cancelPromptDialog(JsPromptResult result, DialogInterface dialog, int which) {
            result.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }

        /**
         * Consuming every key, back included, leaves the buttons as the only way to close the
         * dialog.
         */
        private static boolean ignoreKeyAlert(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
        }

        private static boolean ignoreKeyConfirm(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
        }

        private static boolean ignoreKeyPrompt(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
        }
    }

    public Browser(FbActivity activity, FbWebView webView, ChromeConfig chromeConfig) {
        this.activity = activity;
        this.webView = webView;
        this.chromeConfig = chromeConfig;
        // Registering here means the caller never forwards resume, pause or destroy itself.
        activity.getLifecycle().addObserver(this);

        initWebView();
    }

    public FbWebView getWebView() {
        return webView;
    }

    public void load(String url, boolean shareEnabled) {
        // Stored first because the share bridge created below reads shareEnabled, and
        // appendAppParams rewrites this.url before it is loaded.
        this.shareEnabled = shareEnabled;
        this.url = url;

        if (!TextUtils.isEmpty(url)) {
            WebViewHelper.prepare(activity);

            appendAppParams();
            activity.getDialogManager().showProgress(activity, activity.getString(R.string.loading));
            FbWebView rcWebView = webView;
            rcWebView.loadUrl(this.url);
            SensorsDataAutoTrackHelper.loadUrl2(rcWebView, this.url);
            onLoadStart();
        }
        // The pay, share and buy bridges are for the app's own pages only (see handleUrlOverride).
        if (isAppUrl(this.url)) {
            addShareInterface(webView);
            addBuyInterface(webView);
            new PayWebInterface(activity, webView);
        }
    }

    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FbWebView.setWebContentsDebuggingEnabled(FbAppConfig.getInstance().isDebug());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content, such as images.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        ChromeClient chromeClient = new ChromeClient();
        chromeClient.setConfig(chromeConfig);
        webView.setWebChromeClient(chromeClient);

        FbWebViewClient fbWebViewClient = new FbWebViewClient(activity);
        webView.setWebViewClient(fbWebViewClient);
        // The handler's result decides navigation: true means the URL was handled here, false lets
        // the WebView load it.
        fbWebViewClient.setUrlHandler(this::handleUrlOverride);
        fbWebViewClient.setPageListener(new FbWebViewClient.PageListener() {
            @Override
            public void onPageStarted(WebView webView, String s) {
                activity.getDialogManager().showProgress(activity, activity.getString(R.string.loading));
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                activity.getDialogManager().dismissProgress();
            }
        });

        webView.setDownloadListener(this::onDownloadStart);
    }

    private Boolean handleUrlOverride(String url) {
        Router router = Router.getInstance();
        RouteInterceptor interceptor = router.getInterceptor();
        router.setInterceptor(null);
        // The router's interceptor is taken off for this one route call and put back on both paths
        // afterwards.
        if (router.route(activity, url)) {
            router.setInterceptor(interceptor);
            return true;
        }
        router.setInterceptor(interceptor);

        // A page with the bridges keeps to the app's own hosts: other web links open outside it.
        if (url.startsWith("http") && (isAppUrl(url) || !isAppUrl(this.url))) {
            return false;
        }
        if (ExternalSchemeHandler.getInstance().handle(activity, url)) {
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // When starting the intent throws, for instance when no app can open it, the WebView
            // is left to try the URL.
            return false;
        }
    }

    /** Whether the url is on one of the app's own hosts, or on the server that the host setting names. */
    private static boolean isAppUrl(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host != null && (HostWhitelist.isAppHost(host) || host.equals(Uri.parse(ApiHost.getBaseUrl()).getHost()));
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only the URL is used; the other arguments are ignored.
        DownloadUtils.download((Context) activity, url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 取消选择时也要回调，否则页面无法再次选择文件
        if (requestCode == 100 && filePathCallback != null && (data == null || resultCode != Activity.RESULT_OK)) {
            // handleFileChooserResult then hands the page null.
            handleFileChooserResult(requestCode, resultCode, data);
            return;
        }
        // Past this point only successful results that carry data are handled.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:

                if (fileCallback != null || filePathCallback != null) {
                    Uri result = data.getData();

                    if (filePathCallback != null) {
                        handleFileChooserResult(requestCode, resultCode, data);
                    } else if (fileCallback != null) {
                        fileCallback.onReceiveValue(result);
                        fileCallback = null;
                    }
                }

                break;
            case 101:
                String qrResult = data.getStringExtra("scan.result");
                if (!StringUtils.isEmpty(qrResult)) {
                    // The scan text goes into a single-quoted JS string, so it is escaped first;
                    // the call runs only if the page defined hybridQrListener.
                    String js = String.format("javascript:if (window['hybridQrListener']) hybridQrListener.onScanResult('%s');",
                            escapeJsString(qrResult));
                    FbWebView rcWebView = webView;
                    rcWebView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(rcWebView, js);
                }
                break;
        }
    }

    /**
     * Keeps ASCII letters and digits and writes every other char as a backslash, a u and four hex
     * digits: a single quote, 27 in hex, becomes backslash u0027, so no character can end the
     * literal. A char holds at most four hex digits, so the zero padding always gives exactly
     * four.
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent returnedIntent) {
        if (requestCode != 100 || filePathCallback == null) {
            return;
        }
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK && returnedIntent != null) {
            String dataString = returnedIntent.getDataString();
            ClipData clipData = returnedIntent.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // Several picked items arrive in the clip data; when a data string is present as well
            // it replaces them with its one URI, so a result with both a three-item clip and a
            // data string yields one URI.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // Null goes back on cancel or failure; the callback is then dropped, since each one takes
        // a single answer.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    private void appendAppParams() {
        if (CollectionUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (CollectionUtils.isEmpty(host)) {
            return;
        }

        // Only hosts containing one of these two names get the app name and three fixed numbers
        // added; the query decides the joiner: a URL with no query gets a question mark, one with
        // a query gets an ampersand.
        if (host.contains("appvendor.example") || host.contains("appvendor-cn.example")) {
            String param = String.format("app=%s&av=%s&kav=%s&hav=%s", FbAppConfig.getInstance().getAppName(),
                    67, 25, 4);
            if (CollectionUtils.isEmpty(uri.getQuery())) {
                url = url + "?" + param;
            } else {
                url = url + "&" + param;
            }
        } else {
            return;
        }
    }

    /**
     * True when the WebView had a page to go back to, so the caller should not handle back itself.
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (webView != null) {
            // Runs when the activity is destroyed, so the WebView is freed along with it.
            webView.destroy();
        }
    }

    /**
     * Exposed to page scripts as the object named Share, with the shareEnabled value from the
     * latest load.
     */
    private void addShareInterface(WebView webView) {
        final String name = "Share";
        ShareWebInterface shareInterface = new ShareWebInterface(activity, shareEnabled);
        webView.addJavascriptInterface(shareInterface, name);
    }

    /**
     * Exposed as BuyInterviewCorrect; like Share, added on each load of an app page.
     */
    private void addBuyInterface(WebView webView) {
        final String name = "BuyInterviewCorrect";
        BuyInterviewCorrectInterface buyInterface = new BuyInterviewCorrectInterface(activity);
        webView.addJavascriptInterface(buyInterface, name);
    }

    private void onLoadStart() {

    }
}
