/*
 * Verification step of mobile registration, built on MobileVerifyActivity: the continue button
 * checks the entered code with PhoneVerificationCheckApi. Success opens the password screen with
 * the phone number and the code. An outdated or wrong code shows a toast. Any failure also
 * disables the continue button.
 */
package com.vallenix.android.servant.activity.register;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.register.PhoneVerificationApi;
import com.vallenix.android.servant.api.register.PhoneVerificationCheckApi;
import com.vallenix.android.uni.util.ActivityUtils;

public class RegisterMobileVerifyActivity extends MobileVerifyActivity {

    @Override
    protected void initView() {
        goonView.setText(getString(R.string.register_mobile_goon));
    }

    @Override
    protected void onGoonClick(String phoneNumber,String vericode) {
        doCheckVericode(phoneNumber, vericode);
    }

    @Override
    protected PhoneVerificationApi.Type getType() {
        // Tells the base screen to request codes of the REGISTER type, the same type
        // RegisterMobileActivity requested.
        return PhoneVerificationApi.Type.REGISTER;
    }

    private void doCheckVericode(final String phoneNumber, final String vericode) {

        new PhoneVerificationCheckApi(phoneNumber, vericode) {

            @Override
            protected void onSuccess(Void data) {
                super.onSuccess(data);
                // The code checked here is passed on, because RegisterMobilePasswordActivity sends
                // it again with the registration request.
                ActivityUtils.toRegisterMobilePassword(getActivity(), phoneNumber, vericode);
            }

            @Override
            protected void onFailed(ApiException e) {

                super.onFailed(e);
                // super.onFailed runs first, so the base failure handling is kept before the
                // button is disabled.
                goonView.setEnabled(false);

            }

            @Override
            protected void onVerificationOutdate() {
                UIUtils.toast(R.string.tip_veri_code_outdate);
            }

            @Override
            protected void onVerificationError() {
                UIUtils.toast(R.string.tip_veri_code_error);
            }

        }.call(getActivity());
    }

}
