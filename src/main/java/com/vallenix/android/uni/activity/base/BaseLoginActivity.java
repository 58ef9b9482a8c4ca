/*
 * Drives a login screen that subclasses extend. It pre-fills the account and, when an encrypted
 * password is stored, puts a placeholder in the password field. On the login button it checks both
 * fields and calls LoginApi with either the stored encrypted password or a freshly RSA-encrypted
 * one. savedEncryptedPassword is state shared by onCreate, the password TextWatcher, doLogin and
 * the 401 handler: while it is non-blank the placeholder stands for it, and a user edit or a
 * wrong-password reply empties it. A progress dialog covers the request; it is dismissed on
 * failure, on a 401, or when a matching DIALOG_CANCELED broadcast also cancels pending requests.
 */
package com.vallenix.android.uni.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.register.RetrievePasswordActivity;
import com.vallenix.android.uni.api.portal.LoginApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.synchronize.HomeSynchronizer;
import com.vallenix.android.uni.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;

public abstract class BaseLoginActivity extends BaseActivity {

    @ViewId(R.id.input_account)
    protected RichInputCell accountInputView;
    @ViewId(R.id.input_password)
    private RichInputCell passwordInputView;

    /**
     * 已存储用户的密码的加密形式
     */
    private String savedEncryptedPassword = "";

