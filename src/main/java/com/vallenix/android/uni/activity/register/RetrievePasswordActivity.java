/*
 * Lets a user recover a password by entering either an email address or a mobile number in a
 * single input cell. The confirm click classifies and validates the entry, then starts one of two
 * API requests. The email request, on success, opens a tip screen and closes this activity. The
 * other request sends an RSA-encrypted verification-code request and, on success, passes the
 * number to the mobile verification screen. The phoneNum field carries the number from the click
 * handler to that request's callbacks, and the handlers record statistics events along the way.
 */
package com.vallenix.android.uni.activity.register;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RegUtils.AccountType;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.register.PhoneVerificationApi;
import com.vallenix.android.uni.api.register.RetrievePasswordApi;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;

public class RetrievePasswordActivity extends BaseActivity {
    @ViewId(R.id.input_account)
    private RichInputCell accountInput;
    @ViewId(R.id.text_confirm)
    private View confirmView;

    /**
     * Set by the click handler just before the code request is sent and read by that request's
     * callbacks. It holds the raw number, not the encrypted payload.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged on every onCreate, so a recreated activity logs the page event again.
        Statistics.getInstance().onEvent("retrieve_page", "next", "");

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountInput.getInputText();
                AccountType accountType = RegUtils.determineAccountType(account);
                // An entry that fails validation, or is neither EMAIL nor MOBILE, starts no
                // request.
                if (FormValidator.checkAccount(getActivity(), accountType, account)) {
                    if (accountType == AccountType.EMAIL) {
                        doRetrieveEmailPassword(account);
                        // Recorded whenever a valid email request is issued, whatever the
                        // callbacks later report.
                        Statistics.getInstance().onEvent(getBaseContext(), "fb_retrieve_mail");
                    } else if (accountType == AccountType.MOBILE) {
                        phoneNum = account;
                        try {
                            // phone number plus timestamp, RSA-encrypted before sending
                            String phone = phoneNum + ":" + Long.toString(System.currentTimeMillis());
                            // With a number 5550100 at time 1700000000000, the plaintext is
                            // "5550100:1700000000000". If encryption throws, the error is only
                            // logged and no request goes out, yet the phone event below is still
                            // recorded.
                            doSendVericode(RsaUtils.encrypt(phone));
                        } catch (Exception e) {
                            L.e(getActivity(), e);
                        }

                        Statistics.getInstance().onEvent(getBaseContext(), "fb_retrieve_pwd_phone");
                    }
                }
            }
        });
    }

    private void doSendVericode(String vericodeEncryptRsa) {
        new PhoneVerificationApi(vericodeEncryptRsa, PhoneVerificationApi.Type.RETRIEVE) {
            @Override
            protected void onSuccess(String content) {
                super.onSuccess(content);
                // Saves the plain number as the user's account before moving on to code entry.
                getUserLogic().saveUserAccount(phoneNum);
                ActivityUtils.toRetrieveMobileVerify(getActivity(), phoneNum);

                Statistics.getInstance().onEvent(getBaseContext(),
                        "fb_retrieve_phone_sendVerifyCode_succ");
            }

            @Override
            protected void onTooManyRequests() {
                // When the server reports too many requests, the user is still sent to the
                // verification screen, but the account is not saved here.
                ActivityUtils.toRetrieveMobileVerify(getActivity(), phoneNum);
            }

            @Override
            protected void onPhoneConflict() {

            }

            @Override
            protected void onPhoneNotExist() {
                UIUtils.toast(R.string.tip_account_not_exist);
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                // The failure event is recorded only when the base handler returns true. The same
                // flag is then returned unchanged.
                boolean rsp = super.onHttpStatusException(e);
                if (rsp) {
                    Statistics.getInstance().onApiFail(getBaseContext(), "fb_retrieve_phone_sendVerifyCode_fail", e);
                }
                return rsp;
            }

            @Override
            protected void onFailed(ApiException e) {
                // The failure is recorded before the base handler runs.
                Statistics.getInstance().onApiFail(getBaseContext(), "fb_retrieve_phone_sendVerifyCode_fail", e);
                super.onFailed(e);
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                // Reuses the registration screen's dialog type as this request's progress
                // indicator.
                return RegisterMobileActivity.SendVeriCodeDialog.class;
            }
        }.call(getActivity());
    }

    private void doRetrieveEmailPassword(final String email) {
        new RetrievePasswordApi.RetrieveEmailPasswordApi(email) {
            @Override
            protected void onSuccess(Void content) {
                String successInfo = getString(R.string.retrieve_password_email_success_tip, email);
                ActivityUtils.toSuccessTip(getActivity(), getString(R.string.retrieve_password_title), successInfo);
                Statistics.getInstance().onEvent(getBaseContext(), "fb_retrieve_mail_succ");
                // Finishing after opening the tip screen removes this form from the back stack.
                finish();
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return RetrievePasswordDialog.class;
            }

            @Override
            protected void onAccountNotExist() {
                UIUtils.toast(getActivity(), R.string.tip_account_not_exist);
            }
        }.call(getActivity());
    }

    /**
     * An empty subclass whose only role is to give the email request its own loading dialog type.
     */
    public static class RetrievePasswordDialog extends ProgressDialogFragment {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }
}
