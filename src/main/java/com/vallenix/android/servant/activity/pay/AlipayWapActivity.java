/*
 * Runs the web (WAP) Alipay flow for one product, passed as JSON in the intent, and a quantity.
 * AlipayWapApi is called first, and its server redirect URL is loaded in a WebView whose client
 * watches each navigation for the callback path. When that path appears, the URL goes to
 * AlipayCallbackApi, and its redirect decides the outcome. A success path opens the pay-success
 * screen, a fail path shows a toast, and both finish the activity. Statistics record success and
 * each failure exit.
 */
package com.vallenix.android.servant.activity.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.ui.FbWebClient;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.pay.AlipayCallbackApi;
import com.vallenix.android.servant.api.pay.AlipayWapApi;
import com.vallenix.android.uni.data.pay.Product;
import com.vallenix.android.uni.util.ActivityUtils;

public class AlipayWapActivity extends BaseActivity {

    /**
     * These are matched with contains, so any URL that holds the substring anywhere counts as a
     * match.
     */
    private static final String PAY_SUCCESS = "pay/success";
    private static final String PAY_FAIL = "pay/fail";
    private static final String PAY_CALLBACK = "pay/callback-wap";

    private final WebViewClient webClient = new FbWebClient(this, null) {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 平台版本低于11时在此处拦截回调地址
            if (DeviceConfig.getInstance().getPlatformCode() < 11 && shouldOverrideUrlLoading(view, url)) {
                // When the override hook claims the callback URL, stopLoading aborts that
                // navigation, so the WebView does not go on to load the callback page.
                view.stopLoading();
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean intercept = false;
            // Only URLs containing the callback path are intercepted and sent to
            // AlipayCallbackApi; all others return false and load in the WebView.
            if (url.contains(PAY_CALLBACK)) {
                intercept = true;
                new AlipayCallbackApi(url) {
                    @Override
                    protected void onSuccess(Void data) {
                        //do nothing
                    }
                    @Override
                    protected void onFailed(ApiException e) {
                        L.e(this, e);
                        getStatistics().logPayFailed(e);
                        finish();
                    }
                    @Override
                    protected boolean onRedirect(String serverRedirect) {
                        // A redirect containing neither path changes nothing here, and the
                        // activity stays open.
                        if (serverRedirect.contains(PAY_SUCCESS)) {
                            ActivityUtils.toPaySuccess(AlipayWapActivity.this, product);
                            getStatistics().logPaySuccess();
                            finish();
                        } else if (serverRedirect.contains(PAY_FAIL)) {
                            UIUtils.toast(R.string.pay_failed);
                            finish();
                            getStatistics().logPayFailed("Alipay-WAP server redirect pay/fail");
                        }
                        return true;
                    }
                }.call(AlipayWapActivity.this);
            }
            return intercept;
        };
    };

    private Product product;
    private int quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String productJson = getIntent().getStringExtra("product");
        // Quantity defaults to 1 when the extra is missing.
        quantity = getIntent().getIntExtra("quantity", 1);
        try {
            // Product JSON that fails to parse ends the activity before initView, since every
            // later step reads product.
            product = JsonMapper.parseJsonObject(productJson, Product.class);
        } catch (JsonException e) {
            L.e(this, e);
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        new AlipayWapApi(product.getId(), quantity) {
            @Override
            protected void onSuccess(Void data) {
                // redirect handled by onRedirect
            }
            @Override
            protected void onFailed(ApiException e) {
                L.e(this, e);
                UIUtils.toast(R.string.can_not_pay);
                finish();
                getStatistics().logPayFailed(e);
            }
            @Override
            protected boolean onRedirect(String serverRedirect) {
                // The WebView gets its client and settings only once the order redirect arrives,
                // just before the redirect URL is loaded.
                webView().setWebViewClient(webClient);
                webView().getSettings().setJavaScriptEnabled(true);
                webView().setWebChromeClient(new WebChromeClient());
                webView().loadUrl(serverRedirect);
                return true;
            }
        }.call(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any page load still in progress after the base teardown.
        webView().stopLoading();
    }

    private WebView webView() {
        // Looks the view up on each call instead of keeping it in a field.
        return (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
