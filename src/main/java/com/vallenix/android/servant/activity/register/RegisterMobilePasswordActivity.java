/*
 * Last step of mobile registration: takes the phone number and verification code passed in the
 * intent, asks for a password twice and registers the account. doRegister validates the pair and
 * RSA-encrypts the password. It then calls RegisterMobileApi, and on success saves the login user
 * and the encrypted password, logs statistics and the elapsed registration time, and hands over to
 * the inherited afterSuccess. A wrong code returns to the verify screen straight away. An outdated
 * code first shows VerificationOutdateWarningDialog, and that dialog's button click comes back as
 * a broadcast that also leads to backToVerify.
 */
package com.vallenix.android.servant.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.GL;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.register.RegisterMobileApi;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterMobilePasswordActivity extends DoRegisterActivity {

    @ViewId(R.id.input_password)
    private RichInputCell passwordInput;
    @ViewId(R.id.input_password_confirm)
    private RichInputCell passwordConfirmInput;
    @ViewId(R.id.text_register)
    private View registerView;

    /**
     * Both values are read once in onCreate from the extras "phone_number" and
     * "verification_code". They are sent unchanged with the registration request.
     */
    private String phoneNumber;
    private String vericode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneNumber = getIntent().getStringExtra("phone_number");
        vericode = getIntent().getStringExtra("verification_code");
        initControls();
    }

    private void initControls() {
        registerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doRegister();
            }
        });

        // The licence view is not bound with @ViewId but looked up through licenceView on each
        // call.
        licenceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewLicense();
            }
        });

    }

    private void doRegister() {

        String pw = passwordInput.getInputText();
        String pwConfirm = passwordConfirmInput.getInputText();
        // checkPassword gets both entries, so it decides whether the confirmation matches. On
        // false, no encryption or request happens.
        if (FormValidator.checkPassword(getActivity(), pw, pwConfirm)) {
            final String pwEn;
            try {
                // Only the encrypted form leaves this method. If encryption throws, the error is
                // logged and the click does nothing more.
                pwEn = RsaUtils.encrypt(pw);
            } catch (Exception e) {
                L.e(this, e);
                return;
            }
            new RegisterMobileApi(phoneNumber, pwEn, vericode) {

                @Override
                protected void onMobileConflict() {
                    UIUtils.toast(R.string.tip_mobile_conflict);
                }

                @Override
                protected void onVerificationOutdate() {
                    // No navigation happens here. The user leaves only after pressing the dialog's
                    // button, which onBroadcast handles.
                    RegisterMobilePasswordActivity.this.mContextDelegate.showDialog(VerificationOutdateWarningDialog.class);
                }

                @Override
                protected void onVerificationError() {
                    UIUtils.toast(getActivity(), R.string.tip_veri_code_error);
                    // On a wrong code the screen finishes immediately, with RESULT_CANCELED, back
                    // to the verify screen.
                    backToVerify();
                }

                @Override
                protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                    // Reuses the registering dialog defined in RegisterActivity as the loading
                    // dialog for this request.
                    return RegisterActivity.RegisteringDialog.class;
                }

                @Override
                protected void onSuccess(User data) {
                    super.onSuccess(data);
                    UserLogic userLogic = UserLogic.getInstance();
                    // The phone number is saved as the login name, and the third argument is false
                    // here, while the SSO screens pass true.
                    userLogic.saveLoginUser(phoneNumber, data, false);

                    // The stored password is the RSA-encrypted string, the same value that was
                    // sent to the server.
                    getUserLogic().saveUserPassword(pwEn);
                    com.vallenix.android.servant.util.Statistics.getInstance().logRegister(false);

                    logDuration();
                    afterSuccess();
                }

            }.call(getActivity());

        }
    }

    /**
     * Duration is the current time minus the stored register start timestamp. For example, a start
     * of 1,000 and a now of 61,000 gives 60,000, which is milliseconds if the stored value came
     * from currentTimeMillis.
     */
    private void logDuration() {
        long startTime = getDataSource().getPrefStore().getRegisterStartTimestamp();
        long duration = System.currentTimeMillis() - startTime;
        Map<String, Object> addition = new HashMap<String, Object>();
        addition.put("duration", duration);
        GL.i("android register success", addition);
    }

    private TextView licenceView() {
        return (TextView) findViewById(R.id.text_licence);
    }

    private void viewLicense() {
        ActivityUtils.openBrowser(this, ApeUrl.agreementUrl());
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the dialog-click action to the inherited broadcast config, so onBroadcast receives
        // button clicks from this screen's dialogs.
        return super.onCreateBroadcastConfig().
                addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogIntent = new DialogButtonClickIntent(intent);
            // match checks both this activity and the dialog class, so clicks from other dialogs
            // or other screens are ignored here. Other actions still reach super.
            if (dialogIntent.match(this, VerificationOutdateWarningDialog.class)) {
                backToVerify();
            }
        }
        super.onBroadcast(intent);
    }

    /**
     * The empty result intent with RESULT_CANCELED tells the calling verify screen that
     * registration did not complete.
     */
    private void backToVerify() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_mobile_password;
    }

    /**
     * The positive button's label offers a retry. Its click arrives through the
     * DIALOG_BUTTON_CLICKED broadcast.
     */
    public static class VerificationOutdateWarningDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.tip_veri_code_outdate);
        }

        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.mobile_verify_retry);
        }

    }

}
