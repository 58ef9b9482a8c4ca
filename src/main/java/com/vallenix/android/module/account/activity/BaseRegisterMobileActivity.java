/*
 * Runs a mobile-phone registration screen: text watchers on three input cells enable the send-code
 * and register buttons, sendVerifyCode checks the number and then requests a code, and nextStep
 * validates the inputs and submits the registration. A progress dialog stays up across the phone
 * check and the code request. A 61-second CountDownTimer drives the send button's label, and the
 * countingDown flag keeps the phone watcher from overwriting that label. onDestroy cancels the
 * timer, and subclasses react to a finished registration through onRegisterSuccess.
 */
package com.vallenix.android.module.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import butterknife.BindView;

import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.module.account.ui.LoginInputCell;
import com.vallenix.android.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.api.register.CheckPhoneApi;
import com.vallenix.android.uni.api.register.PhoneVerificationApi;

import unnamed.ToastUtils;
import unnamed.PasswordEncryptor;
import unnamed.EventTracker;
import unnamed.RegisterApi;
import unnamed.RegisterClickListener;
import unnamed.SendVerifyCodeClickListener;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.UserSession;

public class BaseRegisterMobileActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    protected BackAndFinishBar titleBar;
    @BindView(R.id.mobile_input)
    protected LoginInputCell mobileInput;
    @BindView(R.id.verify_code_input)
    protected LoginInputCell verifyCodeInput;
    @BindView(R.id.verify_code_button)
    protected TextView verifyCodeBtn;
    @BindView(R.id.password_input)
    protected LoginInputCell passwordInput;
    @BindView(R.id.register_button)
    protected TextView registerBtn;
    /**
     * Text field inside passwordInput, cached in onCreate so the visibility toggle can change its
     * input type and cursor.
     */
    private EditText passwordEditText;
    /**
     * Current visibility of the password; the toggle reads it to choose the new state and then
     * flips it.
     */
    private boolean passwordVisible = false;
    /**
     * True from the start of a countdown until its onFinish; while set, phone edits leave the send
     * button alone.
     */
    boolean countingDown = false;
    /**
     * Latest countdown timer, or null before the first code is sent; replaced on each successful
     * send and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;


    @Override
    protected final int getLayoutId() {
        return R.layout.account_register_mobile_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileInput.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}

            @Override
            public final void afterTextChanged(Editable editable) {
                if (!countingDown) {
                    // the send button is only enabled for an 11-digit phone number
                    updateVerifyButton(editable.toString().length() == 11, true,
                            getResources().getString(R.string.account_get_verify_code));
                }
                // Runs even during a countdown, since whether register is enabled depends only on
                // the three fields being non-empty.
                updateRegisterButton();
            }
        });
        verifyCodeInput.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}

            @Override
            public final void afterTextChanged(Editable editable) {
                updateRegisterButton();
            }
        });
        // The watcher fires only on a change, so the initial state is set here: disabled, with the
        // default label.
        updateVerifyButton(false, true, getResources().getString(R.string.account_get_verify_code));
        verifyCodeBtn.setOnClickListener(new SendVerifyCodeClickListener(this));
        passwordInput.showInputSign(true);
        passwordEditText = passwordInput.getInputView();
        // Toggle handler: picks the icon and input type from the old visibility, records the
        // matching event, then flips the flag; setting the selection to the text length puts the
        // cursor back at the end after the input type changes.
        passwordInput.setDelegate(() -> {
            passwordInput.setInputSign(passwordVisible ? R.drawable.login_password_hide : R.drawable.login_password_show);
            // 129 hides the password text, 144 shows it
            passwordEditText.setInputType(passwordVisible ? 129 : 144);
            EventTracker.getInstance().track(getActivity(), passwordVisible ? "fb_registered_keyword_hided" : "fb_registered_keyword_visible");
            passwordVisible = !passwordVisible;
            passwordEditText.setSelection(passwordEditText.getEditableText().toString().length());
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}

            @Override
            public final void afterTextChanged(Editable editable) {
                updateRegisterButton();
            }
        });
        // Disabled until updateRegisterButton sees all three fields filled, and that method runs
        // only from the watchers.
        registerBtn.setEnabled(false);
        registerBtn.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the button of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Two chained requests: CheckPhoneApi first asks whether the number is free, and only its
     * onPhoneAvailable starts PhoneVerificationApi. The sending dialog is shown when the check
     * starts and is dismissed by whichever request ends last.
     */
    public final void sendVerifyCode() {
        EventTracker.getInstance().track(getActivity(), "fb_registered_send_verify");
        final String phone = mobileInput.getInputText();
        CheckPhoneApi instance = new CheckPhoneApi(phone) {
            // Set once the number is free, so this request's onFinish leaves the dialog open for
            // the code request to dismiss.
            private boolean phoneChecked = false;

            @Override
            protected final void onStart() {
                super.onStart();
                BaseRegisterMobileActivity.this.dialogManager.showDialog(SendVeriCodeDialog.class, null);
            }

            @Override
            protected final void onPhoneConflict() {
                ToastUtils.show(R.string.tip_mobile_conflict);
                EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "fb_registered_check_phone_exists");
            }

            @Override
            protected final void onPhoneAvailable() {
                EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "fb_registered_check_phone_succ");
                phoneChecked = true;
                try {
                    // the code request carries the encrypted phone number and current time
                    new PhoneVerificationApi(PasswordEncryptor.encrypt(new StringBuilder(phone).append(":").append(Long.toString(System.currentTimeMillis())).toString()), PhoneVerificationApi.Type.REGISTER) {
                        @Override
                        protected final void onSuccess(String str) {
                            EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "fb_registered_send_verify_succ");
                            super.onSuccess(str);
                            // A timer from an earlier send is cancelled so that two timers never
                            // update the label at once.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // The label shows 60 right away; the button stays enabled but takes
                            // the counting style and is not clickable (see updateVerifyButton).
                            updateVerifyButton(true, false, String.format("\u9a8c\u8bc1\u7801\uff08%s\uff09", new Object[]{60}));
                            // 61 seconds with 1-second ticks; each tick shows the whole seconds
                            // left minus one, e.g. 59500 ms left gives 59 - 1 = 58.
                            countDownTimer = new CountDownTimer(61000, 1000) {
                                @Override
                                public final void onTick(long j) {
                                    updateVerifyButton(true, false, String.format("\u9a8c\u8bc1\u7801\uff08%s\uff09", new Object[]{Long.valueOf(((j / 1000) - 1))}));
                                }

                                @Override
                                public final void onFinish() {
                                    // Clearing the flag lets phone edits drive the button again;
                                    // it is re-enabled here whatever the phone length.
                                    countingDown = false;
                                    updateVerifyButton(true, true, getResources().getString(R.string.account_get_verify_code));
                                }
                            };
                            countDownTimer.start();
                            // Set after start so the phone watcher stops changing the button for
                            // the rest of the countdown.
                            countingDown = true;
                        }

                        @Override
                        protected final void onTooManyRequests() {
                            EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "registered_send_verify_tooManyRequest");
                            ToastUtils.show(R.string.tip_mobile_verify_code_too_frequently);
                        }

                        @Override
                        protected final void onPhoneConflict() {
                            EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "registered_send_verify_phoneConflict");
                            ToastUtils.show(R.string.tip_mobile_conflict);
                        }

                        @Override
                        protected final void onPhoneNotExist() {
                            EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "registered_send_verify_phoneNotExist");
                            ToastUtils.show(R.string.tip_account_not_exist);
                        }

                        @Override
                        protected final void onFailed(ApiException exception) {
                            super.onFailed(exception);
                            EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "fb_registered_send_verify_fail");
                        }

                        @Override
                        protected final void onFinish() {
                            super.onFinish();
                            BaseRegisterMobileActivity.this.dialogManager.dismissDialog(SendVeriCodeDialog.class);
                        }
                    }.call(BaseRegisterMobileActivity.this.getActivity());
                } catch (Exception e) {
                    UiUtils.handleException(BaseRegisterMobileActivity.this.getActivity(), e);
                }
            }

            @Override
            protected final void onFailed(ApiException exception) {
                super.onFailed(exception);
                // The failing exception's class name is recorded as the event's type attribute.
                String simpleName = exception.getClass().getSimpleName();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", simpleName);
                EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "fb_registered_check_phone_fail", hashMap);
            }

            @Override
            protected final void onFinish() {
                super.onFinish();
                if (!this.phoneChecked) {
                    BaseRegisterMobileActivity.this.dialogManager.dismissDialog(SendVeriCodeDialog.class);
                }
            }
        };
        instance.call(getActivity());
    }

    /**
     * Validates the phone, then the password, then the verification code; the first check that
     * fails ends the call, and the first two record a tracking event for it. When all pass, the
     * password is encrypted and RegisterApi sends the phone, the encrypted password and the code.
     */
    public final void nextStep() {
        EventTracker.getInstance().track(getActivity(), "fb_registered_next_step");
        if (!UiUtils.isValidPhone(getActivity(), this.mobileInput.getInputText())) {
            EventTracker.getInstance().track(getActivity(), "registered_next_step_illegalPhone");
        } else if (!UiUtils.isValidPassword(getActivity(), this.passwordInput.getInputText(), this.passwordInput.getInputText())) {
            EventTracker.getInstance().track(getActivity(), "registered_next_step_illegalPwd");
        } else if (UiUtils.isValidVerifyCode((Context) getActivity(), this.verifyCodeInput.getInputText())) {
            String encryptedPassword;
            // An encryption failure is reported through UiUtils and no request is sent.
            try {
                encryptedPassword = PasswordEncryptor.encrypt(this.passwordInput.getInputText());
            } catch (Exception e) {
                UiUtils.handleException(this, e);
                return;
            }
            final String phone = this.mobileInput.getInputText();
            final String inputText = this.verifyCodeInput.getInputText();
            final String str = encryptedPassword;
            new RegisterApi(phone, encryptedPassword, inputText) {
                @Override
                protected final void onSuccess(Object obj) {
                    User user = (User) obj;
                    super.onSuccess(user);
                    EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "fb_registered_verify_check_succ");
                    // The session stores the returned user under the phone number, together with
                    // the same encrypted password that was sent.
                    UserSession.getInstance().saveUser(phone, user);
                    UserSession.getInstance();
                    UserSession.saveEncryptedPassword(str);
                    BaseRegisterMobileActivity.this.dialogManager.dismissDialog(IdentifyDialog.class);
                    ToastUtils.show("\u9a8c\u8bc1\u901a\u8fc7");
                    EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "fb_registered_done");
                    // Runs last, after the session is saved, so subclasses see the stored user.
                    BaseRegisterMobileActivity.this.onRegisterSuccess();
                }

                @Override
                public final void onFailed(int i, String str) {
                    super.onFailed(i, str);
                    EventTracker.getInstance().track(BaseRegisterMobileActivity.this.getActivity(), "fb_registered_verify_check_fail");
                    BaseRegisterMobileActivity.this.dialogManager.dismissDialog(IdentifyDialog.class);
                    ToastUtils.show(str);
                }
            }.call(getActivity());
        }
    }

    /**
     * Hook called after a successful registration; empty here, for subclasses to override.
     */
    public void onRegisterSuccess() {
    }

    /**
     * Always sets the text and the enabled state; color, background and clickability change only
     * when enabled, so a disabled button keeps its previous style. isNormal selects the normal
     * style and clickable, or the counting style and not clickable.
     */
    final void updateVerifyButton(boolean enabled, boolean isNormal, String str) {
        verifyCodeBtn.setText(str);
        verifyCodeBtn.setEnabled(enabled);
        if (enabled) {
            if (isNormal) {
                verifyCodeBtn.setTextColor(getResources().getColor(R.color.text_verify_code_normal));
                verifyCodeBtn.setBackgroundResource(R.drawable.bg_verify_code_btn);
            } else {
                verifyCodeBtn.setTextColor(getResources().getColor(R.color.text_verify_code_counting));
                verifyCodeBtn.setBackgroundResource(R.drawable.bg_verify_code_btn_counting);
            }
            verifyCodeBtn.setClickable(isNormal);
        }
    }

    // registering needs phone, verification code and password
    private void updateRegisterButton() {
        if (!StringUtils.isEmpty(mobileInput.getInputText())
                && !StringUtils.isEmpty(verifyCodeInput.getInputText())
                && !StringUtils.isEmpty(passwordInput.getInputText())) {
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setEnabled(false);
        }
    }

    /**
     * Progress dialog with a fixed registering message; both RegisterApi callbacks dismiss it.
     */
    public static class IdentifyDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return "正在注册";
        }
    }

    /**
     * Progress dialog for the phone check and the code request, shown in CheckPhoneApi.onStart.
     */
    public static class SendVeriCodeDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return "正在发送";
        }
    }
}
