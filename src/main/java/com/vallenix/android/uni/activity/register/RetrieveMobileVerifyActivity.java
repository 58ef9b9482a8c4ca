/*
 * Password-recovery variant of the SMS verification screen. It sets the retrieve title and sets
 * the shared isRetrieve flag, so the expired countdown offers only a resend. On next it submits
 * the phone and code to RetrieveMobilePasswordApi. Success moves to the reset-password screen with
 * both values, while code errors and failures clear the input so a new code must be typed.
 */
package com.vallenix.android.uni.activity.register;

import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.register.PhoneVerificationApi;
import com.vallenix.android.uni.api.register.RetrievePasswordApi;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.util.ActivityUtils;

public class RetrieveMobileVerifyActivity extends MobileVerifyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, yet before any countdown render, because the first tick is a
        // queued Handler message that runs after onCreate returns.
        MobileVerifyActivity.isRetrieve = true;
    }

    @Override
    protected void initView() {
        titleBar.setTitle(R.string.retrieve_password_title);
        titleBar.setRightText(getString(R.string.retrieve_verify_goon));
    }

    @Override
    protected void onGoonClick(final String phoneNumber, final String verifyCode) {
        Statistics.getInstance().onEvent(getBaseContext(), "fb_retrieve_phone_verify_next");
        Statistics.getInstance().onEvent("retrieve_phone_page","verify","");
        new RetrievePasswordApi.RetrieveMobilePasswordApi(phoneNumber, verifyCode){
            @Override
            protected void onSuccess(Void data) {
                // Passes on the phone number and the code that was just accepted.
                ActivityUtils.toResetPassword(getActivity(), phoneNumber, verifyCode);
                Statistics.getInstance().onEvent(RetrieveMobileVerifyActivity.this.getBaseContext(), "fb_retrieve_phone_verify_succ");
            }

            // Left empty, so an unknown account gets no message from this screen.
            @Override
            protected void onAccountNotExist() {
            }

            @Override
            protected void onVerificationOutdate() {
                UIUtils.toast(R.string.tip_veri_code_outdate);
                // Clearing the input disables the next button until a new code is typed.
                clearVeriInput();
            }

            @Override
            protected void onVerificationError() {
                UIUtils.toast(R.string.tip_veri_code_error);
                clearVeriInput();
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException exception) {
            	boolean stop = super.onHttpStatusException(exception);
            	// A failure is recorded only when the base handler returns true.
            	if(stop){
            		Statistics.getInstance().onApiFail(RetrieveMobileVerifyActivity.this.getBaseContext(), "fb_retrieve_phone_verify_fail", exception);
            	}
            	return stop;
            }

            @Override
            protected void onFailed(ApiException exception) {
            	Statistics.getInstance().onApiFail(RetrieveMobileVerifyActivity.this.getBaseContext(), "fb_retrieve_phone_verify_fail", exception);
            	super.onFailed(exception);
            	// Unlike the code-error callbacks, this path also records the failure before
            	// clearing.
            	clearVeriInput();
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                // Uses the register screen's send-code dialog class as the loading dialog.
                return RegisterMobileActivity.SendVeriCodeDialog.class;
            };
        }.call(getActivity());
    }

    @Override
    protected PhoneVerificationApi.Type getType() {
        // RETRIEVE keeps resends out of verifyTimes.
        return PhoneVerificationApi.Type.RETRIEVE;
    }
}
