/*
 * Drives a login screen: it fills the account field from a request parameter and the user store,
 * shows a placeholder when a stored password exists, and on the login button checks the account
 * and then the password. It then sends an AccountLoginRequest with either the stored password or a
 * freshly encrypted one. The request shows a progress dialog when it starts, saves the user and
 * the password string it sent on success, then hands control to the subclass through
 * onLoginSucceeded. The activity and its helpers share savedPassword: the text watcher, the 401
 * handler and login() all read or reset it. A cancel broadcast for the progress dialog aborts the
 * pending request.
 */
package com.vallenix.android.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.module.account.ui.LoginInputCell;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.input.RichInputCell;
import com.vallenix.android.ui.bar.BackBar;
import com.vallenix.android.business.common.model.User;

import unnamed.EventLogger;
import unnamed.IdArrayUtils;
import unnamed.PasswordEncryptor;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserStore;
import unnamed.ApiException;
import unnamed.LoginRequest;
import unnamed.RequestException;

public abstract class AbstractLoginActivity extends BaseActivity {
    @BindView
    protected RichInputCell accountInputView;
    @BindView
    protected RichInputCell passwordInputView;
    @RequestParam
    private String account;
    @RequestParam
    private String message;
    @BindView
    protected BackBar titleBar;
    @BindView
    protected ViewGroup imageCaptchaContainer;
    @BindView
    protected ImageView imageCaptchaView;
    @BindView
    protected ImageView updateImageCaptchaView;
    @BindView
    protected LoginInputCell imageCaptchaInputView;
    @BindView
    protected TextView loginBtn;
    /**
     * Password string from the user store, which login() sends as it is instead of encrypting the
     * field text; an empty string means no stored password is in play.
     */
    String savedPassword = "";

    /**
     * Alert dialog with no title whose text comes from the "message" argument; onResume opens it
     * with a bundle built from the intent extra.
     */
    public static class MessageDialog extends FbAlertDialogFragment {
        @Override
        protected final String getMessage() {
            return getArguments().getString("message");
        }

        @Override
        protected final String getTitle() {
            return null;
        }
    }

    /**
     * Called after a successful login, once the user and password have been saved to the user
     * store.
     */
    public abstract void onLoginSucceeded();

