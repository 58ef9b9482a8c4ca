/*
 * Runs a mobile-web payment for one product in a WebView. The product arrives as JSON in the
 * intent's product extra, and AlipayWapApi is then called for it; its redirect location is loaded
 * in the WebView through webClient. When the page navigates to a URL containing the callback path,
 * that URL is passed to AlipayCallbackApi. That call's redirect to a success or fail path either
 * opens the pay-success screen or shows a toast, and then logs the outcome and finishes. API
 * failures are logged and also end the activity.
 */
package com.vallenix.android.servant.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.ui.FbWebClient;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.AlipayCallbackApi;
import com.vallenix.android.servant.api.AlipayWapApi;
import com.vallenix.android.servant.data.Product;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.ServantFlurryUtils;

public class AlipayWapActivity extends BaseActivity {
    // 支付完成后重定向的地址
    private static final String PAY_CALLBACK = "pay/callback-wap";
    /**
     * These paths are matched as substrings of the location the callback API redirects to, not of
     * WebView URLs.
     */
    private static final String PAY_FAIL = "pay/fail";
    private static final String PAY_SUCCESS = "pay/success";

    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_wap);

        // initIntentData
        String productJson = getIntent().getStringExtra("product");
        try {
            // A parse failure finishes the activity and returns before initView, so no payment
            // request is made for unreadable product data.
            product = JsonMapper.parseJsonObject(productJson, Product.class);
        } catch (JsonException e) {
            L.e(this, e);
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        new AlipayWapApi(product.getId()) {
            @Override
            protected void onSuccess(Void result) {
            }

            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, exception);
                UIUtils.toast(R.string.can_not_pay);
                AlipayWapActivity.this.finish();
                ServantFlurryUtils.logPayFailed(exception);
            }

            @Override
            protected boolean onRedirect(String location) {
                // The client and JavaScript are set before loadUrl, so the very first page load is
                // already watched for the callback URL.
                webView().setWebViewClient(webClient);
                webView().getSettings().setJavaScriptEnabled(true);
                webView().setWebChromeClient(new WebChromeClient());
                webView().loadUrl(location);
                return true;
            }
        }.call(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView().stopLoading();
    }

    private WebView webView() {
        return (WebView) findViewById(R.id.web_view);
    }

    private final WebViewClient webClient = new FbWebClient(this, null) {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // When the platform code is below 11, the callback check also runs here at page start
            // and a handled URL has its load stopped; otherwise the base client handles the start.
            if (FbApplication.getInstance().getPlatformCode() < 11
                    && shouldOverrideUrlLoading(view, url)) {
                view.stopLoading();
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = false;
            // 处理callback
            if (url.contains(PAY_CALLBACK)) {
                new AlipayCallbackApi(url) {
                    @Override
                    protected void onSuccess(Void result) {

                    }

                    @Override
                    protected void onFailed(ApiException exception) {
                        L.e(this, exception);

                        ServantFlurryUtils.logPayFailed(exception);
                        AlipayWapActivity.this.finish();
                    }

                    @Override
                    protected boolean onRedirect(String location) {
                        if (location.contains(PAY_SUCCESS)) {
                            ActivityUtils.toPaySuccess(AlipayWapActivity.this, product);
                            ServantFlurryUtils.logPaySuccess();
                            AlipayWapActivity.this.finish();
                        } else if (location.contains(PAY_FAIL)) {
                            UIUtils.toast(R.string.pay_failed);
                            AlipayWapActivity.this.finish();
                            ServantFlurryUtils.logPayFailed("Alipay-WAP server redirect pay/fail");
                        }
                        return true;
                    }
                }.call(AlipayWapActivity.this);
                handled = true;
            }
            return handled;
        }
    };
}
