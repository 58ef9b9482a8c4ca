/*
 * Shows an account and password form, checks it, and calls LoginApi with an RSA-encrypted
 * password; on success it stores the user and that encrypted password, then goes home and finishes
 * all activities. A stored encrypted password from the last login is kept in
 * savedEncryptedPassword while the password box shows placeholder text. The box's TextWatcher
 * drops both as soon as the user edits the box, so typed text is then encrypted fresh. Instance
 * state carries the account, the box text and the stored password across recreation. Other
 * controls lead to registration, password retrieval and the single sign-on screen.
 */
package com.vallenix.android.servant.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.broadcast.intent.KillActivityIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RegUtils.AccountType;
import com.vallenix.android.common.util.RsaUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.activity.register.RetrievePasswordActivity;
import com.vallenix.android.servant.api.portal.LoginApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.servant.fragment.dialog.ChangeHostDialog;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.CommonLogic;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;
import unnamed.NetworkUtils;

public class LoginActivity extends BaseActivity {

    @ViewId(R.id.input_account)
    private RichInputCell accountInputView;
    @ViewId(R.id.input_password)
    private RichInputCell passwordInputView;

    /**
     * Encrypted password from the last successful login. While it is non-blank, doLogin sends it
     * as is instead of encrypting the box text, and the first edit of the box sets it back to
     * null.
     */
    private String savedEncryptedPassword = null;
    /**
     * Read once from the "focus_password" intent extra; when true, checkFocusPassword fills the
     * stored account and leaves an empty, focused password box.
     */
    private boolean focusPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUserAccount gives an empty account for SSO users, so only accounts from a password
        // login are prefilled.
        UIUtils.setTextAndCursor(accountInputView.getInputView(), getUserAccount());
        savedEncryptedPassword = getUserLogic().getUserPassword();
        // The placeholder is set before initView attaches the TextWatcher, so this setText does
        // not trigger the wipe that a user edit would.
        if (StringUtils.isNotBlank(savedEncryptedPassword)) {
            // 已保存加密密码时，用占位文字填充密码框
            passwordInputView.getInputView().setText("placeholder");
        }
        focusPassword = getIntent().getBooleanExtra("focus_password", false);
        checkFocusPassword();
        // Only in non-online configs, a long press on the title image opens ChangeHostDialog.
        if (AppConfig.getInstance().isNotOnline()) {
            findViewById(R.id.image_title).setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mContextDelegate.showDialog(ChangeHostDialog.class);
                    return true;
                }
            });
        }
        // Must run after the placeholder and focus setup above. Otherwise the watcher would see
        // those programmatic changes as user edits and clear the stored password.
        initView();
        // A user who is already logged in is sent straight home. Otherwise a local
        // KillActivityIntent naming the home activity class is broadcast.
        if (UniRuntime.getInstance().isUserLogin()) {
            ActivityUtils.toHomeWithFinishAll(mContextDelegate, this);
        } else {
            mContextDelegate.sendLocalBroadcast(new KillActivityIntent(ActivityUtils.getHomeActivityClass()));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UIUtils.setTextAndCursor(accountInputView.getInputView(), savedInstanceState.getString("account"));
        // The restored text is no edit of the user's, so the watcher must not wipe it: the saved
        // password is put back only once the text is in.
        savedEncryptedPassword = null;
        passwordInputView.getInputView().setText(savedInstanceState.getString("password"));
        savedEncryptedPassword = savedInstanceState.getString("encryptedPassword");
        checkFocusPassword();
    }

    /**
     * Called from onCreate before the watcher exists and again from onRestoreInstanceState after
     * it is attached.
     */
    private void checkFocusPassword() {
        if (focusPassword) {
            accountInputView.getInputView().setText(getUserLogic().getUserAccount());
            passwordInputView.getInputView().requestFocus();
            UIUtils.setTextAndCursor(passwordInputView.getInputView(), "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The three keys here are the ones onRestoreInstanceState reads back; the stored encrypted
        // password must survive so a restored placeholder still logs in.
        outState.putString("account", accountInputView.getInputText());
        outState.putString("password", passwordInputView.getInputText());
        outState.putString("encryptedPassword", savedEncryptedPassword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A "message" extra is shown once in MessageDialog. Removing the extra keeps later resumes
        // from showing it again.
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
        // Replacing the intent lets the next onResume see a "message" extra carried by the new
        // intent.
        setIntent(intent);
        mContextDelegate.sendLocalBroadcast(new KillActivityIntent(ActivityUtils.getHomeActivityClass()));
    }

    private void initView() {
        passwordInputView.getInputView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a stored password, any change clears the whole box, including a just-typed
                // character, and forgets the stored password. The user then types the full
                // password, which doLogin encrypts.
                if (StringUtils.isNotBlank(savedEncryptedPassword)) {
                    s.clear();
                    savedEncryptedPassword = null;
                }
            }
        });
        findViewById(R.id.text_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        findViewById(R.id.text_register).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration goes to the web app only when isGaokao and registerFromWebApp both
                // hold, and only with a network. Otherwise it opens mobile registration and
                // records the start time in the pref store.
                if (AppConfig.getInstance().isGaokao() && CommonLogic.getInstance().registerFromWebApp()) {
                    if (checkNetwork()) {
                        ActivityUtils.toRegisterWebApp(getActivity());
                    }
                } else {
                    ActivityUtils.toRegisterMobile(getActivity());
                    getDataSource().getPrefStore().setRegisterStartTimestamp(System.currentTimeMillis());
                }
            }
        });
        findViewById(R.id.text_retrieve_password).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toActivity(LoginActivity.this, RetrievePasswordActivity.class);
            }
        });
        // SSO buttons are shown unless isGaozhong. INVISIBLE in the other case keeps the
        // container's layout space.
        if (!AppConfig.getInstance().isGaozhong()) {
            findViewById(R.id.container_sso).setVisibility(View.VISIBLE);
            findViewById(R.id.login_qq).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkNetwork()) {
                        ActivityUtils.toLoginSso(LoginActivity.this, OAUTH_TYPE.OAUTH_QQ);
                    }
                }
            });
            findViewById(R.id.login_sina).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkNetwork()) {
                        ActivityUtils.toLoginSso(LoginActivity.this, OAUTH_TYPE.OAUTH_WEIBO);
                    }
                }
            });
            findViewById(R.id.login_renren).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkNetwork()) {
                        ActivityUtils.toLoginSso(LoginActivity.this, OAUTH_TYPE.OAUTH_RENREN);
                    }
                }
            });
        } else {
            findViewById(R.id.container_sso).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns false after a toast when no network is available; each SSO button and the web-app
     * registration check this before leaving the screen.
     */
    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UIUtils.toast(getActivity(), R.string.network_not_available);
            return false;
        }
        return true;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this activity to DIALOG_CANCELED so onBroadcast can react when the loading
        // dialog is cancelled.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    /**
     * Empty account or password gets its own toast. Any non-empty tip from FormValidator gets the
     * generic wrong account/password toast rather than the tip itself.
     */
    private void doLogin() {
        final String account = accountInputView.getInputText();
        final String password = passwordInputView.getInputText();
        if (TextUtils.isEmpty(account)) {
            UIUtils.toast(R.string.tip_account_empty);
        } else if (TextUtils.isEmpty(password)) {
            UIUtils.toast(R.string.tip_password_empty);
        } else {
            // The account type is derived from the typed text and drives both the account check
            // and the LoginApi request.
            AccountType accountType = RegUtils.determineAccountType(account);
            if (TextUtils.isEmpty(FormValidator.getCheckPasswordTip(getActivity(), password)) &&
                    TextUtils.isEmpty(FormValidator.getCheckAccountTip(getActivity(), accountType, account))) {
                // Reuses the stored encrypted password when the box still holds the untouched
                // placeholder; otherwise it encrypts the typed password.
                String encryptPw = savedEncryptedPassword;
                try {
                    if (StringUtils.isBlank(encryptPw)) {
                        encryptPw = RsaUtils.encrypt(password);
                    }
                } catch (Exception e) {
                    // An encryption failure is rethrown unchecked and is not caught in this
                    // method.
                    throw new RuntimeException(e);
                }
                final String finalEncryptPw = encryptPw;
                new LoginApi(accountType, account, finalEncryptPw) {
                    @Override
                    protected void onSuccess(User user) {
                        getUserLogic().saveLoginUser(account, user, false);
                        // Saving the encrypted form is what lets the next onCreate show the
                        // placeholder and log in without retyping.
                        getUserLogic().saveUserPassword(finalEncryptPw);
                        ActivityUtils.toHomeWithFinishAll(mContextDelegate, LoginActivity.this);
                    }

                    @Override
                    protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                        return LoginingDialog.class;
                    }

                    @Override
                    public void onFailed(ApiException exception) {
                        L.e(getActivity(), exception);
                        UIUtils.toast(R.string.tip_login_failed);
                    }

                    @Override
                    public boolean onHttpStatusException(HttpStatusException exception) {
                        // A 401 gets the wrong account/password toast and counts as handled. Any
                        // other status returns false, leaving it unhandled here.
                        if (ExceptionUtils.getHttpStatusCode(exception) == 401) {
                            UIUtils.toast(R.string.tip_account_password_wrong);
                            return true;
                        }
                        return false;
                    }
                }.call(getActivity());
            } else {
                UIUtils.toast(R.string.tip_account_password_wrong);
            }
        }
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only a cancel of this activity's LoginingDialog cancels the pending requests and
        // dismisses it; other actions go to the base class.
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, LoginingDialog.class)) {
                mContextDelegate.cancelRequests();
                mContextDelegate.dismissDialog(LoginingDialog.class);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Alert that shows the "message" argument passed by onResume.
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

    /**
     * Loading dialog class returned to LoginApi; onBroadcast matches cancels against it.
     */
    public static class LoginingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.progress_login);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getWindowBgResId() {
        return R.drawable.bg_home;
    }

    private String getUserAccount() {
        return getUserLogic().isSsoAccount() ? "" : getUserLogic().getUserAccount();
    }

    /**
     * Each constant carries the name that LoginSsoActivity passes to ApeUrl.ssoLoginPageUrl to
     * build its login page URL.
     */
    public static enum OAUTH_TYPE {
        OAUTH_QQ("qq"), OAUTH_RENREN("renren"), OAUTH_WEIBO("weibo");

        private String name;

        private OAUTH_TYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
