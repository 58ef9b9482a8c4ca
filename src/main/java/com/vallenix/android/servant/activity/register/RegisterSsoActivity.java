/*
 * Completes registration for a user who arrives with an SSO cookie, and optionally a display name,
 * in the intent. The entered account is classified by RegUtils. An email is registered at once
 * through RegisterSsoApi. Any other type first goes through CheckPhoneApi and
 * PhoneVerificationApi, then moves to RegisterSsoMobileVerifyActivity, carrying the cookie with
 * it. After a successful email registration, RegisterInviteApi decides whether the invite screen
 * or the home/setting screen comes next, and either way all earlier activities are finished. The
 * phone calls share RegisterMobileActivity's SendVeriCodeDialog for progress.
 */
package com.vallenix.android.servant.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.ExceptionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.register.CheckPhoneApi;
import com.vallenix.android.servant.api.register.PhoneVerificationApi;
import com.vallenix.android.servant.api.register.RegisterInviteApi;
import com.vallenix.android.servant.api.register.RegisterSsoApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.servant.ui.input.RichInputCell;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.Statistics;

public class RegisterSsoActivity extends BaseActivity {

    @ViewId(R.id.text_welcome)
    private TextView welcomeView;
    @ViewId(R.id.input_account)
    private RichInputCell accountView;
    @ViewId(R.id.text_register)
    private View registerView;
    @ViewId(R.id.text_licence)
    private TextView licenceView;

    /**
     * The cookie comes from the "cookie" extra. It is sent with the email registration, or passed
     * along to the mobile verify screen.
     */
    private String strCookie;
    private String name;

    /**
     * Set on each register attempt and read later inside the conflict handler.
     */
    private RegUtils.AccountType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        strCookie = getIntent().getStringExtra("cookie");
        // A missing name extra becomes an empty string, so initView always has a non-null value to
        // test.
        name = getIntent().hasExtra("name") ? getIntent().getStringExtra("name") : "";

        initView();
        initControls();
    }

    protected void initView() {
        // A blank name, such as an empty or whitespace-only one, selects the welcome text that has
        // no name placeholder.
        if (!StringUtils.isBlank(name)) {
            welcomeView.setText(getString(R.string.register_sso_welcome, name));
        } else {
            welcomeView.setText(getString(R.string.register_sso_welcome_without_name));
        }
    }

    protected void initControls() {
        registerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tryToRegister();
            }
        });

        licenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toLicence(getActivity());
            }
        });

    }

    private void tryToRegister() {

        String account = accountView.getInputText();
        type = RegUtils.determineAccountType(account);
        // checkAccount validates the input against the detected type. On failure nothing is sent.
        if (!FormValidator.checkAccount(this, type, account)) {
            return;
        }
        if (type == RegUtils.AccountType.EMAIL) {
            doRegisterWithEmail(account);
        } else {
            checkPhone(account, strCookie);
        }

    }

    private void doRegisterWithEmail(final String account) {

        new RegisterSsoApi(account, strCookie) {

            @Override
            protected Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return RegisterActivity.RegisteringDialog.class;
            }


            @Override
            public void onFailed(ApiException e) {
                // Generic failures are logged and shown as a register-failed toast.
                L.e(this, e);
                UIUtils.toast(R.string.tip_register_failed);
            }

            @Override
            public boolean onHttpStatusException(HttpStatusException e) {
                // The type field was set to EMAIL by tryToRegister before this request, so a 409
                // here normally shows the email conflict text. Returning true marks the status as
                // handled; other codes return false.
                if (ExceptionUtils.getHttpStatusCode(e) == 409) {
                    UIUtils.toast(type == RegUtils.AccountType.EMAIL ? R.string.tip_email_conflict : R.string.tip_mobile_conflict);
                    return true;
                }
                return false;
            }

            @Override
            protected void onSuccess(User data) {
                super.onSuccess(data);
                UserLogic userLogic = UserLogic.getInstance();
                // The account text becomes the saved login name, and the third argument is true
                // for SSO registration.
                userLogic.saveLoginUser(account, data, true);

                // false is passed here and true in RegisterSsoMobileVerifyActivity, so the
                // argument separates email from phone registrations.
                Statistics.getInstance().logRegister(true);
                afterSuccess();
            }

        }.call(getActivity());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_sso;
    }

    /**
     * Both outcomes use a finish-all navigation, so the back stack of registration screens is
     * cleared.
     */
    private void afterSuccess() {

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

    private void checkPhone(final String phoneNumber, final String cookie) {
        new CheckPhoneApi(phoneNumber) {

            @Override
            protected void onPhoneConflict() {
                UIUtils.toast(R.string.tip_mobile_conflict);
            }

            @Override
            protected void onPhoneAvailable() {
                doSendVeriCode(phoneNumber, cookie);
            }

            @Override
            protected void onStart() {
                // The dialog is shown at the start of the check and dismissed in onFinish for
                // every outcome. The code request then shows it again for its own duration.
                RegisterSsoActivity.this.mContextDelegate.showDialog(RegisterMobileActivity.SendVeriCodeDialog.class);
            }

            @Override
            protected void onFinish() {
                RegisterSsoActivity.this.mContextDelegate.dismissDialog(RegisterMobileActivity.SendVeriCodeDialog.class);
            }
        }.call(this);
    }

    private void doSendVeriCode(final String phoneNumber, final String cookie) {

        new PhoneVerificationApi(phoneNumber, PhoneVerificationApi.Type.REGISTER) {

            @Override
            protected void onSuccess(Void data) {
                super.onSuccess(data);
                // The cookie goes along so RegisterSsoMobileVerifyActivity can finish the SSO
                // registration with the phone and code.
                ActivityUtils.toRegisterSsoMobileVerify(RegisterSsoActivity.this, phoneNumber, cookie);
            }

            @Override
            protected void onTooManyRequests() {
                // Unlike RegisterMobileActivity, a too-many-requests answer here stays on this
                // screen with a toast instead of moving on.
                UIUtils.toast(R.string.tip_mobile_verify_code_too_frequently);
            }

            @Override
            protected void onPhoneConflict() {
                UIUtils.toast(R.string.tip_mobile_conflict);
            }

            @Override
            protected void onPhoneNotExist() {
            }

            @Override
            protected void onStart() {
                RegisterSsoActivity.this.mContextDelegate.showDialog(RegisterMobileActivity.SendVeriCodeDialog.class);
            }

            @Override
            protected void onFinish() {
                RegisterSsoActivity.this.mContextDelegate.dismissDialog(RegisterMobileActivity.SendVeriCodeDialog.class);
            }
        }.call(this);
    }

}
