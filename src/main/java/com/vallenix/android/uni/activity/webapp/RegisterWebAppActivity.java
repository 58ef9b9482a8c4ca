/*
 * Hosts the sign-up web page and turns its success event into a native login. onCreate builds a
 * WebAppApi on the inherited web view, registers the registerSuccess handler, exposes the api to
 * page scripts and records a start time. When the page reports success, SuccessHandler stores the
 * user and the encrypted password, syncs cookies, logs the elapsed time and opens home with all
 * other activities finished.
 */
package com.vallenix.android.uni.activity.webapp;

import android.app.Activity;
import android.os.Bundle;

import com.vallenix.android.common.util.GL;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.uni.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.WebUtils;
import com.vallenix.android.uni.webapp.WebAppApi;
import com.vallenix.android.uni.webapp.WebMessage;
import com.vallenix.android.uni.webapp.WebMessageHandler;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RegisterWebAppActivity extends BaseWebAppActivity {
    /**
     * Wall-clock milliseconds taken at the end of onCreate; SuccessHandler subtracts it from the
     * current time to report how long sign-up took.
     */
    private long startTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebAppApi api = new WebAppApi(this, webView);
        registerMessageHandlers(api);
        // Page scripts reach the api object through a JavaScript global named Android, so the page
        // must use that exact name.
        webView.addJavascriptInterface(api, "Android");
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void registerMessageHandlers(WebAppApi api) {
        GL.i("start webview");
        // Messages named registerSuccess go to SuccessHandler; no other event is handled here.
        api.addEventHandler("registerSuccess", new SuccessHandler(this));
    }

    @Override
    protected String getUrl() {
        return ApeUrl.getWebAppUrl("/signup/phone");
    }

    private class SuccessHandler extends WebMessageHandler {
        private Activity mContext;

        private SuccessHandler(Activity context) {
            mContext = context;
        }

        @Override
        public void onMessage(String jsonData) {
            // Gson fills user and password from the page's JSON; the JSON must carry a user
            // object, since the next line reads its identity.
            RegisterMessage msg = new Gson().fromJson(jsonData, RegisterMessage.class);

            UserLogic userLogic = UserLogic.getInstance();
            userLogic.saveLoginUser(msg.getUser().getIdentity(), msg.getUser(), false);
            try {
                // An encryption or save failure is only logged, so login and navigation still go
                // ahead without a stored password.
                getUserLogic().saveUserPassword(RsaUtils.encrypt(msg.getPassword()));
            }catch (Exception e){
                L.e(this, e);
            }

            getStatistics().logRegister(false);

            WebUtils.syncCookieFromWebView(ApeUrl.getWebAppUrl());
            // Example: startTime 1000 and success at 46000 give a duration of 45000 ms, sent to
            // the log under the key duration.
            long duration = System.currentTimeMillis()-startTime;
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("duration", duration);
            GL.i("webview register success", parameters);

            ActivityUtils.toHomeWithFinishAll(mContextDelegate, getActivity());

            PrefStore prefStore = getDataSource().getPrefStore();
            // The register count is bumped after the navigation call, so it is counted even though
            // the screen is being finished.
            prefStore.increaseRegisterCount();
        }

        private class RegisterMessage extends WebMessage {
            private User user;
            private String password;

            public User getUser() {
                return user;
            }

            public void setUser(User user) {
                this.user = user;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }
        }
    }
}
