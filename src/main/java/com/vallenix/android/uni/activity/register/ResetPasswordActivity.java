/*
 * Sets a new password after phone verification. The two entries are checked with
 * FormValidator.checkPassword, the password is RSA-encrypted, and ResetPasswordApi is called with
 * it plus the "phone_number" and "verification_code" intent extras. On success the activity shows
 * a toast, opens the login screen and finishes. An outdated or wrong code finishes with
 * RESULT_CANCELED so the caller can return to verification. HTTP and API failures are recorded in
 * Statistics under one event name.
 */
package com.vallenix.android.uni.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.register.ResetPasswordApi;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.input.RichInputCell;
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
        Statistics.getInstance().onEvent(getActivity(), "fb_retrieve_modify_password");  
        initControls();
    }

    private void initControls() {
        finishView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent("retrieve_reset_pass","complete","");
                doRetrieve();
            }
        });
    }

    private void doRetrieve() {
        Statistics.getInstance().onEvent(getBaseContext(), "fb_retrieve_submit_modify_password");
        String pw = passwordInput.getInputText();
        String pwConfirm = passwordConfirmInput.getInputText();
        // A rejected pair stops here and no request is made.
        if (!FormValidator.checkPassword(getActivity(), pw, pwConfirm)) {
            return;
        }
        String pwEn = null;
        try {
            // If encryption throws, the exception is passed to L.e and nothing is sent, leaving
            // the screen as it was.
            pwEn = RsaUtils.encrypt(pw);
        } catch (Exception e) {
            L.e(this, e);
            return;
        }
        // Both extras are read at submit time, not in onCreate.
        String phone = getIntent().getStringExtra("phone_number");
        String verification = getIntent().getStringExtra("verification_code");

        new ResetPasswordApi(phone, pwEn, verification) {
            // ResettingPasswordDialog is shown while the request runs.
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return ResettingPasswordDialog.class;
            };

            protected void onSuccess(Void data) {
                super.onSuccess(data);
                UIUtils.toast(getActivity(),
                        R.string.tip_reset_password_success);
                // The login screen is opened before this activity finishes.
                ActivityUtils.toLogin(getActivity());
                ResetPasswordActivity.this.finish();
                Statistics.getInstance().onEvent(ResetPasswordActivity.this.getBaseContext(), "retrieve_pwd_phone_reset_succ");
            };

            protected void onVerificationOutdate() {
                UIUtils.toast(R.string.tip_veri_code_outdate);
                backToVerify();
            };

            protected void onVerificationError() {
                UIUtils.toast(R.string.tip_veri_code_error);
                backToVerify();
            };

            public boolean onHttpStatusException(HttpStatusException exception) {
            	// A failure is recorded only when the base handler returns true.
            	boolean stop = super.onHttpStatusException(exception);
            	if(stop){
            		Statistics.getInstance().onApiFail(ResetPasswordActivity.this.getBaseContext(), "retrieve_pwd_phone_reset_fail", exception);
            	}
            	return stop;
            };
            @Override
            protected void onFailed(ApiException exception) {
            	super.onFailed(exception);
            	Statistics.getInstance().onApiFail(ResetPasswordActivity.this.getBaseContext(), "retrieve_pwd_phone_reset_fail", exception);
            };
        }.call(getActivity());
    }

    private void backToVerify() {
        // RESULT_CANCELED with an empty Intent tells the starting activity the code was not
        // accepted; the Intent carries no data.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Adds nothing to ProgressDialogFragment; it exists so getLoadingDialogClass can name a
     * distinct class.
     */
    public static class ResettingPasswordDialog extends ProgressDialogFragment {

    }
}
