/*
 * Finishes mobile registration. After the code step, it encrypts the password passed in as a
 * request parameter and sends the mobile number, encrypted password and code in one register call.
 * On success, the returned user and the encrypted password are saved to the session and subclasses
 * are told through onRegisterDone. On failure or an encryption error, the progress dialog is
 * dismissed. Analytics events mark each outcome.
 */
package com.vallenix.android.module.account.activity;

import android.os.Bundle;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.uni.api.register.PhoneVerificationApi;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.ApiException;
import unnamed.ToastUtils;
import unnamed.PasswordEncryptor;
import unnamed.RegisterCall;
import unnamed.EventLogger;
import unnamed.UiUtils;
import unnamed.UserSession;

public abstract class AbstractRegisterMobileVerifyActivity extends AbstractMobileVerifyActivity {
    /**
     * Plain password filled in from the request that opened this activity; it is encrypted only
     * when the register call is made.
     */
    @RequestParam
    String password;

    @Override
    protected final PhoneVerificationApi.Type getVerificationType() {
        return PhoneVerificationApi.Type.REGISTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it overrides whatever the base class assigned there, turning
        // the checkMobileRegistered flag off for this flow.
        this.checkMobileRegistered = false;
    }

    @Override
    protected final void verifyAndRegister(final String mobile, String code) {
        dialogManager.showDialog(IdentifyDialog.class, null);
        final String encryptedPwd;
        // If encryption throws, no request is sent: the progress dialog is closed, the error is
        // shown, and the next-step event is still logged before returning.
        try {
            encryptedPwd = PasswordEncryptor.encrypt(this.password);
        } catch (Exception e1) {
            dialogManager.dismissDialog(IdentifyDialog.class);
            UiUtils.showException(this, e1);
            EventLogger.getInstance().logEvent(getFbActivity(), "fb_registered_verify_next_step");
            return;
        }
        // encryptedPwd is final so the callback can store exactly the value that was sent.
        new RegisterCall(mobile, encryptedPwd, code) {
            @Override
            protected final void onSuccess(Object rsp) {
                User user = (User) rsp;
                // The base class handler runs first, before any session data is written.
                super.onSuccess(user);
                EventLogger.getInstance().logEvent(AbstractRegisterMobileVerifyActivity.this.getFbActivity(), "fb_registered_verify_check_succ");
                // Saves the user keyed by the mobile number, then the encrypted password, both
                // before the subclass callback, so the subclass sees a stored session.
                UserSession.getInstance().saveUser(mobile, user);
                UserSession.saveEncryptedPassword(encryptedPwd);
                dialogManager.dismissDialog(IdentifyDialog.class);
                ToastUtils.show("验证通过");
                EventLogger.getInstance().logEvent(AbstractRegisterMobileVerifyActivity.this.getFbActivity(), "fb_registered_done");
                AbstractRegisterMobileVerifyActivity.this.onRegisterDone();
            }

            @Override
            protected final void onFailed(ApiException error) {
                EventLogger.getInstance().logEvent(AbstractRegisterMobileVerifyActivity.this.getFbActivity(), "fb_registered_verify_check_fail");
                // The base handler runs after the failure event is logged; the dialog is dismissed
                // last.
                super.onFailed(error);
                dialogManager.dismissDialog(IdentifyDialog.class);
            }
        }.call(getFbActivity());
        // Logged once the call has been issued, on every path that reaches the request, whatever
        // its outcome.
        EventLogger.getInstance().logEvent(getFbActivity(), "fb_registered_verify_next_step");
    }

    /**
     * Called only after a successful register call, once the session is saved and the dialog
     * dismissed.
     */
    protected abstract void onRegisterDone();
}
