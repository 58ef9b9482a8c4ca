/*
 * Shows a lecture's agreement in a web view and returns whether the user ticked the agreement box.
 * The route supplies kePrefix and lectureId, and may also supply agreementUrl and editable.
 * Without a URL, the address is first requested through AgreementApi. A loading dialog opens
 * before loading and closes when the page finishes. The submit button ends the activity with the
 * box's state as its result.
 */
package com.vallenix.android.module.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.webview.FbWebView;

import unnamed.AgreementApi;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.servant.R;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import android.text.TextUtils;

@Route("/{kePrefix}/lecture/{lectureId}/smallclass/agreement")
public class PayAgreementActivity extends BaseActivity {

    @BindView
    ViewGroup editArea;
    @BindView
    FbWebView webView;
    @BindView
    CheckBox agreementBox;
    @BindView
    View submitView;

    @PathVariable
    private String kePrefix;
    @PathVariable
    private long lectureId;
    @RequestParam
    private String agreementUrl;
    @RequestParam
    private boolean editable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A lectureId of zero or below stops set-up before any view is touched or anything is
        // loaded.
        if (lectureId <= 0) {
            onInvalidParams();
            return;
        }
        initViews();
        loadAgreement();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_agreement_activity;
    }

    private void initViews() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads the user's choice from the boolean extra "agreement", returned
                // with RESULT_OK.
                Intent data = new Intent();
                data.putExtra("agreement", agreementBox.isChecked());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // The loading dialog shown in loadAgreement is closed only here, once the page finishes
        // loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialogManager.dismiss(LoadingDataDialog.class);
            }
        });
        // While the edit area is shown, a 95dp bottom margin is reserved under the web view.
        if (editable) {
            ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).bottomMargin =
                    DisplayUtils.dp2px(95);
        }
        editArea.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void loadAgreement() {
        dialogManager.show(LoadingDataDialog.class);
        // A URL passed in the route is loaded directly. Otherwise the address is requested for
        // this prefix and lecture, and loaded when it arrives.
        if (!TextUtils.isEmpty(agreementUrl)) {
            webView.loadUrl(agreementUrl);
        } else {
            new AgreementApi(kePrefix, lectureId) {

                @Override
                public void onSuccess(Object url) {
                    showAgreement((String) url);
                }

                protected void showAgreement(String url) {
                    webView.loadUrl(url);
                }

                @Override
                public void onFailed(ApiException e) {
                    ToastUtils.show(R.string.network_error);
                    finish();
                }
            }.call(getActivity());
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig();
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
    }
}
