/*
 * Runs single sign-on inside a WebView and reacts to the pages the flow redirects to. onCreate
 * reads the service key from the intent and loads the sign-on page for it. The web client watches
 * each page start, URL-decodes the address and, on the completion path, reads flags and values out
 * of the URL text. When authorization succeeds and a cookie is present, a known user is logged in
 * through LoginApi with that cookie and a new one is sent to RegisterSsoActivity. A cancelled
 * registration reloads the sign-on page, and the cancel path finishes with RESULT_CANCELED.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.FbWebClient;
import com.vallenix.android.common.util.L;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.LoginApi;
import com.vallenix.android.servant.constant.UrlConst;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.util.ActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSsoActivity extends BaseActivity {
    private static final String URL_COMPLETE = "/oauth/complete";
    private static final String URL_CANCEL = "/oauth/cancel";

    private String service;
    private FbWebClient webClient = new FbWebClient(this, null) {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // If decoding fails, the raw url is kept and still checked below.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                L.e(this, e);
            }

            // Every check uses contains on the whole decoded url, so a marker matches wherever it
            // appears in the path or query.
            if (url.contains(URL_COMPLETE)) {
                boolean isLogin = false;
                boolean isDeviceLimited = false;
                boolean isAuthorized = false;
                Long userId = null;
                String name = null;

                // The device check wins: with deviceCheck=false present the login markers are not
                // read, and only the device-limited toast follows.
                if (url.contains("deviceCheck=false")) { // device limited
                    isDeviceLimited = true;
                } else if (url.contains("login=true")) {
                    isLogin = true;
                } else if (url.contains("login=false")) {
                    isLogin = false;
                } else { // should never happen
                    L.e(this, "parse login failed, url=" + url);
                }

                if (url.contains("authorized=true")) {
                    isAuthorized = true;
                } else if (url.contains("authorized=false")) {
                    isAuthorized = false;
                } else { // should never happen
                    L.e(this, "parse authorized failed, url=" + url);
                }

                if (isDeviceLimited) {
                    UIUtils.toast(R.string.login_device_limited);
                } else {
                    // Takes the text up to the next ampersand, e.g. name=Ann&x=1 gives Ann.
                    Matcher m = NAME_PATTERN.matcher(url);
                    if (m.find()) {
                        name = m.group(1);
                    }

                    if (isLogin) {
                        try {
                            // userId=-42 gives -42; a number too large for Long throws and is
                            // logged, leaving userId null, which is only logged and does not stop
                            // doLogin.
                            m = USER_ID_PATTERN.matcher(url);
                            if (m.find()) {
                                userId = Long.valueOf(m.group(1));
                            }
                        } catch (Throwable t) {
                            L.e(this, t);
                        }
                        if (userId == null) {
                            L.e(this, "parse userId failed, url=" + url);
                        }
                    }

                    // cookie
                    CookieManager cookieManager = CookieManager.getInstance();
                    // The cookie set during the web flow is what both doLogin and doRegister pass
                    // on.
                    String strCookie = cookieManager.getCookie("http://service.example");

                    // user not authorized or no cookie
                    if (!isAuthorized || strCookie == null) {
                        UIUtils.toast(R.string.oauth_failed);
                    } else {
                        if (isLogin) { // login success
                            doLogin(strCookie);
                        } else {
                            doRegister(strCookie, name);
                        }
                    }
                }
            } else if (url.contains(URL_CANCEL)) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    };

    /**
     * These static patterns are set when the class loads, before any page event on an instance can
     * use them.
     */
    private static final Pattern USER_ID_PATTERN = Pattern.compile("userId=(\\-?[\\d]+)");
    private static final Pattern NAME_PATTERN = Pattern.compile("name=([^&]+)");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sso);

        service = getIntent().getStringExtra("service");

        webView().setWebViewClient(webClient);
        webView().getSettings().setJavaScriptEnabled(true);
        webView().setWebChromeClient(new WebChromeClient());

        loadPage();

    }

    private void loadPage() {
        webView().loadUrl(UrlConst.getLoginSsoPageUrl(service));
    }

    private WebView webView() {
        return (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is stopped and destroyed together with the activity.
        webView().stopLoading();
        webView().destroy();
    }

    private void doRegister(String strCookie, String name) {
        Intent intent = new Intent(this, RegisterSsoActivity.class);
        intent.putExtra("cookie", strCookie);
        // A blank name is left out, so the registration screen gets no name extra.
        if (!StringUtils.isBlank(name)) {
            intent.putExtra("name", name);
        }
        // Request code 4 is matched in onActivityResult.
        startActivityForResult(intent, 4);
    }

    private void doLogin(String strCookie) {
        new LoginApi(strCookie) {
            @Override
            protected void onFailed(ApiException exception) {
                L.e(this, exception);
                UIUtils.toast(R.string.oauth_failed);
            }

            @Override
            protected void onRegisterSuccess(User user) {
                // The email comes from the returned user, since this flow has no typed email
                // field.
                getUserLogic().saveLoginUser(user);
                getUserLogic().saveUserEmail(user.getEmail());
                ActivityUtils.toHome(LoginSsoActivity.this);
            }

            @Override
            protected void onDeviceLimited() {
                UIUtils.toast(R.string.login_device_limited);
            }
        }.call(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled registration reloads the sign-on page so the user can start over; other
        // results go to the superclass.
        if (requestCode == 4 && resultCode == RESULT_CANCELED) {
            loadPage();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
