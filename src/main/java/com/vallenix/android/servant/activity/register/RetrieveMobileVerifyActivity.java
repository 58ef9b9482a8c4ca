/*
 * Second step of mobile password recovery, built on MobileVerifyActivity: it relabels the screen,
 * reports RETRIEVE as its verification type and sends the phone and code to
 * RetrieveMobilePasswordApi when the continue action fires. A successful check opens the
 * reset-password screen with the same phone and code. An outdated or wrong code only shows a
 * toast.
 */
package com.vallenix.android.servant.activity.register;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.register.PhoneVerificationApi;
import com.vallenix.android.servant.api.register.RetrievePasswordApi;
import com.vallenix.android.uni.util.ActivityUtils;

public class RetrieveMobileVerifyActivity extends MobileVerifyActivity {

    @Override
    protected void initView() {
        titleBar.setTitle(R.string.retrieve_password_title);
        goonView.setText(getString(R.string.retrieve_verify_goon));
    }

    @Override
    protected void onGoonClick(final String phone, final String vericode) {
        // Both values are final so the anonymous callback can hand them to the reset screen; the
        // loading dialog reuses the send-code dialog class from RegisterMobileActivity.
        new RetrievePasswordApi.RetrieveMobilePasswordApi(phone, vericode) {
            @Override
            protected void onSuccess(Void tag) {
                ActivityUtils.toResetPassword(getActivity(), phone, vericode);
            }

            @Override
            protected void onAccountNotExist() {

            }

            @Override
            protected void onVerificationOutdate() {
                UIUtils.toast(R.string.tip_veri_code_outdate);
            }

            @Override
            protected void onVerificationError() {
                UIUtils.toast(R.string.tip_veri_code_error);
            }

            @Override
            protected java.lang.Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return RegisterMobileActivity.SendVeriCodeDialog.class;
            };
        }.call(getActivity());
    }

    @Override
    protected PhoneVerificationApi.Type getType() {
        return PhoneVerificationApi.Type.RETRIEVE;
    }
}
