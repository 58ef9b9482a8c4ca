/*
 * Logs a user in either with email and password or by single sign-on from a cookie string, and
 * decodes the JSON reply into a User. For single sign-on, the constructor extracts the auth value
 * and onPreProcess later attaches it as a Cookie header. onPostProcess records the HTTP status,
 * and onSuccess reads it to send a 201 reply to onDeviceLimited and any other success to
 * onRegisterSuccess. Both forms carry an encoded device id.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.ServantApplication;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.util.ServantUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.NetscapeDraftSpec;
import org.json.JSONObject;

/**
 * 登录接口
 */
public abstract class LoginApi extends AbsGetJsonPostApi<LoginApi.LoginForm, User> {

    /**
     * Captures the auth value without its surrounding quotes. For example, in a=1; auth="xyz"; b=2
     * group 1 is xyz, because the capture stops at a quote or semicolon.
     */
    private static final Pattern AUTH_PATTERN = Pattern.compile("auth=\"*([^\";]+)\"*");

    /**
     * Set only by the cookie constructor when the pattern matches. It stays null otherwise, and
     * then no cookie header is added.
     */
    private Cookie authCookie;

    /**
     * 邮箱密码登录
     */
    protected LoginApi(String email, String password) {
        super("https://quizhost.example/android/aat/users/login", new LoginForm(email, password));
    }

    /**
     * @param strCookie 含 auth 的 cookie 字符串
     */
    public LoginApi(String strCookie) {
        // The single sign-on form carries only the device parameter, and the auth cookie takes the
        // place of credentials.
        super("https://quizhost.example/android/aat/users/ssologin", new LoginForm());
        L.d(this, "strCookie received");
        Matcher matcher = AUTH_PATTERN.matcher(strCookie);
        // find() lets auth appear anywhere in the string. If it is absent, the request still goes
        // out, only without the auth cookie.
        if (matcher.find()) {
            L.d(this, "matches=true");
            String authValue = matcher.group(1);
            authCookie = new BasicClientCookie("auth", authValue);
        } else {
            L.e(this, "matches=false");
        }
    }

    @Override
    protected void onPreProcess(HttpUriRequest request) {
        super.onPreProcess(request);
        if (null != authCookie) {
            List<Cookie> cookies = new ArrayList<Cookie>();
            cookies.add(authCookie);
            // NetscapeDraftSpec turns the one cookie into Cookie request headers of the form
            // auth=value, and each header is added to the outgoing request.
            List<Header> headers = new NetscapeDraftSpec().formatCookies(cookies);
            for (Header header : headers) {
                L.d(this, "add Header name=" + header.getName());
                request.addHeader(header);
            }
        }
    }

    @Override
    protected final void onSuccess(User result) {
        // getStatusCode throws unless onPostProcess has already stored a status, so this branch
        // relies on the response being processed before onSuccess.
        if (getStatusCode() == 201) {
            onDeviceLimited();
            return;
        }
        onRegisterSuccess(result);
    }

    @Override
    protected User decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, User.class);
    }

    @Override
    protected String apiName() {
        return "LoginApi";
    }

    protected abstract void onRegisterSuccess(User user);

    protected abstract void onDeviceLimited();

    /**
     * The value -1 marks that no response has been seen yet, and getStatusCode treats any negative
     * value as a call made too early.
     */
    private int statusCode = -1;

    @Override
    protected void onPostProcess(HttpResponse response) {
        super.onPostProcess(response);
        statusCode = response.getStatusLine().getStatusCode();
    }

    public int getStatusCode() {
        if (statusCode < 0) {
            throw new RuntimeException("api not called");
        }
        return statusCode;
    }

    public static class LoginForm extends BaseForm {
        private static final String PARAM_EMAIL = "email";
        private static final String PARAM_PASSWORD = "password";
        private static final String PARAM_PERSISTENT = "persistent";
        private static final String PARAM_DEVICE = "device";

        public LoginForm(String email, String password) {
            // The device id is encoded before it is sent, and reading it needs the
            // ServantApplication instance to exist when the form is built.
            String deviceId = ServantApplication.getInstance().getDeviceId_2();
            String device = ServantUtils.encodeDeviceId(deviceId);
            addParam(PARAM_EMAIL, email);
            addParam(PARAM_PASSWORD, password);
            // Password logins always send persistent as the string "true".
            addParam(PARAM_PERSISTENT, "true");
            addParam(PARAM_DEVICE, device);
            L.d(this, "email=" + email);
        }

        /**
         * 单点登录
         */
        public LoginForm() {
            String deviceId = ServantApplication.getInstance().getDeviceId_2();
            String device = ServantUtils.encodeDeviceId(deviceId);
            addParam(PARAM_DEVICE, device);
        }
    }

}
