/*
 * Shows a lecture's user agreement in a WebView and returns whether its checkbox was ticked to the
 * calling screen. The route fills kePrefix and lectureId. onCreate wires the submit button, shows
 * a loading dialog, then fetches the agreement URL through AgreementUrlApi. On success it loads
 * that URL into the WebView, and the page-finished callback dismisses the dialog. On failure it
 * shows a toast and closes the screen.
 */
package com.vallenix.android.uni.feature.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;

import unnamed.ActivityDelegate;
import unnamed.AgreementUrlApi;
import unnamed.ApiException;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;

@Route("/{kePrefix}/lecture/{lectureId}/smallclass/agreement")
public class PayAgreementActivity extends BaseActivity {

    @PathVariable
    private String kePrefix;
    @PathVariable
    private long lectureId;
    @RequestParam
    private boolean editable = true;
    @ViewId(com.live.puzzle.R.id.title_bar)
    BackAndFinishBar titleBar;
    @ViewId(R.id.pay_agreement_webview)
    WebView webView;
    @ViewId(R.id.pay_agreement_edit_area)
    ViewGroup editArea;
    @ViewId(R.id.pay_agreement_checkbox)
    CheckBox agreementBox;
    @ViewId(R.id.pay_agreement_submit)
    View submitView;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_agreement_activity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 0 is the long field's default, so an id that was never filled in also stops here, before
        // any view is wired or any request is made.
        if (lectureId <= 0) {
            handleInvalidParams();
            return;
        }

        titleBar.setTitle("用户协议");
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is always RESULT_OK, and the "agreement" extra carries the checkbox
                // state, so the caller must read the extra rather than rely on the result code to
                // learn whether the user agreed.
                Intent data = new Intent();
                data.putExtra("agreement", agreementBox.isChecked());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Closes the loading dialog opened before the request, and does so on every page
                // finish, including pages reached by navigating inside the WebView.
                contextDelegate.dismissDialog(LoadingDataDialog.class);
            }
        });

        // In editable mode the web view's bottom margin is set to 95dp, leaving room for the edit
        // area below it; read-only mode keeps the layout margin and hides the area.
        if (editable) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.webView.getLayoutParams();
            params.bottomMargin = DisplayUtils.dp2px(95);
        }
        this.editArea.setVisibility(editable ? View.VISIBLE : View.GONE);

        // The dialog stays up until onPageFinished fires; the failure path does not dismiss it and
        // relies on finish() instead.
        contextDelegate.showDialog(LoadingDataDialog.class, null);
        new AgreementUrlApi(kePrefix, lectureId){
            @Override
            protected void onSuccess(Object url) {
                // The API's untyped result is cast to String, so onSuccess expects the decoded
                // response to be the URL itself.
                webView.loadUrl((String) url);
            }

            @Override
            protected void onFailed(ApiException exception) {
                ToastUtils.show(com.easemob.helpdeskdemo.R.string.network_error);
                finish();
            }
        }.call(getActivity());
    }

    @Override
    public ActivityDelegate getActivityDelegate() {
        return super.getActivityDelegate();
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
    }
}
