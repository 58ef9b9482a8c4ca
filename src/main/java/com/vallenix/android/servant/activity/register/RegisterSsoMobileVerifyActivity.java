/*
 * Verification step of SSO registration by mobile, built on MobileVerifyActivity. The submit
 * button sends the phone number, the entered code and the SSO cookie from the intent to
 * RegisterSsoApi in one request. On success it saves the login user, logs the registration and
 * calls the inherited afterSuccess. HTTP errors 401, 408 and 409 are mapped to toasts for a wrong
 * code, an outdated code and a phone conflict, and all other statuses go to the superclass
 * handler.
 */
package com.vallenix.android.servant.activity.register;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.register.PhoneVerificationApi;
import com.vallenix.android.servant.api.register.RegisterSsoApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.util.Statistics;

import org.apache.http.HttpStatus;

/**
 * The suppression covers use of org.apache.http.HttpStatus, which is deprecated on Android.
 */
@SuppressWarnings("deprecation")
public class RegisterSsoMobileVerifyActivity extends MobileVerifyActivity {

    @Override
    protected void initView() {
        goonView.setText(getString(R.string.submit));
    }

    @Override
    protected void onGoonClick(String phoneNumber, String vericode) {
        doRegister(phoneNumber, vericode);
    }

    @Override
    protected PhoneVerificationApi.Type getType() {
        return PhoneVerificationApi.Type.REGISTER;
    }

    private void doRegister(final String phoneNumber, final String vericode) {

        // The cookie is read from the "cookie" extra at submit time, the value RegisterSsoActivity
        // passed in.
        String cookie = getIntent().getStringExtra("cookie");
        new RegisterSsoApi(phoneNumber, vericode, cookie) {

            @Override
            protected void onSuccess(User data) {
                super.onSuccess(data);
                // The phone number is saved as the login name, with true for an SSO login,
                // matching RegisterSsoActivity's email path.
                getUserLogic().saveLoginUser(phoneNumber, data, true);
                Statistics.getInstance().logRegister(false);
                afterSuccess();
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                L.d(this, "error code is " + e.getStatusCode());
                // For example, a 408 response shows the outdated-code toast and returns true. A
                // 500 matches no branch and is left to super.
                if (HttpStatus.SC_UNAUTHORIZED == e.getStatusCode()) {
                    UIUtils.toast(R.string.tip_veri_code_error);
                } else if (HttpStatus.SC_REQUEST_TIMEOUT == e.getStatusCode()) {
                    UIUtils.toast(R.string.tip_veri_code_outdate);
                } else if (HttpStatus.SC_CONFLICT == e.getStatusCode()) {
                    UIUtils.toast(R.string.tip_mobile_conflict);
                } else {
                    return super.onHttpStatusException(e);
                }
                // Reached only after one of the three mapped statuses has shown its toast.
                return true;

            }

        }.call(getActivity());

    }

}
