/*
 * Lets a user set a password for the account passed in the launching intent. The account is shown
 * read-only, an eye icon toggles whether the password is masked, and submit is enabled only for
 * input of at least six characters. On submit the password is validated, RSA-encrypted and sent
 * through EditPasswordApi while a progress dialog shows; success triggers a home sync.
 */
package com.vallenix.android.uni.activity.portal;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.RsaUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.profile.EditPasswordApi;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.synchronize.HomeSynchronizer;
import com.vallenix.android.uni.ui.input.RichInputCell;

public class LoginSetPwdActivity extends BaseActivity {

    @ViewId(R.id.login_set_pwd_account)
    RichInputCell accountView;

    @ViewId(R.id.login_set_pwd)
    RichInputCell pwdView;

    @ViewId(R.id.login_set_pwd_eye)
    ImageView pwdEyeView;

    @ViewId(R.id.login_set_pwd_submit)
    View submitView;

    /**
     * The account from the intent extra named by KEY_ACCOUNT; it is required, and the screen
     * finishes without it.
     */
    private String account;
    /**
     * True while the password is shown in plain text; it starts false, matching the masked field.
     */
    private boolean pwdVisible = false;
    public static final String KEY_ACCOUNT = "account";

    /**
     * The progress dialog shown during submission, shown and dismissed by class through the
     * context delegate.
     */
    public static class SubmitDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getResources().getString(R.string.login_set_pwd_submiting);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        // Without an account the screen toasts and finishes, and initView is skipped, so no
        // listeners are attached.
        if (StringUtils.isEmpty(account)) {
            UIUtils.toast(R.string.illegal_call);
            finish();
        }
        else {
            initView();
        }
    }

    private void initView() {
        accountView.getInputView().setText(account);
        accountView.getInputView().setEnabled(false);

        pwdEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps between the masked and visible password input types, changes the
                // eye icon to match and then inverts the flag.
                if (pwdVisible) {
                    pwdEyeView.setImageResource(R.drawable.eye_close);
                    pwdView.getInputView().setInputType(
                            InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                else {
                    pwdEyeView.setImageResource(R.drawable.eye_open);
                    pwdView.getInputView().setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }

                pwdVisible = !pwdVisible;

            }
        });
        pwdView.getInputView().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();

                // Submit is enabled at six characters or more: "abc12" (5) leaves it disabled and
                // "abc123" (6) enables it.
                if (pwd.length() < 6) {
                    submitView.setEnabled(false);
                }
                else {
                    submitView.setEnabled(true);
                }
            }
        });
        pwdView.getInputView().requestFocus();
        // The watcher fires only on edits, so submit starts disabled for the empty field.
        submitView.setEnabled(false);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_set_password;
    }

    private void doSubmit() {
        String pwd = pwdView.getInputText();
        // Input that FormValidator rejects is not submitted; the single field's text fills both
        // password arguments.
        if (FormValidator.checkPassword(getActivity(), pwd, pwd)) {
            String pwdEn;
            // If encryption throws, a toast is shown and the method returns before the progress
            // dialog opens, so nothing is left to dismiss.
            try {
                pwdEn = RsaUtils.encrypt(pwd);
            }
            catch (Exception e) {
                e.printStackTrace();
                UIUtils.toast(R.string.submit_failed);
                return;
            }
            mContextDelegate.showDialog(SubmitDialog.class);
            // The first argument is null and only the encrypted password is supplied; the two
            // password-error callbacks are empty, so those outcomes show nothing here.
            new EditPasswordApi(null, pwdEn) {

                @Override
                protected void onEditPasswordError() {
                }

                @Override
                protected void onOldPasswordError() {
                }

                @Override
                protected void onSuccess(Void rsp) {
                    super.onSuccess(rsp);
                    HomeSynchronizer.updateAndCheckAll(getActivity());
                    Statistics.getInstance().onEvent(getActivity(),"fb_login_data_done");
                }

                @Override
                protected void onFailed(ApiException e) {
                    super.onFailed(e);
                    UIUtils.toast(R.string.submit_failed);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Closes the progress dialog that was opened just before the call.
                    mContextDelegate.dismissDialog(SubmitDialog.class);
                }
            }.call(getActivity());
        }
    }
}
