/*
 * Hosts the phone sign-up web page and finishes registration natively when the page posts a
 * "registerSuccess" event. onCreate records a start time, and registerMessageHandlers binds the
 * event to SuccessHandler. The handler parses the JSON payload, stores the user and the
 * RSA-encrypted password, syncs WebView cookies, logs how long sign-up took and moves to the home
 * or settings screen.
 */
package com.vallenix.android.servant.activity.webapp;

import android.app.Activity;
import android.os.Bundle;

import com.vallenix.android.common.util.GL;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.WebUtils;
import com.vallenix.android.servant.webapp.WebAppApi;
import com.vallenix.android.servant.webapp.WebMessage;
import com.vallenix.android.servant.webapp.WebMessageHandler;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RegisterWebAppActivity extends BaseWebAppActivity {

    private class SuccessHandler extends WebMessageHandler {

        private Activity mContext;

        private SuccessHandler(Activity context) {
            mContext = context;
        }

        /**
         * Works in a fixed order: first the login user is saved, then the encrypted password. If
         * encryption throws, it logs and returns before statistics, cookie sync, navigation and
         * the register counter, so the user stays on the web page.
         */
        @Override
        public void onMessage(String jsonData) {
            RegisterMessage message = new Gson().fromJson(jsonData, RegisterMessage.class);

            UserLogic userLogic = UserLogic.getInstance();
            userLogic.saveLoginUser(message.getUser().getIdentity(), message.getUser(), false);
            try {
                getUserLogic().saveUserPassword(RsaUtils.encrypt(message.getPassword()));
            } catch (Exception e) {
                L.e(this, e);
                return;
            }

            getStatistics().logRegister(false);
            WebUtils.syncCookieFromWebView(ApeUrl.getWebAppUrl());

            // Measured from onCreate, so it covers page loading and the whole form; e.g. a start
            // at 1000 ms and success at 46000 ms logs 45000.
            long duration = System.currentTimeMillis() - startTime;
            Map<String, Object> addition = new HashMap<String, Object>();
            addition.put("duration", duration);
            GL.i("webview register success", addition);

            ActivityUtils.toHomeOrSettingWithFinishAll(getActivity());
            getDataSource().getPrefStore().increaseRegisterCount();
        }

        /**
         * Gson target for the event payload; by default its fields are filled from the JSON keys
         * "user" and "password" by name.
         */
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

    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start point for the sign-up duration logged on success.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void registerMessageHandlers(WebAppApi webApi) {
        GL.i("start webview");
        webApi.addEventHandler("registerSuccess", new SuccessHandler(this));
    }

    @Override
    protected String getUrl() {
        return ApeUrl.getWebAppUrl("/signup/phone");
    }
}
