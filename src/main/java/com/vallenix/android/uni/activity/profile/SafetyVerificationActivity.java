/*
 * Asks the signed-in user to re-enter their password and checks it by sending a login request for
 * the current account, opening NewPhoneNumberActivity when that succeeds. The next button stays
 * disabled until the password field has text, and a click logs a statistics event and runs
 * doVerifyPassword. That method validates the account and password locally, RSA-encrypts the
 * password and runs a LoginApi call. The call's callbacks show and dismiss LoginingDialog and
 * report failures with toasts, with a separate message for HTTP 401.
 */
package com.vallenix.android.uni.activity.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.portal.LoginApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.util.ActivityUtils;

public class SafetyVerificationActivity extends BaseActivity {

    @ViewId(R.id.current_account)
    private TextView currentAccountView;
    @ViewId(R.id.btn_next)
    private Button nextBtn;
    @ViewId(R.id.password_confirm)
    private EditText passwordConfirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        currentAccountView.setText(UserLogic.getInstance().getUserAccount());
        // Enables next only while the field holds at least one character.
        passwordConfirmView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    nextBtn.setEnabled(false);
                } else {
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent(getBaseContext(), "fb_my_security_verification_next");
                doVerifyPassword();
            }
        });
        // The watcher fires only on edits, so the button is disabled here for the initial empty
        // field.
        nextBtn.setEnabled(false);
    }

    private void doVerifyPassword() {
        String account = UserLogic.getInstance().getUserAccount();
        String password = passwordConfirmView.getEditableText().toString();

        // Both checks return a tip string that is empty when the input passes. An invalid account
        // ends the method without any message, while an invalid password shows its tip and focuses
        // the field.
        RegUtils.AccountType accountType = RegUtils.determineAccountType(account);
        String tip = FormValidator.getCheckAccountTip(getActivity(), accountType, account);
        if (StringUtils.isEmpty(tip)) {
            tip = FormValidator.getCheckPasswordTip(getActivity(), password);
            if (!StringUtils.isEmpty(tip)) {
                Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
                passwordConfirmView.requestFocus();
                return;
            }

            String encryptPw;
            try {
                // An encryption failure is rethrown unchecked rather than shown to the user.
                encryptPw = RsaUtils.encrypt(password);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            new LoginApi(accountType, account, encryptPw) {

                @Override
                protected void onStart() {
                    super.onStart();
                    // Shown when the request starts and dismissed in onFinish.
                    SafetyVerificationActivity.this.mContextDelegate.showDialog(LoginingDialog.class);
                }

                @Override
                protected void onSuccess(User user) {
                    ActivityUtils.toActivity(getActivity(), NewPhoneNumberActivity.class);
                }

                @Override
                public void onFailed(ApiException e) {
                    super.onFailed(e);
                    UIUtils.toast(R.string.user_center_tip_verify_fail);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    SafetyVerificationActivity.this.mContextDelegate.dismissDialog(LoginingDialog.class);
                }

                @Override
                public boolean onHttpStatusException(HttpStatusException httpE) {
                    boolean ret;
                    int statusCode = ExceptionUtils.getHttpStatusCode(httpE);
                    switch (statusCode) {
                        case 401:
                            Statistics.getInstance().onEvent(SafetyVerificationActivity.this.getBaseContext(), "fb_my_security_verification_password_wrong");
                            SafetyVerificationActivity.this.mContextDelegate.dismissDialog(LoginingDialog.class);
                            UIUtils.toast(R.string.user_center_tip_password_wrong);
                            ret = true;
                            break;
                        default:
                            ret = false;
                            UIUtils.toast(R.string.user_center_tip_verify_fail);
                            break;
                    }
                    return ret;
                }
            }.call(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safety_verification;
    }

    /**
     * Progress dialog shown during the login request, carrying the verification message.
     */
    public static class LoginingDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.progress_verify);
        }
    }
}
