/*
 * Registers a user either with email, password and quiz id, or by single sign-on using an auth
 * value taken from a cookie string, and decodes the JSON reply into a User. The cookie constructor
 * stores the auth value, and onPreProcess adds it as a Cookie header. onPostProcess records the
 * HTTP status, which onSuccess then uses to choose onDeviceLimited for 202 and onLoginSuccess for
 * any other success.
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
 * 注册api
 */
public abstract class RegisterApi extends AbsGetJsonPostApi<RegisterApi.RegisterForm, User> {

    /**
     * Captures the auth value without quotes. For example, in a=1; auth="xyz"; b=2 group 1 is xyz,
     * because the capture stops at a quote or semicolon.
     */
    private static final Pattern AUTH_PATTERN = Pattern.compile("auth=\"*([^\";]+)\"*");

    /**
     * Stays null for password registration, and also when the cookie string has no auth value, so
     * that onPreProcess adds no header.
     */
    private Cookie authCookie;

    /**
     * 邮箱密码注册
     */
    public RegisterApi(String email, String password, int quizId) {
        // Password registration posts to the users collection itself and never sets authCookie.
        super("https://quizhost.example/android/aat/users", new RegisterForm(email, password, quizId));
    }

    @Override
    protected final void onSuccess(User result) {
        // Here status 202 selects onDeviceLimited, not 201 as in the login flow. getStatusCode
        // throws if onPostProcess has not run first.
        if (getStatusCode() == 202) {
            onDeviceLimited();
            return;
        }
        onLoginSuccess(result);
    }

    @Override
    protected User decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, User.class);
    }

    protected abstract void onLoginSuccess(User user);

    protected abstract void onDeviceLimited();

    /**
     * The value -1 means no response has been recorded yet, and getStatusCode rejects any negative
     * value.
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

    @Override
    protected void onPreProcess(HttpUriRequest request) {
        super.onPreProcess(request);
        if (null != authCookie) {
            List<Cookie> cookies = new ArrayList<Cookie>();
            cookies.add(authCookie);
            // Formats the single auth cookie into Cookie request headers, and each one is added to
            // the outgoing request.
            List<Header> headers = new NetscapeDraftSpec().formatCookies(cookies);
            for (Header header : headers) {
                L.d(this, "add Header name=" + header.getName());
                request.addHeader(header);
            }
        }
    }

    @Override
    protected String apiName() {
        return "Register";
    }

    /**
     * @param strCookie 含 auth 的 cookie 字符串
     */
    protected RegisterApi(String email, int quizId, String strCookie) {
        // The single sign-on form has no password: it sends email, quizId and device, while the
        // auth cookie identifies the user.
        super("https://quizhost.example/android/aat/users/sso", new RegisterForm(email, quizId));
        L.d(this, "strCookie received");
        Matcher matcher = AUTH_PATTERN.matcher(strCookie);
        // find() locates auth anywhere in the string. On no match only an error is logged, and the
        // request is later sent without the cookie.
        if (matcher.find()) {
            L.d(this, "matches=true");
            String authValue = matcher.group(1);
            authCookie = new BasicClientCookie("auth", authValue);
        } else {
            L.e(this, "matches=false");
        }
    }

    public static class RegisterForm extends BaseForm {
        private static final String PARAM_EMAIL = "email";
        private static final String PARAM_QUIZ_ID = "quizId";
        private static final String PARAM_PASSWORD = "password";
        private static final String PARAM_DEVICE = "device";

        /**
         * Used for single sign-on registration, so unlike the other constructor it adds no
         * password parameter.
         */
        public RegisterForm(String email, int quizId) {
            String deviceId = ServantApplication.getInstance().getDeviceId_2();
            String device = ServantUtils.encodeDeviceId(deviceId);
            addParam(PARAM_EMAIL, email);
            addParam(PARAM_QUIZ_ID, quizId);
            addParam(PARAM_DEVICE, device);
        }

        public RegisterForm(String email, String password, int quizId) {
            String deviceId = ServantApplication.getInstance().getDeviceId_2();
            String device = ServantUtils.encodeDeviceId(deviceId);
            addParam(PARAM_EMAIL, email);
            addParam(PARAM_PASSWORD, password);
            addParam(PARAM_QUIZ_ID, quizId);
            addParam(PARAM_DEVICE, device);
        }
    }

}
