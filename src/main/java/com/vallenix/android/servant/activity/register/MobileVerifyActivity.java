/*
 * Base screen for entering an SMS verification code sent to the number in the "phone_number"
 * extra. Subclasses supply the view setup, the request type and the continue action. A
 * VericodeTicker counts down once per second on a Handler. renderRetryView shows either the
 * remaining seconds or a retry prompt and enables the retry control only at zero or below. The
 * count is saved across recreation, and tapping retry sends a new code and restarts the countdown
 * once the request finishes.
 */
package com.vallenix.android.servant.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.register.PhoneVerificationApi;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.servant.ui.input.RichInputCell;

public abstract class MobileVerifyActivity extends DoRegisterActivity {

    @ViewId(R.id.title_bar)
    protected BackBar titleBar;
    @ViewId(R.id.text_tip)
    private TextView tipView;
    @ViewId(R.id.input_vericode)
    private RichInputCell vericodeInput;
    @ViewId(R.id.text_goon)
    protected TextView goonView;

    @ViewId(R.id.text_retry_ticker)
    private TextView retryTickerView;
    @ViewId(R.id.checked_text_retry)
    private CheckedTextView retryView;
    /**
     * Created in onCreate before restartTicker, which needs it.
     */
    private VericodeTicker vericodeTicker;

    private static final int DEFAULT_TICKER_START = 60;

    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneNumber = getIntent().getStringExtra("phone_number");
        vericodeTicker = new VericodeTicker();

        initView();
        initControls();

        // On recreation the saved count is used instead of the default. It can be below zero once
        // a countdown has ended, and any value of zero or less shows the retry prompt at once
        // without scheduling more ticks.
        int tickerStart = DEFAULT_TICKER_START;
        if (savedInstanceState != null) {
            tickerStart = savedInstanceState.getInt("ticker");
        }
        restartTicker(tickerStart);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (vericodeTicker != null) {
            // Saves the value the next tick will show, because handleMessage decrements only after
            // rendering.
            outState.putInt("ticker", vericodeTicker.ticker);
        }
    }

    @Override
    protected void onDestroy() {
        if (vericodeTicker != null) {
            // Removes pending ticks so that no message reaches renderRetryView after the screen is
            // gone.
            vericodeTicker.stopTimer();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12 with a cancelled result that carries data clears the code field and
        // re-enables retry at once; any other result goes to the base class.
        if (requestCode == 12
                && resultCode == RESULT_CANCELED
                && data != null) {
            vericodeInput.renderInput("", false);
            resetRetryView();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initControls() {
        tipView.setText(getString(R.string.mobile_verify_sms_sent_tip, phoneNumber));

        goonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vericode = vericodeInput.getInputText();
                // onGoonClick runs only when FormValidator accepts the entered code.
                if (FormValidator.checkVerificationCode(getActivity(), vericode)) {
                    onGoonClick(phoneNumber, vericode);
                }
            }

        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSendVericode(phoneNumber);
            }
        });
    }

    /**
     * 发送验证码.
     */
    private void doSendVericode(String phoneNumber) {
        // Shows the full count and disables retry at once, so retry stays disabled while the
        // request is in flight.
        renderRetryView(DEFAULT_TICKER_START);
        new PhoneVerificationApi(phoneNumber, getType()) {
            @Override
            protected void onSuccess(Void result) {
                super.onSuccess(result);
                UIUtils.toast(R.string.tip_mobile_verify_code_sent);
            }

            @Override
            protected void onTooManyRequests() {
                UIUtils.toast(R.string.tip_mobile_verify_code_too_frequently);
            }

            @Override
            protected void onPhoneConflict() {
                UIUtils.toast(R.string.tip_mobile_conflict);
            }

            @Override
            protected void onPhoneNotExist() {
                UIUtils.toast(R.string.tip_account_not_exist);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Starts the countdown from the request's onFinish callback, after the response
                // has been handled.
                restartTicker(DEFAULT_TICKER_START);
            }
        }.call(MobileVerifyActivity.this);
    }

    /**
     * 重置重发验证码UI.
     */
    private void resetRetryView() {
        vericodeTicker.stopTimer();
        retryTickerView.setText("");
        retryView.setEnabled(true);
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * 重新开始倒计时.
     */
    private void restartTicker(int ticker) {
        vericodeTicker.startTimer(ticker);
        retryView.setEnabled(false);
    }

    /**
     * 自动修改重发按钮的状态.
     */
    private void renderRetryView(int ticker) {
        // Example: a ticker of 5 shows the seconds text with retry disabled, while a ticker of 0
        // or -1 shows the prompt and enables retry.
        boolean isRetryEnabled = ticker <= 0;
        if (isRetryEnabled) {
            retryTickerView.setText("没收到？");
        } else {
            retryTickerView.setText(getString(R.string.mobile_verify_retry_ticker, ticker));
        }
        retryView.setEnabled(isRetryEnabled);
        retryView.setVisibility(View.VISIBLE);
    }

    private class VericodeTicker {

        private static final int MSG_TICKER = 1;

        private int ticker;

        private Handler handler;

        public void startTimer(int tickerStart) {
            if (handler == null) {
                // Created lazily on the first start and reused afterwards. stopTimer and
                // continueTimer rely on it existing, so startTimer must run first.
                handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Each tick renders the current value, schedules the next tick only while
                        // the value is above zero, and then decrements. Starting at 60, this
                        // renders 60 down to 0 in 61 renders over about 60 seconds and leaves
                        // ticker at -1.
                        renderRetryView(ticker);
                        if (ticker > 0) {
                            continueTimer();
                        }
                        ticker--;
                    }

                };
            }

            ticker = tickerStart;
            // Clears any queued tick, so a restart never runs two countdowns at once.
            stopTimer();
            handler.sendEmptyMessage(MSG_TICKER);
        }

        private void stopTimer() {
            handler.removeMessages(MSG_TICKER);
        }

        private void continueTimer() {
            handler.sendEmptyMessageDelayed(MSG_TICKER, 1000L);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_mobile_verify;
    }

    /**
     * 初始化界面.
     */
    protected abstract void initView();

    /**
     * 发送验证码接口类型.
     */
    protected abstract PhoneVerificationApi.Type getType();

    /**
     * “继续”按钮的点击.
     */
    protected abstract void onGoonClick(String phoneNumber, String vericode);

}
