/*
 * Logs a user in with a POST and maps the JSON response object onto User. The SSO constructor
 * pulls the auth value out of a cookie string; onPreProcess later attaches it to the request as a
 * Cookie header, and the form carries only the device id. The account constructor posts an email
 * or phone account, the password and the device id to the regular login URL, and sends no cookie.
 * The device id is encoded once, when the class loads, and shared by every instance.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.util.UniUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.NetscapeDraftSpec;
import org.json.JSONObject;

public class LoginApi extends AbsGetJsonPostApi<LoginApi.LoginForm, User> {

    private static final String device = UniUtils.encodeDeviceId(
                                DeviceConfig.getInstance().getDeviceId());
    /**
     * Uses find, so auth may appear anywhere in the string. Quotes around the value are skipped,
     * and the capture stops at a quote or semicolon. Example: for lang=en; auth="x1y2"; path=/ the
     * group is x1y2.
     */
    private static final Pattern AUTH_PATTERN = Pattern.compile("auth=\"*([^\";]+)\"*");
    /**
     * Stays null unless the SSO constructor found a match; the account constructor never sets it.
     */
    private Cookie authCookie;

    public LoginApi(String strCookie) {
        super(ApeUrl.ssoLoginUrl(), new LoginForm(device));
        L.d(this, "strCookie received");
        Matcher matcher = AUTH_PATTERN.matcher(strCookie);
        if (matcher.find()) {
            L.d(this, "matches=true");
            String value = matcher.group(1);
            authCookie = new BasicClientCookie("auth", value);
        } else {
            // With no match the request still goes out, but with no auth cookie.
            L.e(this, "matches=false");
        }
    }

    public LoginApi(RegUtils.AccountType type, String account, String password) {
        super(ApeUrl.loginUrl(), new LoginForm(type, account, password, device));
    }

    @Override
    protected void onPreProcess(HttpUriRequest request) {
        super.onPreProcess(request);
        if (authCookie != null) {
            List<Cookie> cookies = new ArrayList<Cookie>();
            cookies.add(authCookie);

            CookieSpec cookieSpec = new NetscapeDraftSpec();
            List<Header> headers = cookieSpec.formatCookies(cookies);

            for (Header h : headers) {
                L.d(this, "add Header name=" + h.getName());
                request.addHeader(h);
            }
        }
    }

    @Override
    protected void onPostProcess(HttpResponse response) {
        super.onPostProcess(response);
    }

    @Override
    protected String apiName() {
        return LoginApi.class.getSimpleName();
    }

    @Override
    protected User decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, User.class);
    }

    public static class LoginForm extends BaseForm {

        private static final String PARAM_EMAIL = "email";
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_PASSWORD = "password";
        private static final String PARAM_PERSISTENT = "persistent";
        private static final String PARAM_DEVICE = "device";

        public LoginForm(RegUtils.AccountType type, String account, String password, String device) {
            // Any type other than EMAIL, including null, sends the account as phone.
            if (type == RegUtils.AccountType.EMAIL) {
                addParam(PARAM_EMAIL, account);
            } else {
                addParam(PARAM_PHONE, account);
            }
            addParam(PARAM_PASSWORD, password);
            // Account logins always ask for a persistent session.
            addParam(PARAM_PERSISTENT, "true");
            addParam(PARAM_DEVICE, device);
            L.d(this, "account=" + account);
        }

        /**
         * Used by the SSO constructor, where the identity comes from the auth cookie rather than
         * from form fields.
         */
        public LoginForm(String device) {
            addParam(PARAM_DEVICE, device);
        }

    }

}
