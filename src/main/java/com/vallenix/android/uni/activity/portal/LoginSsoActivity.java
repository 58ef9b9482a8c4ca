/*
 * Runs a third-party OAuth login inside a WebView and turns the server's final redirect into an
 * app login. onCreate titles the screen by provider and loads the SSO page. webClient inspects
 * every page start and, on the completion URL, reads the account, whether it already has a
 * password, and the login and authorization flags. Accounts with a password are sent to the
 * regular login through GoToLoginDialog; otherwise the session cookie is passed to LoginApi, and
 * on success GoToSetPwdDialog leads to the set-password screen. Dialog buttons and cancels arrive
 * as broadcasts in onBroadcast.
 */
package com.vallenix.android.uni.activity.portal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.FbWebClient;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.portal.LoginApi;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.uni.util.ActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSsoActivity extends BaseActivity {

    /**
     * Path fragment of the final redirect; any URL containing it is parsed as a login result.
     */
    private static final String URL_COMPLETE = "/oauth/complete";
    /**
     * Captures an optionally negative integer, e.g. "userId=-42" yields "-42".
     */
    private static final Pattern USER_ID_PATTERN = Pattern.compile("userId=(\\-?[\\d]+)");
    private static final Pattern NAME_PATTERN = Pattern.compile("name=([^&]+)");
    /**
     * Values run up to the next '&': from "fenbiname=abc&haspassword=true" the account is "abc".
     */
    private static final Pattern ACCOUNT_PATTERN = Pattern.compile("fenbiname=([^&]+)");
    private static final Pattern HASPWD_PATTERN = Pattern.compile("haspassword=([^&]+)");
    /**
     * Path fragment of the redirect when the user aborts; it ends the screen with RESULT_CANCELED.
     */
    private static final String URL_CANCEL = "/oauth/cancel";

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.web_view)
    private WebView webView;
    private LoginSsoListActivity.OAUTH_TYPE type;

    /**
     * Set from the haspassword parameter via Boolean.valueOf, so only "true" in any case counts;
     * when the parameter is absent the previous value stays.
     */
    private boolean hasPassword;
    /**
     * The account name from the completion URL, handed to the login or set-password screen when a
     * dialog button is pressed.
     */
    private String account;

    private FbWebClient webClient = new FbWebClient(this, null) {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // parse verify callback
            try {
                // Decoding first lets the patterns match percent-encoded parameters; if decoding
                // fails, the error is logged and the raw URL is checked instead.
                url = URLDecoder.decode(url, "UTF-8");
            }
            catch (UnsupportedEncodingException e1) {
                L.e(this, e1);
            }
            catch (IllegalArgumentException e1) {
                L.e(this, e1);
            }
            if (url.contains(URL_COMPLETE)) {
                boolean success = false;
                // deviceCheck=false is tested before the login flags, so a URL carrying both it
                // and login=true counts as device-limited; a URL with neither login flag leaves
                // success false and is logged.
                boolean deviceLimited = false;
                Long userId = null;
                Matcher m = ACCOUNT_PATTERN.matcher(url);
                if (m.find()) {
                    account = m.group(1);
                }
                m = HASPWD_PATTERN.matcher(url);
                if (m.find()) {
                    hasPassword = Boolean.valueOf(m.group(1));
                }
                // An account that already has a password skips the cookie login and is only
                // offered the normal login.
                if (hasPassword) {
                    Statistics.getInstance().onEvent(LoginSsoActivity.this.getActivity(), "fb_login_third_success");
                    mContextDelegate.showDialog(GoToLoginDialog.class);
                }
                else {
                    // 检查是否登录成功
                    if (url.contains("deviceCheck=false")) {
                        // 设备受限
                        deviceLimited = true;
                    }
                    else if (url.contains("login=true")) {
                        success = true;
                    }
                    else if (url.contains("login=false")) {
                        success = false;
                    }
                    else {
                        L.e(this, "parse login failed, url=" + url);
                    }
                    // A missing authorized flag is logged and treated as not authorized, which
                    // ends in the oauth_failed toast.
                    boolean auth = false;
                    if (url.contains("authorized=true")) {
                        auth = true;
                    }
                    else if (url.contains("authorized=false")) {
                        auth = false;
                    }
                    else {
                        L.e(this, "parse authorized failed, url=" + url);
                    }
                    if (deviceLimited) {
                        UIUtils.toast(R.string.login_device_limited);
                    }
                    else {
                        if (success) {
                            try {
                                // The user id is only parsed and checked here; a missing or
                                // unparsable id is logged but does not stop the cookie login.
                                Matcher m1 = USER_ID_PATTERN.matcher(url);
                                if (m1.find()) {
                                    userId = Long.valueOf(m1.group(1));
                                }
                            }
                            catch (Throwable e) {
                                L.e(this, e);
                            }
                            if (userId == null) {
                                L.e(this, "parse userId failed, url=" + url);
                            }
                        }
                        CookieManager cookieManager = CookieManager.getInstance();
                        // The cookie stored for the server root is what doLogin sends to LoginApi;
                        // without it, or without authorization, the flow stops with a toast.
                        String strCookie = cookieManager.getCookie(FbConstHelper.getUrlConst().getServerRootUrl());
                        if (auth && strCookie != null) {
                            if (success) {
                                doLogin(strCookie);
                            }
                            else {
                                // Authorized but login=false shows LoginFailDialog, whose button
                                // or cancel closes the screen.
                                onLoginSsoFailed();
                            }
                        }
                        else {
                            UIUtils.toast(R.string.oauth_failed);
                        }
                    }
                }
            }
            else if (url.contains(URL_CANCEL)) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider type must come as a serializable extra; it picks both the title and the SSO
        // page URL.
        type = (LoginSsoListActivity.OAUTH_TYPE) getIntent().getSerializableExtra("type");
        switch (type) {
        case OAUTH_QQ:
            titleBar.setTitle(R.string.login_sso_qq_title);
            break;
        case OAUTH_RENREN:
            titleBar.setTitle(R.string.login_sso_renren_title);
            break;
        case OAUTH_WEIBO:
            titleBar.setTitle(R.string.login_sso_weibo_title);
            break;
        default:
            titleBar.setTitle(R.string.login_sso_title);
            break;
        }
        webView.setWebViewClient(webClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(ApeUrl.ssoLoginPageUrl(type.getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every WebView cookie is cleared whenever the screen pauses, so a later visit starts
        // without the previous session.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    private void doLogin(String strCookie) {
        new LoginApi(strCookie) {

            @Override
            protected void onSuccess(User user) {
                Statistics.getInstance().onEvent(getActivity(),"fb_login_third_success");
                // The user is stored by email, with the third argument true, before the
                // set-password prompt is shown.
                getUserLogic().saveLoginUser(user.getEmail(), user, true);
                mContextDelegate.showDialog(GoToSetPwdDialog.class);
            }

            @Override
            public void onFailed(ApiException e) {
                L.e(this, e);
                Statistics.getInstance().onEvent(getActivity(),"fb_login_third_fail");
                UIUtils.toast(R.string.oauth_failed);
                Statistics.getInstance().onApiFail(getBaseContext(), "third_login_fail", e);
            }
        }.call(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request code 3 comes back cancelled, the SSO page reloads so the user can start
        // over.
        if (requestCode == 3 && resultCode == RESULT_CANCELED) {
            webView.loadUrl(ApeUrl.ssoLoginPageUrl(type.getName()));
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_sso;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers for the dialog click and cancel actions so that onBroadcast receives them.
        return super.onCreateBroadcastConfig().addConfig(
                "DIALOG_BUTTON_CLICKED", this).addConfig(
                "DIALOG_CANCELED", this);
    }

    public static class LoginFailDialog extends DefaultAlertDialogFragment {

        @Override
        protected String getTitle() {
            return getString(R.string.login_sso_fail);
        }

        @Override
        protected String getMessage() {
            return getString(R.string.login_sso_fail_tip);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public static class GoToSetPwdDialog extends DefaultAlertDialogFragment {

        @Override
        protected String getTitle() {
            return getString(R.string.login_sso_succ);
        }

        @Override
        protected String getMessage() {
            return getString(R.string.login_sso_to_set_pwd_tip);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    public static class GoToLoginDialog extends DefaultAlertDialogFragment {

        @Override
        protected String getTitle() {
            return getString(R.string.login_sso_succ);
        }

        @Override
        protected String getMessage() {
            return getString(R.string.login_sso_to_login_tip);
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // Each dialog maps to one follow-up: LoginFailDialog just closes, GoToSetPwdDialog opens
        // the set-password screen and GoToLoginDialog the login screen, both with the parsed
        // account; cancelling any of them closes the screen.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            if (broadcast.match(this, LoginFailDialog.class)) {
                finish();
            }
            else if (broadcast.match(this, GoToSetPwdDialog.class)) {
                ActivityUtils.toLoginSetPwd(this, account);
                finish();
            }
            else if (broadcast.match(this, GoToLoginDialog.class)) {
                ActivityUtils.toLogin(this, account, true);
                finish();
            }
        }
        else if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, LoginFailDialog.class)) {
                finish();
            }
            else if (broadcast.match(this, GoToSetPwdDialog.class)) {
                finish();
            }
            else if (broadcast.match(this, GoToLoginDialog.class)) {
                finish();
            }
        }
    }

    private void onLoginSsoFailed() {
        mContextDelegate.showDialog(LoginFailDialog.class);
        Statistics.getInstance().onFail(getBaseContext(), "third_login_fail", "SsoFail");
    }
}
