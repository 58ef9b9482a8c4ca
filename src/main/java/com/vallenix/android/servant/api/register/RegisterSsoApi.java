/*
 * Registers through the registerSso URL, either with an email or with a phone and verification
 * code, and decodes the JSON reply into a User. Each constructor extracts the auth value from a
 * cookie string into authCookie, and onPreProcess later formats that cookie into request headers.
 * When no auth value is found, the request goes out without it. On success the stored register
 * count is incremented, as in RegisterApi.
 */
package com.vallenix.android.servant.api.register;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.util.L;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.datasource.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.NetscapeDraftSpec;
import org.json.JSONObject;

import okhttp3.Request;

public class RegisterSsoApi extends AbsGetJsonPostApi<RegisterSsoApi.RegisterSsoForm, User> {
    /**
     * Captures the text after auth=, skipping any double quotes, up to the next quote or
     * semicolon. For a="x"; auth="abc123"; path=/, group 1 is abc123.
     */
    private static final Pattern AUTH_PATTERN = Pattern.compile("auth=\"*([^\";]+)\"*");
    /**
     * Stays null until initAuthCookie finds a match, and onPreProcess checks for null before using
     * it.
     */
    private Cookie authCookie;

    public RegisterSsoApi(String email, String strCookie) {
        super(ApeUrl.registerSsoUrl(), new RegisterSsoForm(email));
        initAuthCookie(strCookie);
    }

    public RegisterSsoApi(String phone, String verification, String strCookie) {
        super(ApeUrl.registerSsoUrl(), new RegisterSsoForm(phone, verification));
        initAuthCookie(strCookie);
    }

    private void initAuthCookie(String strCookie) {
        L.d(this, "initAuthCookie");
        // 从strCookie中提取出auth串，添加到cookie Http header中
        Matcher m = AUTH_PATTERN.matcher(strCookie);
        // find() searches anywhere in the string, so auth need not be the first cookie, and only
        // the first match is used.
        if (m.find()) {
            L.d(this, "matches=true");
            String v = m.group(1);
            // Built with only a name and value. No domain or path is set.
            authCookie = new BasicClientCookie("auth", v);
        } else {
            L.e(this, "matches=false");
        }
    }

    @Override
    protected Request.Builder onPreProcess(Request.Builder httpRequest) {
        // The return value of super.onPreProcess is ignored. Headers are added to the builder
        // passed in, and that same builder is returned.
        super.onPreProcess(httpRequest);
        if (authCookie != null) {
            final List<Cookie> cookies = new ArrayList<Cookie>();
            cookies.add(authCookie);
            CookieSpec cs = new NetscapeDraftSpec();
            // The Netscape draft spec formats the one-cookie list into Cookie headers carrying
            // auth=value, and each is copied onto the okhttp builder.
            List<Header> headers = cs.formatCookies(cookies);
            for (Header h : headers) {
                L.d(this, "add Header name=" + h.getName());
                httpRequest.addHeader(h.getName(), h.getValue());
            }
        }
        return httpRequest;
    }

    @Override
    protected User decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, User.class);
    }

    @Override
    protected void onSuccess(User user) {
        super.onSuccess(user);
        DataSource.getInstance().getPrefStore().increaseRegisterCount();
    }

    @Override
    protected String apiName() {
        return RegisterSsoApi.class.getSimpleName();
    }

    public static class RegisterSsoForm extends RegisterApi.BaseRegisterForm {

        private static final String PARAM_EMAIL = "email";
        private static final String PARAM_PHONE = "phone";
        private static final String PARAM_VERIFICATION = "verification";

        /**
         * Both constructors get the base register fields first. The email form carries no phone,
         * and the phone form below carries no email.
         */
        public RegisterSsoForm(String email) {
            addParam(PARAM_EMAIL, email);
        }

        public RegisterSsoForm(String phone, String verification) {
            addParam(PARAM_PHONE, phone);
            addParam(PARAM_VERIFICATION, verification);
        }

    }
}
