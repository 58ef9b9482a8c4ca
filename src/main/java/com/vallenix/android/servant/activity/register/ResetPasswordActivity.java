/*
 * Sets a new password after a phone verification step: it reads the phone number and verification
 * code from the intent and asks for the password twice. doRetrieve validates the pair,
 * RSA-encrypts the password and calls ResetPasswordApi, with ResettingPasswordDialog as the
 * loading dialog. On success it shows a toast, opens the login screen and finishes this one. An
 * outdated or wrong code shows a toast and finishes with RESULT_CANCELED, returning to the verify
 * screen.
 */
package com.vallenix.android.servant.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.register.ResetPasswordApi;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;

public class ResetPasswordActivity extends BaseActivity {

    @ViewId(R.id.input_password)
    private RichInputCell passwordInput;
    @ViewId(R.id.input_password_confirm)
    private RichInputCell passwordConfirmInput;
    @ViewId(R.id.text_finish)
    private View finishView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControls();
    }

    private void initControls() {
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRetrieve();
            }
        });
    }

    private void doRetrieve() {

        String pw = passwordInput.getInputText();
        String pwConfirm = passwordConfirmInput.getInputText();
        // The confirmation is passed too, so the validator decides whether the two entries match.
        // On false no request is made.
        if (FormValidator.checkPassword(getActivity(), pw, pwConfirm)) {
            final String pwEn;
            try {
                // Only the encrypted password is sent. If encryption throws, the error is logged
                // and the click ends without a request.
                pwEn = RsaUtils.encrypt(pw);
            } catch (Exception e) {
                L.e(this, e);
                return;
            }

            // The extras are read on each click, not stored in fields, using the same keys as the
            // mobile registration screen.
            final String phone = getIntent().getStringExtra("phone_number");
            String verification = getIntent().getStringExtra("verification_code");

            new ResetPasswordApi(phone, pwEn, verification) {

                @Override
                protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                    return ResettingPasswordDialog.class;
                }

                @Override
                protected void onSuccess(Void data) {
                    super.onSuccess(data);
                    UIUtils.toast(getActivity(), R.string.tip_reset_password_success);
                    // The login screen is opened before finish, so it takes this screen's place
                    // after a reset.
                    ActivityUtils.toLogin(getActivity());
                    ResetPasswordActivity.this.finish();
                }

                @Override
                protected void onVerificationOutdate() {
                    UIUtils.toast(R.string.tip_veri_code_outdate);
                    // An outdated code and a wrong code are treated alike: a toast, then a return
                    // to the verify screen so a new code can be entered.
                    backToVerify();
                }

                @Override
                protected void onVerificationError() {
                    UIUtils.toast(R.string.tip_veri_code_error);
                    backToVerify();
                }

            }.call(getActivity());

        }
    }


    private void backToVerify() {
        // The empty result intent with RESULT_CANCELED tells the caller that the reset did not
        // complete.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * The dialog overrides nothing, so it shows with ProgressDialogFragment's own settings. It is
     * static so the API call can create it from its class.
     */
    public static class ResettingPasswordDialog extends ProgressDialogFragment {

    }

}
