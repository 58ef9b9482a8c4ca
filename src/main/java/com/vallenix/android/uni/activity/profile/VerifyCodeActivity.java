/*
 * Runs an SMS-code check on a phone number in one of two flows, chosen by the "from" intent extra.
 * With "page.account" it asks for a RETRIEVE code as soon as it opens, and a correct code opens
 * NewPhoneNumberActivity. With "page.newPhoneNumber" a correct code goes on to ResetPhoneApi,
 * which binds the number and sends the user to login. A 60-second CountDownTimer keeps the resend
 * action inert, and a successful send restarts it. Each network call shows the progress dialog
 * first and dismisses it in its onFinish callback.
 */
package com.vallenix.android.uni.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.profile.ResetPhoneApi;
import com.vallenix.android.uni.api.register.PhoneVerificationApi;
import com.vallenix.android.servant.api.register.PhoneVerificationCheckApi;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.uni.util.ActivityUtils;

public class VerifyCodeActivity extends BaseActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.verify_tip)
    private TextView verifyTipView;
    @ViewId(R.id.new_phone_number)
    private TextView phoneNumberView;
    @ViewId(R.id.verify_code)
    private EditText verifyCodeView;
    @ViewId(R.id.action_btn)
    private TextView actionView;
    @ViewId(R.id.btn_finish)
    private Button finishBtn;
    @ViewId(R.id.phone_unavailable_tip)
    private TextView phoneUnavailableTipView;

    /**
     * At most one countdown is live: startCountDown cancels the previous timer before replacing
     * it, and onDestroy cancels it so no tick or finish callback touches the views of a destroyed
     * activity.
     */
    private CountDownTimer timer;

    /**
     * Selects the flow; initViews, the resend listener and the check callback each compare it
     * against only "page.account" and "page.newPhoneNumber", so any other value matches none of
     * their branches.
     */
    private String from;
    /**
     * Read from the "new.phone.number" extra in both flows; codes are sent to this number and
     * checked against it.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard runs before initViews, so initViews can call from.equals without a null check.
        if (!readIntent()) {
            UIUtils.toast(getString(R.string.illegal_call));
            finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    /**
     * Returns true only when both extras are present; "from" is assigned even when the number is
     * missing, but the activity then finishes.
     */
    private boolean readIntent() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        if (from != null) {
            phoneNumber = intent.getStringExtra("new.phone.number");
            if (phoneNumber != null) {
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        phoneNumberView.setText(phoneNumber);
        verifyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // The finish button is enabled only while the field holds at least one character,
                // so clearing the field disables it again.
                if (s.length() == 0) {
                    finishBtn.setEnabled(false);
                } else {
                    finishBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (from.equals("page.account")) {
            titleBar.setTitle(getString(R.string.user_center_verify_curr_phone_number));
            verifyTipView.setText(getString(R.string.user_center_input_verify_code_for_phone_number_below));
            finishBtn.setText(getString(R.string.next));
            phoneUnavailableTipView.setVisibility(View.VISIBLE);
            // Only the account flow requests a code on entry; both flows still start the countdown
            // below.
            doSendVeriCode(PhoneVerificationApi.Type.RETRIEVE);
        } else if (from.equals("page.newPhoneNumber")) {
            titleBar.setTitle(getString(R.string.user_center_fill_in_verify_code));
            verifyTipView.setText(getString(R.string.user_center_verify_code_to_new_phone_number));
            finishBtn.setText(getString(R.string.finish));
            phoneUnavailableTipView.setVisibility(View.GONE);
        }
        startCountDown();
        // Disabled explicitly because the watcher only fires on a text change and the field starts
        // empty.
        finishBtn.setEnabled(false);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent(VerifyCodeActivity.this.getBaseContext(), "fb_my_confirm_phone_verify_next");
                String verifyCode = verifyCodeView.getEditableText().toString();
                if (verifyCode.length() == 0) {
                    UIUtils.toast("请填写验证码");
                } else {
                    doCheckVericode(phoneNumber, verifyCode);
                }
            }
        });
    }

    private void setActionCountDown() {
        // Shows 60 at once, because the first onTick has not yet run.
        actionView.setText("验证码(60)");
        actionView.setTextColor(getResources().getColor(R.color.text_gray));
        actionView.setBackgroundResource(R.drawable.btn_round_gray_dark);
    }

    private void setActionResend() {
        actionView.setText("重发验证码");
        actionView.setTextColor(getResources().getColor(R.color.white_default));
        actionView.setBackgroundResource(R.drawable.btn_round_blue);
    }

    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        // Removing the listener keeps the action from sending while the countdown runs; onFinish
        // attaches it again.
        actionView.setOnClickListener(null);
        setActionCountDown();
        // 60000 ms in 1000 ms steps; onTick divides the remaining milliseconds by 1000 with
        // truncation, so a tick with 59400 ms left shows 59.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                actionView.setText("验证码(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                setActionResend();
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A resend in the account flow uses RETRIEVE, as on entry, while the
                        // new-number flow uses REGISTER.
                        if (from.equals("page.account")) {
                            doSendVeriCode(PhoneVerificationApi.Type.RETRIEVE);
                        } else if (from.equals("page.newPhoneNumber")) {
                            doSendVeriCode(PhoneVerificationApi.Type.REGISTER);
                        }
                    }
                });
            }
        }.start();
    }

    private void doSendVeriCode(PhoneVerificationApi.Type type) {
        try {
            // The plaintext is the number, a colon and the current epoch milliseconds, and it is
            // RSA-encrypted before sending; if encryption throws, the error is only logged and no
            // dialog or request is made.
            String s = phoneNumber + ":" + Long.toString(System.currentTimeMillis());
            doSendVeriCode(RsaUtils.encrypt(s), type);
        } catch (Exception e) {
            L.e(getActivity(), e);
        }
    }

    private void doSendVeriCode(String s, PhoneVerificationApi.Type type) {
        mContextDelegate.showDialog(ProgressDialogFragment.class);
        new PhoneVerificationApi(s, type) {
            protected void onSuccess(String result) {
                super.onSuccess(result);
                UIUtils.toast("验证码已发送");
                // startCountDown cancels the running timer and removes the resend listener, so the
                // countdown begins again at 60.
                startCountDown();
            }

            protected void onTooManyRequests() {
                UIUtils.toast(R.string.tip_mobile_verify_code_too_frequently);
            }

            protected void onPhoneConflict() {
                UIUtils.toast(R.string.tip_mobile_conflict);
            }

            protected void onPhoneNotExist() {
                UIUtils.toast(R.string.tip_account_not_exist);
            }

            protected void onFailed(com.vallenix.android.common.exception.ApiException ex) {
                super.onFailed(ex);
                UIUtils.toast(getString(R.string.load_data_fail));
            }

            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(ProgressDialogFragment.class);
            }
        }.call(getActivity());
    }

    /**
     * The phoneNumber parameter hides the field of the same name; the caller passes the field's
     * value.
     */
    private void doCheckVericode(final String phoneNumber, final String vericode) {
        mContextDelegate.showDialog(ProgressDialogFragment.class);
        new PhoneVerificationCheckApi(phoneNumber, vericode) {
            @Override
            protected void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                // In the new-number flow the same code is reused for the reset call; the account
                // flow moves to the next screen without finishing this one.
                if (from.equals("page.newPhoneNumber")) {
                    doResetPhone(phoneNumber, vericode);
                } else if (from.equals("page.account")) {
                    ActivityUtils.toActivity(getActivity(), NewPhoneNumberActivity.class);
                }
            }

            @Override
            protected void onFailed(ApiException ex) {
                super.onFailed(ex);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(ProgressDialogFragment.class);
            }

            @Override
            protected void onVerificationOutdate() {
                UIUtils.toast(R.string.tip_veri_code_outdate);
                // Clearing the field also disables the finish button through the text watcher.
                verifyCodeView.setText("");
            }

            protected void onVerificationError() {
                UIUtils.toast(R.string.tip_veri_code_error);
                verifyCodeView.setText("");
            }
        }.call(getActivity());
    }

    /**
     * On success the stored password is cleared, the new number is kept as the account, the login
     * screen opens with it, a "user.logout" broadcast is sent, and this activity finishes.
     */
    private void doResetPhone(final String phone, String vericode) {
        mContextDelegate.showDialog(ProgressDialogFragment.class);
        new ResetPhoneApi(phone, vericode) {

            @Override
            protected void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                Statistics.getInstance().onEvent(VerifyCodeActivity.this.getBaseContext(), "fb_my_change_phone_succ");
                UIUtils.toast("绑定账号已更改成功");
                // Password is cleared before the login screen opens, and the logout broadcast goes
                // out before this activity finishes.
                getUserLogic().clearUserPassword();
                // the bound number is the account now: the login screen fills it in
                getUserLogic().saveUserAccount(phone);
                ActivityUtils.toLogin(getActivity(), phone, true);
                UniRuntime.getInstance().sendLocalBroadCast("user.logout");
                finish();
            }

            @Override
            protected void onFailed(ApiException ex) {
                super.onFailed(ex);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(ProgressDialogFragment.class);
            }

            @Override
            protected void onPhoneNumberNotExist() {
                UIUtils.toast(getString(R.string.user_center_phone_number_not_exist));
            }

            @Override
            protected void onVerificationError() {
                UIUtils.toast(R.string.tip_veri_code_error);
                verifyCodeView.setText("");
            }

            @Override
            protected void onPhoneNumberConflict() {
                UIUtils.toast(getString(R.string.tip_mobile_conflict));
            }
        }.call(getActivity());
    }
}