    /**
     * Progress dialog shown when the login request starts; it is dismissed on failure, on a 401
     * response, or when the user cancels it.
     */
    public static class LoginingDialog extends FbProgressDialogFragment {
        @Override
        protected final String getProgressMessage() {
            return getString(R.string.logining);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty account request parameter prefills the account field.
        if (!StringUtils.isEmpty(this.account)) {
            this.accountInputView.getInputView().setText(this.account);
        }
        ToastUtils.setText(this.accountInputView.getInputView(), UserStore.getInstance().getAccount());
        // The stored password itself is never put in the field; the field gets only a placeholder,
        // and the real value stays in savedPassword for login().
        this.savedPassword = UserStore.getInstance().getPassword();
        if (StringUtils.isNotBlank(this.savedPassword)) {
            // Masked placeholder standing in for the stored password
            this.passwordInputView.getInputView().setText("##dummy#");
        }
        this.titleBar.setTitleText(getString(R.string.title_login));
        // The watcher is attached after the placeholder is set, so setting the placeholder does
        // not trigger it and wipe the stored password.
        this.passwordInputView.getInputView().addTextChangedListener(new SavedPasswordWatcher(this));
        findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.forget_password).setOnClickListener(new ForgetPasswordClickListener(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the account text that onSaveInstanceState saved under "account".
        ToastUtils.setText(this.accountInputView.getInputView(), savedInstanceState.getString("account"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("account", this.accountInputView.getInputText());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is removed after the dialog is shown, so a later resume of the same activity
        // does not show the message again.
        if (getIntent() != null && getIntent().getStringExtra("message") != null) {
            Bundle bundle = new Bundle();
            bundle.putString("message", getIntent().getStringExtra("message"));
            this.dialogManager.showDialog(MessageDialog.class, bundle);
            getIntent().removeExtra("message");
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the back press and opens the login/register route before the base class finishes
        // this screen.
        EventLogger.getInstance().logEvent(getActivity(), "fb_login_back");
        Router.getInstance().open(getActivity(), "/login_register", 0);
        super.onBackPressed();
    }

    @Override
    public final BroadcastConfig getBroadcastConfig() {
        // Registering DIALOG_CANCELED is what routes dialog-cancel broadcasts to onBroadcast.
        return super.getBroadcastConfig().register("DIALOG_CANCELED", this);
    }

    /**
     * Checks the account, then the password, and stops at the first error: the error text is shown
     * as a toast and focus moves to the field at fault. The checks return strings, and an empty
     * string means valid; the request is sent only when both are valid.
     */
    protected final void login() {
        String account = this.accountInputView.getInputText();
        String password = this.passwordInputView.getInputText();
        RegUtils.AccountType type = RegUtils.getAccountType(account);
        String accountError = IdArrayUtils.checkAccount(getActivity(), type, account);
        if (StringUtils.isEmpty(accountError)) {
            accountError = IdArrayUtils.checkPassword(getActivity(), password);
            if (StringUtils.isEmpty(accountError)) {
                // A non-blank stored password is sent unchanged; otherwise the typed password is
                // encrypted. Any encryption exception is rethrown unchecked, so it never reaches
                // the request's failure handling.
                String encryptPassword = this.savedPassword;
                try {
                    if (StringUtils.isBlank(encryptPassword)) {
                        encryptPassword = PasswordEncryptor.encrypt(password);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // The account and password are passed twice: once as the request credentials and
                // once to be saved in onSuccess.
                new AccountLoginRequest(this, type, account, encryptPassword, account, encryptPassword).call(getActivity());
                return;
            }
            Toast.makeText(this, accountError, Toast.LENGTH_SHORT).show();
            this.passwordInputView.getInputView().requestFocus();
            return;
        }
        Toast.makeText(this, accountError, Toast.LENGTH_SHORT).show();
        this.accountInputView.getInputView().requestFocus();
    }

    protected final void openPasswordRetrieve() {
        Router.getInstance().open(getActivity(), "/account/password/retrieve", 0);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            // Only a cancel of LoginingDialog aborts the pending request and dismisses the dialog;
            // cancels of other dialogs are swallowed, and other actions go to the base class.
            if (new DialogCancelIntent(intent).match(this, LoginingDialog.class)) {
                this.dialogManager.cancelRequest();
                this.dialogManager.dismissDialog(LoginingDialog.class);
                return;
            }
            return;
        }
        super.onBroadcast(intent);
    }

    /**
     * While a stored password is present, any change to the password field clears the field and
     * drops the stored password, so the user must retype the whole password, which login() then
     * encrypts.
     */
    static final class SavedPasswordWatcher implements TextWatcher {
        private AbstractLoginActivity activity;

        SavedPasswordWatcher(AbstractLoginActivity abstractLoginActivity) {
            this.activity = abstractLoginActivity;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Editing the placeholder drops the stored password
            if (StringUtils.isNotBlank(this.activity.savedPassword)) {
                s.clear();
                this.activity.savedPassword = "";
            }
        }
    }

    static final class LoginClickListener implements View.OnClickListener {
        private AbstractLoginActivity activity;

        LoginClickListener(AbstractLoginActivity abstractLoginActivity) {
            this.activity = abstractLoginActivity;
        }

        @Override
        public final void onClick(View v) {
            EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_login_click_login_btn");
            this.activity.login();
        }
    }

    static final class ForgetPasswordClickListener implements View.OnClickListener {
        private AbstractLoginActivity activity;

        ForgetPasswordClickListener(AbstractLoginActivity abstractLoginActivity) {
            this.activity = abstractLoginActivity;
        }

        @Override
        public final void onClick(View v) {
            EventLogger.getInstance().logEvent(this.activity.getActivity(), "fb_retrieve_forget_keyword");
            this.activity.openPasswordRetrieve();
        }
    }

    /**
     * Login request that also keeps the account and password it sent, so they can be stored once
     * the server accepts them.
     */
    static final class AccountLoginRequest extends LoginRequest {
        private AbstractLoginActivity activity;
        private String account;
        private String password;

        @Override
        protected final void onSuccess(Object obj) {
            User user = (User) obj;
            // The user is stored under the account, and the password saved is the same string that
            // was sent, which onCreate reads back into savedPassword next time.
            UserStore.getInstance().saveUser(this.account, user);
            UserStore.getInstance().savePassword(this.password);
            this.activity.onLoginSucceeded();
            EventLogger.getInstance().logEvent(this.activity.getActivity(), "login_sucess");
        }

        @Override
        protected final void onStart() {
            super.onStart();
            this.activity.dialogManager.showDialog(AbstractLoginActivity.LoginingDialog.class, null);
        }

        @Override
        public final void onFailed(RequestException requestException) {
            super.onFailed(requestException);
            // Dismisses the progress dialog and shows a generic failure toast. Only
            // non-ApiException failures are logged here; HTTP status failures are logged as
            // login_fail in onHttpStatusException.
            IdArrayUtils.handleRequestError(this.activity.getActivity(), requestException);
            this.activity.dialogManager.dismissDialog(AbstractLoginActivity.LoginingDialog.class);
            ToastUtils.show(R.string.login_failed);
            if (!(requestException instanceof ApiException)) {
                EventLogger.getInstance().logFailure(this.activity.getBaseContext(), "fb_login_fail", requestException);
            }
        }

        /**
         * Returns true only for status 401. In that case it dismisses the progress dialog, reports
         * a wrong account or password, empties the password field and, if a stored password was in
         * use, clears it from the store and from savedPassword. Every other status returns false
         * and is not handled here.
         */
        @Override
        public final boolean onHttpStatusException(ApiException apiException) {
            boolean handled;
            int statusCode = IdArrayUtils.getStatusCode(apiException);
            EventLogger.getInstance().logFailure(this.activity.getBaseContext(), "login_fail", apiException);
            if (statusCode == 401) {
                this.activity.dialogManager.dismissDialog(AbstractLoginActivity.LoginingDialog.class);
                ToastUtils.show(R.string.account_or_password_error);
                this.activity.passwordInputView.getInputView().setText("");
                if (!StringUtils.isBlank(this.activity.savedPassword)) {
                    UserStore.getInstance().clearPassword();
                    this.activity.savedPassword = "";
                }
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }

        AccountLoginRequest(AbstractLoginActivity abstractLoginActivity, RegUtils.AccountType accountType, String loginAccount, String loginPassword, String account, String password) {
            super(accountType, loginAccount, loginPassword);
            this.activity = abstractLoginActivity;
            this.account = account;
            this.password = password;
        }
    }
}
