/*
 * Registers an account by email and password. doRegister validates the three fields, RSA-encrypts
 * the password and sends RegisterApi with RegisteringDialog as its loading dialog. On success it
 * stores the user and the encrypted password, logs the registration, and calls afterSuccess to
 * route to the invite screen or the home-or-setting screen. A DIALOG_CANCELED broadcast for that
 * dialog cancels pending requests and dismisses it.
 */
package com.vallenix.android.servant.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.register.RegisterApi;
import com.vallenix.android.servant.api.register.RegisterInviteApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.Statistics;

// 注册
public class RegisterActivity extends BaseActivity implements BroadcastConfig.BroadcastCallback {

    @ViewId(R.id.input_email)
    private RichInputCell emailView;
    @ViewId(R.id.input_password)
    private RichInputCell passwordView;
    @ViewId(R.id.input_password_confirm)
    private RichInputCell passwordConfirmView;
    @ViewId(R.id.text_licence)
    private TextView licenceView;
    @ViewId(R.id.text_register)
    private View registerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initControls();
    }

    private void initControls() {
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });

        licenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toLicence(getActivity());
            }
        });
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds DIALOG_CANCELED to the base configuration so that onBroadcast receives it.
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Reacts only when the cancelled dialog is this activity's RegisteringDialog; other
            // DIALOG_CANCELED broadcasts are ignored, and other actions go to the base class.
            if (broadcast.match(this, RegisteringDialog.class)) {
                mContextDelegate.cancelRequests();
                mContextDelegate.dismissDialog(RegisteringDialog.class);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Its class is passed to RegisterApi as the loading dialog and matched in onBroadcast to
     * recognise a cancel.
     */
    public static class RegisteringDialog extends FbProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.sending_request);
        }

    }

    private void doRegister() {
        final String email = emailView.getInputText();
        final String password = passwordView.getInputText();
        final String passwordConfirm = passwordConfirmView.getInputText();
        // Nothing is sent when checkArgs fails.
        if (checkArgs(email, password, passwordConfirm)) {
            String pwEncrypt;
            try {
                // A failure to encrypt is rethrown unchecked, so it never reaches onFailed or any
                // toast.
                pwEncrypt = RsaUtils.encrypt(password);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
            // A final copy lets the anonymous RegisterApi subclass capture the value for
            // saveUserPassword.
            final String finalPwEncrypt = pwEncrypt;
            new RegisterApi(email, pwEncrypt) {

                @Override
                protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                    return RegisteringDialog.class;
                }

                @Override
                protected void onSuccess(User user) {
                    super.onSuccess(user);
                    UserLogic userLogic = UserLogic.getInstance();
                    // Stores the account under the typed email; the password is kept only in its
                    // encrypted form.
                    userLogic.saveLoginUser(email, user, false);
                    userLogic.saveUserPassword(finalPwEncrypt);
                    Statistics.getInstance().logRegister(false);

                    // Runs after the user and password are saved, so both are already stored when
                    // the next screen opens.
                    afterSuccess();
                }

                @Override
                public boolean onHttpStatusException(HttpStatusException exception) {
                    // Returns true only for status 409, after showing the email conflict tip,
                    // which marks it as handled here; any other status returns false.
                    if (ExceptionUtils.getHttpStatusCode(exception) == 409) {
                        UIUtils.toast(R.string.tip_email_conflict);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onFailed(ApiException e) {
                    L.e(this, e);
                    UIUtils.toast(R.string.tip_register_failed);
                }
            }.call(getActivity());
        }
    }

    private boolean checkArgs(String email, String password, String passwordConfirm) {
        // && stops at the first failing check, so the password pair is checked only once the email
        // passes.
        return FormValidator.checkEmail(this, email) &&
                FormValidator.checkPassword(this, password, passwordConfirm);
    }

    private void afterSuccess() {
        // Chooses the next screen from the invite setting, and both branches use the finish-all
        // helpers.
        new RegisterInviteApi() {
            @Override
            protected void onInviteOn() {
                ActivityUtils.toRegisterInviteWithFinishAll(getActivity());
            }

            @Override
            protected void onInviteOff() {
                ActivityUtils.toHomeOrSettingWithFinishAll(getActivity());
            }
        }.call(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

}
