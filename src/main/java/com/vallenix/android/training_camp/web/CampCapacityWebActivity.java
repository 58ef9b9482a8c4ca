/*
 * Shows the web page given by the url parameter in a full-screen window with a transparent status
 * bar, and lets the page open a share dialog through a JavaScript bridge named "Share". The page
 * calls share, ShareWebInterface parses the JSON and calls showShareDialog, which builds a
 * CampShareDialog. When a share completes, that dialog's callback calls requestShareReward, which
 * reports the share and may show a reward result. A progress dialog covers each page load from
 * start to finish.
 */
package com.vallenix.android.training_camp.web;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.dialog.HellDialogs;
import com.vallenix.android.webview.FbWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.function.Function;
import com.vallenix.android.training_camp.services.CampHellTikuApis;

import unnamed.FbWebViewClient;
import unnamed.ShareHandler;
import unnamed.WindowUtils;

@Route("/{tiCourse}/camp/capacity/{productId}")
public class CampCapacityWebActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;

    @PathVariable
    public int productId;

    /**
     * Passed straight to loadUrl in onCreate; it is not checked for null or empty here.
     */
    @RequestParam
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.camp_capacity_web_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.enableImmersive(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);

        FbWebView webView = findViewById(R.id.web_view);
        // Mixed content mode exists only from Lollipop on, hence the version guard; compatibility
        // mode lets an https page load some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        FbWebViewClient webViewClient = new FbWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        webViewClient.setPageListener(new FbWebViewClient.PageListener() {
            @Override
            public void onPageStarted(WebView webView, String url) {
                getActivity();
                // Shown each time a page starts and dismissed when it finishes, so navigation
                // inside the web view also shows it.
                dialogManager.showProgress(CampCapacityWebActivity.this, null);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                dialogManager.dismissProgress();
            }
        });
        // The lambda returns true only to fit the Function type; ShareWebInterface discards the
        // value.
        webView.addJavascriptInterface(new ShareWebInterface(this, type->{
            showShareDialog(type);
            return true;
        }), "Share");

        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    public final void showShareDialog(ShareWebInterface.ShareInfoContextType type) {
        type.setFrom(409);
        // Builds share content for whichever share type the user picks in the dialog, always from
        // the same page-supplied type.
        Function<Integer, ShareHandler.InfoProvider> shareContentPreparer = shareType -> ShareHelper.createInfoProvider(type, shareType);
        // The activity is passed twice: once to receive the reward report, once as the host
        // Activity for the base dialog.
        CampShareDialog shareDialog = new CampShareDialog(this, this, dialogManager, shareContentPreparer,
                new int[]{5, 0, 1, 2, 4}, type);
        shareDialog.show(false);
    }

    public final void requestShareReward(ShareWebInterface.ShareContext context) {
        // The context's prefix and product id replace the route values only when present. A null
        // context, an empty prefix or a productId of 0 or less falls back to tiCourse or
        // productId. For example, a context with an empty prefix and productId 12 reports
        // (tiCourse, 12).
        CampHellTikuApis.create().reportShare(context == null || TextUtils.isEmpty(context.getPrefix()) ? tiCourse : context.getPrefix(), (context != null) && (context.getProductId() > 0) ? context.getProductId() : productId)
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void rsp) {
                        // The reward result is shown only when showResult matches; other shares
                        // are reported without a dialog.
                        if (context != null && context.showResult()){
                            // 弹出领取结果浮层
                            HellDialogs.showRewardResult(CampCapacityWebActivity.this, dialogManager);
                        }
                    }
                });
    }
}
