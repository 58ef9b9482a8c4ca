/*
 * Logs a user in by posting a form and mapping the JSON reply to User. The form carries either an
 * account and password, or, for single sign-on, only the device plus an auth cookie taken from a
 * cookie string. onPreProcess later adds that cookie to the outgoing request. Failures raise a
 * static counter, and from the second counted failure on, DNS is switched off through UniRuntime.
 */
package com.vallenix.android.uni.api.portal;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.util.UniUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.NetscapeDraftSpec;
import org.json.JSONObject;

public class LoginApi extends AbsGetJsonPostApi<LoginApi.LoginForm, User> {

    /**
     * Computed once when the class loads, and sent as the device parameter by both forms.
     */
    private static final String device = UniUtils.encodeDeviceId(DeviceConfig.getInstance().getDeviceId());

    /**
     * Captures the auth value without its surrounding quotes. For auth="abc"; path=/ the first
     * group is abc.
     */
    private static final Pattern AUTH_PATTERN = Pattern.compile("auth=\"*([^\";]+)\"*");
    /**
     * Set only when the SSO cookie string matched. Otherwise it stays null and onPreProcess adds
     * no header.
     */
    private Cookie authCookie;
    /**
     * Static, so failures from all LoginApi instances add up in one count.
     */
    private static int loginFailNum = 0;

    public LoginApi(RegUtils.AccountType accountType, String account, String password) {
        super(ApeUrl.loginUrl(), new LoginForm(accountType, account, password, device));
    }

    public LoginApi(String strCookie) {
        super(ApeUrl.ssoLoginUrl(), new LoginForm(device));
        L.d(this, "strCookie received");
        // find() takes the first auth= anywhere in the string, not only at its start.
        Matcher m = AUTH_PATTERN.matcher(strCookie);
        if (m.find()) {
            L.d(this, "matches=true");
            String v = m.group(1);
            authCookie = new BasicClientCookie("auth", v);
        } else  {
            L.e(this, "matches=false");
        }
    }

    public static class LoginForm extends BaseForm {
        private static final String PARAM_PERSISTENT = "persistent";
        private static final String PARAM_PASSWORD = "password";
        private static final String PARAM_EMAIL = "email";
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_DEVICE = "device";

        /**
         * Exactly one of email or phone is sent, chosen by accountType. Any type other than EMAIL
         * is sent as phone.
         */
        public LoginForm(RegUtils.AccountType accountType, String account, String password, String device) {
            if (accountType == RegUtils.AccountType.EMAIL) {
                addParam(PARAM_EMAIL, account);
            } else {
                addParam(PARAM_PHONE, account);
            }
            addParam(PARAM_PASSWORD, password);
            addParam(PARAM_PERSISTENT, "true");
            addParam(PARAM_DEVICE, device);
            L.d(this, "account=" + account);
        }

        public LoginForm(String device) {
            addParam(PARAM_DEVICE, device);
        }
    }

    @Override
    protected User decodeJson(JSONObject jsonObj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObj, User.class);
    }

    @Override
    protected Request.Builder onPreProcess(Request.Builder request) {
        Request.Builder builder = super.onPreProcess(request);

        if (authCookie != null) {
            List<Cookie> cookies = new ArrayList<Cookie>();
            cookies.add(authCookie);
            // Turns the single auth cookie into request headers, and each one is added to the
            // builder as is.
            List<Header> headers = new NetscapeDraftSpec().formatCookies(cookies);
            for (Header header : headers) {
                L.d(this, "add Header name=" + header.getName());
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        return builder;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Counts every status error except 401 as a login failure, and 200 is excluded too. The
        // base handler still decides the return value.
        if (e.getStatusCode() != 401 && e.getStatusCode() != 200) {
            loginFail();
        }
        return super.onHttpStatusException(e);
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);

        // Other kinds of failure are counted here. An HttpStatusException is left to the status
        // rule in onHttpStatusException.
        if (!(e instanceof HttpStatusException)) {
            loginFail();
        }
    }

    private void loginFail() {
        loginFailNum++;
        //失败两次,disable dns
        if (loginFailNum >= 2) {
            // Runs on the second failure and again on each later one, because loginFailNum only
            // grows and is compared with >=.
            UniRuntime.getInstance().setDnsEnable(false);
        }
    }

    @Override
    protected String apiName() {
        return LoginApi.class.getSimpleName();
    }
}
