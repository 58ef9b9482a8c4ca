package com.vallenix.android.module.account.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.register.PhoneVerificationApi;

import unnamed.PasswordEncryptor;
import unnamed.ToastUtils;
import unnamed.UiUtils;

/**
 * The second step of a two-screen phone verification: the code sent to {@code mobile} is typed here
 * and the title bar's right button hands it to {@link #verifyAndRegister}; the code can be sent again
 * once the 60 s countdown ends.
 */
public abstract class AbstractMobileVerifyActivity extends BaseActivity {
    private static final int TICKER_START = 60;

    @RequestParam
    protected String mobile;

    /** Whether a number that is not registered yet is refused when a code is asked for (a retrieve). */
    protected boolean checkMobileRegistered = true;

    protected TitleBar titleBar;
    private EditText codeInput;
    private TextView resendView;
    private CountDownTimer countDownTimer;

    protected abstract PhoneVerificationApi.Type getVerificationType();

    protected FbActivity getFbActivity() {
        return this;
    }

    protected abstract void verifyAndRegister(String mobile, String code);

    /** Sets the right button's text (what follows the verification). */
    protected abstract void updateTitleBar();

    @Override
    protected int getLayoutId() {
        return R.layout.account_mobile_verify_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.title_bar);
        codeInput = findViewById(R.id.verify_code_input);
        resendView = findViewById(R.id.verify_resend);
        ((TextView) findViewById(R.id.verify_tip)).setText(getString(R.string.mobile_verify_sms_sent_tip, mobile));
        updateTitleBar();
        titleBar.setBarClickListener(new TitleBar.BarClickListener() {
            @Override
            public void onRightClick() {
                String code = codeInput.getText().toString().trim();
                if (UiUtils.isValidVerifyCode(getActivity(), code)) {
                    verifyAndRegister(mobile, code);
                }
            }
        });
        resendView.setOnClickListener(v -> sendCode());
        startTicker();
    }

    private void sendCode() {
        try {
            new PhoneVerificationApi(PasswordEncryptor.encrypt(mobile + ":" + System.currentTimeMillis()), getVerificationType()) {
                @Override
                protected void onSuccess(String result) {
                    super.onSuccess(result);
                    ToastUtils.show(R.string.tip_mobile_verify_code_sent);
                    startTicker();
                }

                @Override
                protected void onTooManyRequests() {
                    ToastUtils.show(R.string.tip_mobile_verify_code_too_frequently);
                }

                @Override
                protected void onPhoneConflict() {
                    ToastUtils.show(R.string.tip_mobile_conflict);
                }

                @Override
                protected void onPhoneNotExist() {
                    if (checkMobileRegistered) {
                        ToastUtils.show(R.string.tip_account_not_exist);
                    }
                }
            }.call(getActivity());
        } catch (Exception e) {
            UiUtils.handleException(getActivity(), e);
        }
    }

    private void startTicker() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resendView.setEnabled(false);
        countDownTimer = new CountDownTimer(TICKER_START * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendView.setText("重发验证码（" + (millisUntilFinished / 1000) + "）");
            }

            @Override
            public void onFinish() {
                resendView.setEnabled(true);
                resendView.setText("重发验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public static class IdentifyDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在验证";
        }
    }
}