    /**
     * 需要直接定位到密码一项
     */
    private boolean focusPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account comes from getUserAccount, so SSO users see an empty field.
        // onRestoreInstanceState may later overwrite this text.
        UIUtils.setTextAndCursor(accountInputView.getInputView(), getUserAccount());
        savedEncryptedPassword = getUserLogic().getUserPassword();
        // The placeholder is set before initView attaches the watcher, so it does not trigger the
        // clearing logic. Its text is never sent, because doLogin sends savedEncryptedPassword
        // whenever that is non-blank.
        if (StringUtils.isNotBlank(savedEncryptedPassword)) {
            // 已存储密码时，显示占位密码
            passwordInputView.getInputView().setText("##vallenix#");
        }
        // This runs before initView attaches the password watcher, so emptying the field here
        // also drops savedEncryptedPassword itself. It also fills in the stored account, even an
        // SSO one that getUserAccount leaves blank.
        focusPassword = getIntent().getBooleanExtra("focus_password", false);
        checkFocusPassword();
        // initView comes last so the watcher reacts only to the user's own edits, not to the setup
        // above.
        initView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the account pre-filled in onCreate with the text that onSaveInstanceState
        // stored under the same "account" key.
        UIUtils.setTextAndCursor(accountInputView.getInputView(), savedInstanceState.getString("account"));
    }

    private void checkFocusPassword() {
        if (focusPassword) {
            accountInputView.getInputView().setText(getUserLogic().getUserAccount());
            passwordInputView.getInputView().requestFocus();
            UIUtils.setTextAndCursor(passwordInputView.getInputView(), "");
            savedEncryptedPassword = "";
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("account", accountInputView.getInputText());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is removed after the dialog is shown, so the message appears once per intent
        // rather than on every resume.
        if (getIntent() != null && getIntent().getStringExtra("message") != null) {
            Bundle args = new Bundle();
            args.putString("message", getIntent().getStringExtra("message"));
            mContextDelegate.showDialog(MessageDialog.class, args);
            getIntent().removeExtra("message");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Bringing this screen back with a new intent broadcasts a request that the home activity
        // class be closed.
        mContextDelegate.sendLocalBroadcast(new KillActivityIntent(ActivityUtils.getHomeActivityClass()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Statistics.getInstance().onEvent(getActivity(), "fb_login_back");
    }

    protected void initView() {
        // 编辑密码时，清空已存储的加密密码
        passwordInputView.getInputView().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first edit while a stored password is in use wipes the whole field,
                // including the character just typed, and drops the stored password. The user then
                // starts from an empty field, and the next login encrypts what they type.
                if (StringUtils.isNotBlank(savedEncryptedPassword)) {
                    s.clear();
                    savedEncryptedPassword = "";
                }
            }

        });
        findViewById(R.id.text_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent(getActivity(), "fb_login_click_login_btn");
                doLogin();
            }
        });
        findViewById(R.id.text_retrieve_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent(getActivity(), "fb_retrieve_forget_keyword");
                ActivityUtils.toActivity(getActivity(), RetrievePasswordActivity.class);
            }
        });
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers for DIALOG_CANCELED so that onBroadcast hears when the login progress dialog
        // is cancelled.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    private void doLogin() {
        String account = accountInputView.getInputText();
        String password = passwordInputView.getInputText();
        // The account type selects the validation rules and is passed on to LoginApi.
        final RegUtils.AccountType accountType = RegUtils.determineAccountType(account);

        String accountCheckResult = FormValidator.getCheckAccountTip(getActivity(), accountType, account);
        if (!StringUtils.isEmpty(accountCheckResult)) {
            Toast.makeText(this, accountCheckResult, Toast.LENGTH_SHORT).show();
            accountInputView.getInputView().requestFocus();
            return;
        }
        String pwdCheckResult = FormValidator.getCheckPasswordTip(getActivity(), password);
        if (!StringUtils.isEmpty(pwdCheckResult)) {
            Toast.makeText(this, pwdCheckResult, Toast.LENGTH_SHORT).show();
            passwordInputView.getInputView().requestFocus();
            return;
        }

        // A non-blank stored value is sent as it is; only a typed password is encrypted here. Any
        // encryption error is rethrown unchecked.
        String encryptPw = savedEncryptedPassword;
        try {
            if (StringUtils.isBlank(encryptPw)) {
                encryptPw = RsaUtils.encrypt(password);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // encryptPw is reassigned above, so the anonymous subclass needs a separate final copy to
        // capture in onSuccess.
        final String finalEncryptPw = encryptPw;
        new LoginApi(accountType, account, encryptPw) {
            @Override
            protected void onStart() {
                super.onStart();
                BaseLoginActivity.this.mContextDelegate.showDialog(LoginingDialog.class);
            }

            @Override
            protected void onSuccess(User data) {
                BaseLoginActivity.this.getUserLogic().saveLoginUser(account, data, false);
                // Stores the encrypted form that was actually sent, so the next visit can show the
                // placeholder and log in without encrypting again.
                BaseLoginActivity.this.getUserLogic().saveUserPassword(finalEncryptPw);
                HomeSynchronizer.updateAndCheckAll(getActivity());
                Statistics.getInstance().onEvent(getActivity(), "login_sucess");
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                L.e(getActivity(), e);
                BaseLoginActivity.this.mContextDelegate.dismissDialog(LoginingDialog.class);
                UIUtils.toast(R.string.tip_login_failed);
                // onHttpStatusException already records status errors under "login_fail", so only
                // other failures are recorded here.
                if (!(e instanceof HttpStatusException)) {
                    Statistics.getInstance().onApiFail(BaseLoginActivity.this.getBaseContext(), "fb_login_fail", e);
                }
            }

            @Override
            public boolean onHttpStatusException(HttpStatusException exception) {
                boolean consumed = false;
                int statusCode = ExceptionUtils.getHttpStatusCode(exception);
                Statistics.getInstance().onApiFail(BaseLoginActivity.this.getBaseContext(), "login_fail", exception);
                // Only 401 is consumed: the dialog closes, the user is told the account or
                // password is wrong, and the stale stored password is forgotten. Any other status
                // returns false and is left to the default handling.
                if (statusCode == 401) {
                    BaseLoginActivity.this.mContextDelegate.dismissDialog(LoginingDialog.class);
                    UIUtils.toast(R.string.tip_account_password_wrong);
                    // This must run before the setText below, which fires the password watcher
                    // that empties savedEncryptedPassword when it was set.
                    if (!StringUtils.isBlank(savedEncryptedPassword)) {
                        UserLogic.getInstance().clearUserPassword();
                        savedEncryptedPassword = "";
                    }
                    // 密码错误时清空密码输入框
                    passwordInputView.getInputView().setText("");
                    consumed = true;
                }
                return consumed;
            }
        }.call(getActivity());
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // The match check ignores cancellations of other dialogs, so only cancelling the login
            // progress aborts the pending request.
            if (broadcast.match(this, LoginingDialog.class)) {
                mContextDelegate.cancelRequests();
                mContextDelegate.dismissDialog(LoginingDialog.class);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    private String getUserAccount() {
        // SSO accounts give an empty string, so the account field is not pre-filled for them.
        return getUserLogic().isSsoAccount() ? "" : getUserLogic().getUserAccount();
    }

    /**
     * Progress dialog shown from LoginApi.onStart. It is dismissed on failure, on a 401, or when
     * cancelled.
     */
    public static class LoginingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.progress_login);
        }
    }

    /**
     * Shows the text that onResume passes under the "message" argument.
     */
    public static class MessageDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            return getArguments().getString("message");
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

}
