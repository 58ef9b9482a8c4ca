/*
 * Entry screen for password recovery, with one account field and a confirm button. On confirm the
 * text is classified with RegUtils and validated by FormValidator. An email address then goes to
 * RetrieveEmailPasswordApi, which ends on a success-tip screen. A mobile number goes to
 * PhoneVerificationApi to send a code and then opens the mobile verification screen. Each request
 * runs through call(getActivity()) with its own loading-dialog class.
 */
package com.vallenix.android.servant.activity.register;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.register.PhoneVerificationApi;
import com.vallenix.android.servant.api.register.RetrievePasswordApi;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;

public class RetrievePasswordActivity extends BaseActivity {

    @ViewId(R.id.text_confirm)
    private View confirmView;
    @ViewId(R.id.input_account)
    private RichInputCell accountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String account = accountInput.getInputText();
                final RegUtils.AccountType type = RegUtils.determineAccountType(account);
                // checkAccount both validates and reports problems to the user; only a passing
                // account reaches the branches below, and a passing type other than EMAIL or
                // MOBILE triggers no request.
                if (FormValidator.checkAccount(getActivity(), type, account)) {
                    if (type == RegUtils.AccountType.EMAIL) {
                        doRetrieveEmailPassword(account);
                    } else if (type == RegUtils.AccountType.MOBILE) {
                        doSendVericode(account);
                    }
                }
            }
        });
    }

    private void doSendVericode(final String phone) {
        new PhoneVerificationApi(phone, PhoneVerificationApi.Type.RETRIEVE){
            @Override
            protected void onSuccess(Void tag) {
                super.onSuccess(tag);
                ActivityUtils.toRetrieveMobileVerify(getActivity(), phone);
            }

            // Too many requests still leads to the verification screen for this phone, the same
            // destination as success, but super is not called here.
            @Override
            protected void onTooManyRequests() {
                ActivityUtils.toRetrieveMobileVerify(getActivity(), phone);
            }

            @Override
            protected void onPhoneConflict() {

            }

            @Override
            protected void onPhoneNotExist() {
                UIUtils.toast(R.string.tip_account_not_exist);
            }

            @Override
            protected java.lang.Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return RegisterMobileActivity.SendVeriCodeDialog.class;
            };
        }.call(getActivity());
    }

    private void doRetrieveEmailPassword(final String email) {
        new RetrievePasswordApi.RetrieveEmailPasswordApi(email) {
            @Override
            protected void onSuccess(Void tag) {
                // The email fills the string resource's format argument; once the success-tip
                // screen is opened this activity finishes, so going back skips the account form.
                String tip = getString(R.string.retrieve_password_email_success_tip, email);
                ActivityUtils.toSuccessTip(getActivity(),
                        getString(R.string.retrieve_password_title),
                        tip);
                finish();
            }

            @Override
            protected java.lang.Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return RetrievePasswordDialog.class;
            };

            @Override
            protected void onAccountNotExist() {
                UIUtils.toast(getActivity(), R.string.tip_account_not_exist);
            }
        }.call(getActivity());
    }

    /**
     * Empty subclass whose only role is its class identity: the email request returns it from
     * getLoadingDialogClass to choose the progress dialog shown while that request runs.
     */
    static public class RetrievePasswordDialog extends ProgressDialogFragment {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }
}
