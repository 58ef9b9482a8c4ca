/*
 * Runs single sign-on in a WebView. It loads the login page for the OAUTH_TYPE extra and checks
 * every page start for a completion or cancel URL. On completion it reads the login, authorized
 * and deviceCheck flags from the decoded URL. When authorized with a cookie for the server root, a
 * login=true result sends that cookie string to LoginApi, while login=false shows a dialog leading
 * back to LoginActivity. A cancel URL finishes with RESULT_CANCELED, and cookies are removed on
 * every pause.
 */
package com.vallenix.android.servant.activity.portal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.FbWebClient;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.activity.portal.LoginActivity.OAUTH_TYPE;
import com.vallenix.android.servant.api.portal.LoginApi;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.util.ActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSsoActivity extends BaseActivity {

    private static final String URL_CANCEL = "/oauth/cancel";
    private static final String URL_COMPLETE = "/oauth/complete";
    /**
     * Captures an optional minus and digits; for "userId=-12&name=Ann" group 1 is "-12".
     * NAME_PATTERN takes everything up to the next '&'.
     */
    private static final Pattern USER_ID_PATTERN = Pattern.compile("userId=(\\-?[\\d]+)");
    private static final Pattern NAME_PATTERN = Pattern.compile("name=([^&]+)");

    @ViewId(R.id.web_view)
    private WebView webView;

    private OAUTH_TYPE type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "type" extra is required: its name is used at once to build the page URL.
        type = (OAUTH_TYPE) getIntent().getSerializableExtra("type");
        webView.setWebViewClient(webClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(ApeUrl.ssoLoginPageUrl(type.getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and destroyed when the activity goes away.
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 清除 Cookies
        CookieManager.getInstance().removeAllCookie();
        // sync writes the emptied cookie store out at once.
        CookieSyncManager.getInstance().sync();
    }

    private FbWebClient webClient = new FbWebClient(this, null) {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // Decoding lets flags carried inside encoded parameters be matched as plain text.
                // On failure the raw URL is kept and only logged.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                L.e(this, e1);
            }
            if (url.contains(URL_COMPLETE)) {
                boolean login = false;
                boolean authorized = false;
                boolean deviceLimited = false;

                Long userId = null;
                String name = null;

                // deviceCheck=false takes precedence and leaves login false. A URL with none of
                // these flags only logs, and login also stays false.
                if (url.contains("deviceCheck=false")) {
                    deviceLimited = true;
                } else if (url.contains("login=true")) {
                    login = true;
                } else if (url.contains("login=false")) {
                    login = false;
                } else {
                    L.e(this, "parse login failed, url=" + url);
                }
                if (url.contains("authorized=true")) {
                    authorized = true;
                } else if (url.contains("authorized=false")) {
                    authorized = false;
                } else {
                    L.e(this, "parse authorized failed, url=" + url);
                }

                if (deviceLimited) {
                    UIUtils.toast(R.string.login_device_limited);
                } else {
                    Matcher nameMatcher = NAME_PATTERN.matcher(url);
                    if (nameMatcher.find()) {
                        name = nameMatcher.group(1);
                    }
                    if (login) {
                        try {
                            // Long.valueOf throws for digits beyond the long range; the catch logs
                            // it. A null userId only logs as well, since doLogin uses the cookie
                            // alone.
                            Matcher matcher = USER_ID_PATTERN.matcher(url);
                            if (matcher.find()) {
                                userId = Long.valueOf(matcher.group(1));
                            }
                        } catch (Throwable e) {
                            L.e(this, e);
                        }
                        if (userId == null) {
                            L.e(this, "parse userId failed, url=" + url);
                        }
                    }
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Cookie for the server root left by the SSO pages; null when none is set.
                    String strCookie = cookieManager.getCookie(FbConstHelper.getUrlConst().getServerRootUrl());

                    // For example, "authorized=true&login=false" with a cookie opens the failure
                    // dialog. "authorized=false", or no cookie, only shows the oauth_failed toast.
                    if (authorized && strCookie != null) {
                        if (login) {
                            doLogin(strCookie);
                        } else {
                            onLoginSsoFailed();
                        }
                    } else {
                        UIUtils.toast(R.string.oauth_failed);
                    }
                }

            } else if (url.contains(URL_CANCEL)) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    };

    private void doLogin(final String strCookie) {
        // Logs in with the cookie string alone. The user is saved under its email with the flag
        // set to true, where LoginActivity passes false.
        new LoginApi(strCookie) {
            @Override
            protected void onSuccess(User user) {
                getUserLogic().saveLoginUser(user.getEmail(), user, true);
                ActivityUtils.toHomeWithFinishAll(mContextDelegate, LoginSsoActivity.this);
            }

            @Override
            public void onFailed(ApiException exception) {
                L.e(this, exception);
                UIUtils.toast(R.string.oauth_failed);
            }
        }.call(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result for request code 3 reloads the SSO page. Everything else goes to the
        // base class.
        if (requestCode == 3 && resultCode == RESULT_CANCELED) {
            webView.loadUrl(ApeUrl.ssoLoginPageUrl(type.getName()));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Translucent dialog whose confirm button dismisses it and opens the login screen. Being
     * cancelable, back closes it without leaving this activity.
     */
    private void onLoginSsoFailed() {
        final Dialog dialog = new Dialog(getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_login_sso_failed, null);

        TextView btn_confirm = (TextView) contentView.findViewById(R.id.dialog_btn_cofirm);
        btn_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityUtils.toLogin(getActivity());
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.show();
    }

}
