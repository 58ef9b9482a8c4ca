package com.vallenix.android.module.account.activity;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.servant.R;

import unnamed.EventLogger;
import unnamed.ApiException;
import unnamed.IdArrayUtils;
import unnamed.LoginRequest;
import unnamed.RequestException;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserStore;

/**
 * Login request whose callbacks drive the activity's dialog and fields and the stored credentials.
 */
final class AbstractLoginActivity$4 extends LoginRequest {
    private AbstractLoginActivity activity;
    private String account;
    private String password;

    @Override
    protected final void onSuccess(Object obj) {
        User user = (User) obj;
        // The account and encrypted password are stored only on success, which is what later
        // prefills both fields.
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
        IdArrayUtils.handleRequestError(this.activity.getActivity(), requestException);
        this.activity.dialogManager.dismissDialog(AbstractLoginActivity.LoginingDialog.class);
        ToastUtils.show(R.string.login_failed);
        // Non-API failures are logged here under "fb_login_fail". onHttpStatusException logs
        // ApiException under its own event.
        if (!(requestException instanceof ApiException)) {
            EventLogger.getInstance().logFailure(this.activity.getBaseContext(), "fb_login_fail", requestException);
        }
    }

    @Override
    public final boolean onHttpStatusException(ApiException apiException) {
        boolean z;
        int statusCode = IdArrayUtils.getStatusCode(apiException);
        EventLogger.getInstance().logFailure(this.activity.getBaseContext(), "login_fail", apiException);
        // Returns true only for 401, after clearing the field and dropping the stored password.
        // Any other status returns false.
        if (statusCode == 401) {
            this.activity.dialogManager.dismissDialog(AbstractLoginActivity.LoginingDialog.class);
            ToastUtils.show(R.string.account_or_password_error);
            this.activity.passwordInputView.getInputView().setText("");
            if (!StringUtils.isBlank(this.activity.savedPassword)) {
                UserStore.getInstance().clearPassword();
                this.activity.savedPassword = "";
            }
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * loginAccount and loginPassword go to the request, while account and password are kept for
     * saving; login passes the same values for both.
     */
    AbstractLoginActivity$4(AbstractLoginActivity abstractLoginActivity, RegUtils.AccountType accountType, String loginAccount, String loginPassword, String account, String password) {
        super(accountType, loginAccount, loginPassword);
        this.activity = abstractLoginActivity;
        this.account = account;
        this.password = password;
    }
}
