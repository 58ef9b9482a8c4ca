/*
 * Drives an SMS verification screen where the user types a code and a next button passes the phone
 * number and code to the subclass through onGoonClick. A VericodeTicker counts down from 60
 * seconds using Handler messages. Each tick, and each text change, goes through renderGoonView.
 * That method enables the next button only when the input is non-empty. Once the count reaches
 * zero it turns the try-again link from a countdown label into a quick-verify or resend action.
 * Subclasses supply the API type, the next action and the title setup, and requests go to
 * PhoneVerificationApi as RSA-encrypted strings.
 */
package com.vallenix.android.uni.activity.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.misc.FormValidator;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.MD5Utils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.register.PhoneVerificationApi;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.ui.input.RichInputCell;
import unnamed.KeyboardUtils;

public abstract class MobileVerifyActivity extends DoRegisterActivity {

    /**
     * 60秒倒计时
     */
    private static final int DEFAULT_TICKER_START = 60;

    @ViewId(R.id.title_bar)
    protected BackAndFinishBar titleBar;

    @ViewId(R.id.text_tip)
    private TextView tipView;

    @ViewId(R.id.input_vericode)
    private RichInputCell vericodeInput;

    @ViewId(R.id.checked_right)
    protected View goonView;

    @ViewId(R.id.checked_right_view)
    private CheckedTextView rightText;

    @ViewId(R.id.try_again)
    protected TextView tryAgain;

    private String phoneNumber;
    private String verifyCode;
    /**
     * Text captured in the input's beforeTextChanged; only its length is read, to decide whether
     * the next button and the try-again link are enabled.
     */
    private CharSequence temp = "";
    private VericodeTicker vericodeTicker;
    /**
     * 注册重试次数控制
     */
    // TODO keep verifyTimes in InstanceState.
    private int verifyTimes = 0;
    /**
     * Set to true by the retrieve subclass; when true, the expired countdown offers a plain resend
     * instead of quick verify. Being static, it is shared by every instance.
     */
    protected static boolean isRetrieve = false;
    /**
     * Chooses the IdentifyDialog message; set to true when a quick verify returns a code.
     */
    private static boolean isQuickVerity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The phone number comes from the "phone_number" intent extra and is used for the tip
        // text, every request and onGoonClick.
        phoneNumber = getIntent().getStringExtra("phone_number");

        // The ticker is created before the input is set up because the input's text watcher reads
        // it on every change.
        vericodeTicker = new VericodeTicker();

        initTipView();
        initVericodeInput();
        // Subclass hook, run after the shared views are set up and before the countdown starts.
        initView();

        int tickerStart = DEFAULT_TICKER_START;
        // On recreation the saved count is resumed rather than restarted at 60. A rotation with 42
        // seconds left continues from 42. A finished countdown saved as -1 shows the try-again
        // action on the first render and schedules no further ticks.
        if (savedInstanceState != null) {
            tickerStart = savedInstanceState.getInt("ticker");
        }
        restartTicker(tickerStart);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(vericodeTicker != null){
            outState.putInt("ticker", vericodeTicker.getTicker());
        }
    }

    @Override
    protected void onDestroy() {
        // Removes queued tick messages so no later tick calls renderGoonView after the activity is
        // destroyed.
        if (vericodeTicker != null) {
            vericodeTicker.stopTimer();
        }
        super.onDestroy();
    }

    private void initTipView() {
        tipView.setText(getString(R.string.mobile_verify_sms_sent_tip, phoneNumber));
    }
    
    private void initVericodeInput() {
        // The code field is the EditText with id text_input inside the RichInputCell.
        EditText inputText = (EditText) vericodeInput.findViewById(R.id.text_input);
        inputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-renders with the current count so typing or clearing the code toggles the
                // next button and the try-again link at once, instead of waiting for the next
                // tick.
                renderGoonView(vericodeTicker.getTicker(), temp.length());
            }
        });
    }

    /**
     * 发送验证码
     */
    @SuppressWarnings("serial")
    private void doSendVericode(final String info) {
        // Rendering with 60 right away shows the countdown label and disables the try-again link
        // while the request runs, so it cannot be tapped twice; the countdown itself restarts in
        // onFinish.
        renderGoonView(DEFAULT_TICKER_START, temp.length());

        new PhoneVerificationApi(info, getType()) {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                UIUtils.toast(R.string.tip_mobile_verify_code_sent);
                Statistics.getInstance().onEvent(MobileVerifyActivity.this.getBaseContext(), "fb_retrieve_phone_verify_resend_succ");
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
            protected boolean onHttpStatusException(
                    HttpStatusException exception) {
                // The failure event is recorded only when the base handler returns true.
                boolean stop = super.onHttpStatusException(exception);
                if (stop) {
                    Statistics.getInstance().onApiFail(MobileVerifyActivity.this.getBaseContext(), "fb_retrieve_phone_verify_resend_fail", exception);
                }
                return stop;
            }

            @Override
            protected void onFailed(ApiException exception) {
                Statistics.getInstance().onApiFail(MobileVerifyActivity.this.getBaseContext(), "fb_retrieve_phone_verify_resend_fail", exception);
                super.onFailed(exception);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The countdown restarts from onFinish rather than onSuccess, so restarting does
                // not depend on the request succeeding.
                restartTicker(DEFAULT_TICKER_START);
            };
        }.call(this);
    }

    /**
     * 快速验证：服务端直接返回验证码，填入输入框并自动提交
     */
    @SuppressWarnings("serial")
    private void quickVerify(final String info) {
        // Unlike doSendVericode, the server's reply here is the code itself.
        new PhoneVerificationApi(info, getType()) {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                verifyCode = result;
                // A non-null result is taken as the code. The progress dialog shows the
                // quick-verify message, and one second later the code is submitted through
                // onGoonClick and also written into the input field.
                if (verifyCode != null){
                    isQuickVerity = true;
                    mContextDelegate.showDialog(IdentifyDialog.class);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onGoonClick(phoneNumber, verifyCode);
                            vericodeInput.getInputView().setText(verifyCode);
                        }
                    }, 1000);
                }else{
                    UIUtils.toast("快速验证失败，请重试");
                }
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
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
            }
        }.call(this);
    }

    private void restartTicker(int ticker) {
        vericodeTicker.startTimer(ticker);
    }

    /**
     * Called on every tick and every text change, so it rebinds all listeners each time;
     * inputLength decides the next button and ticker decides the try-again link.
     */
    private void renderGoonView(final int ticker, final int inputLength) {
        rightText
                .setTextColor(getResources().getColorStateList(R.color.selector_text_white));
        if (inputLength > 0) {
            rightText.setEnabled(true);
            goonView.setEnabled(true);
            // On a tap the keyboard is hidden, the input is re-read, and onGoonClick runs only if
            // FormValidator.checkVerificationCode accepts the code.
            goonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftKeyboard(getActivity(), vericodeInput);
                    String vericode = vericodeInput.getInputText();
                    if (FormValidator.checkVerificationCode(getActivity(),
                            vericode)) {
                        onGoonClick(phoneNumber, vericode);
                    }
                }
            });
        } else {
            goonView.setEnabled(false);
            rightText.setEnabled(false);
        }

        // The countdown is over. Quick verify is offered only outside the retrieve flow and before
        // any resend has been counted. In the register flow the first resend raises verifyTimes to
        // 1, so later expiries show the plain resend link.
        if (ticker <= 0) {
            // 提供快速验证的链接
            if(!isRetrieve && (verifyTimes == 0)) {
                tryAgain.setText("没收到？试试快速验证");
                // In both branches the try-again link can be tapped only while the code input is
                // empty.
                if (inputLength > 0) {
                    tryAgain.setEnabled(false);
                } else {
                    tryAgain.setEnabled(true);
                }
                // 快速验证
                tryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.getInstance().onEvent(getActivity(), "fb_registered_verify_quick_access");
                        try{
                            // The request string is "phone:timeMillis:token", where token is the
                            // last six characters of the string form of MD5Utils.halfDigest over a
                            // fixed prefix plus the phone number; the string is RSA-encrypted
                            // before quickVerify sends it. Any exception here, including substring
                            // on a result shorter than six characters, is caught and passed to
                            // L.e, and then no request is sent.
                            String s = "vallenix" + phoneNumber;
                            String md5 = String.valueOf(MD5Utils.halfDigest(s));
                            String token = md5.substring(md5.length()-6);
                            String info = phoneNumber + ":"
                                    + Long.toString(System.currentTimeMillis()) + ":" + token;
                            quickVerify(RsaUtils.encrypt(info));
                        }catch(Exception e){
                            L.e(getActivity(), e);
                        }
                    }
                });
            } else {
                tryAgain.setText("重发验证码");
                if (inputLength > 0) {
                    tryAgain.setEnabled(false);
                } else {
                    tryAgain.setEnabled(true);
                }
                tryAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.getInstance().onEvent(getBaseContext(), "fb_retrieve_phone_verify_resend");
                        try {
                            // The resend string is "phone:timeMillis", RSA-encrypted. If
                            // encryption throws, no request is sent and verifyTimes is left
                            // unchanged.
                            String info = phoneNumber + ":"
                                    + Long.toString(System.currentTimeMillis());
                            doSendVericode(RsaUtils.encrypt(info));
                            // Only the register type counts resends, and counting them is what
                            // retires the quick-verify link.
                            if (getType() == PhoneVerificationApi.Type.REGISTER) {
                                verifyTimes++;
                            }
                        } catch (Exception e) {
                            L.e(getActivity(), e);
                        }
                    }
                });
            }
        } else {
            // While counting, the label shows the seconds left, such as "重发验证码（42）", and stays
            // disabled.
            tryAgain.setText("重发验证码（" + ticker + "）");
            tryAgain.setEnabled(false);
        }
    }

    protected void clearVeriInput() {
        // Clearing the field also resets temp and re-renders, so the next button is disabled and
        // the try-again link matches the current count.
        vericodeInput.getInputView().setText(null);
        temp = "";
        renderGoonView(vericodeTicker.getTicker(), temp.length());
    }

    /**
     * Countdown made of Handler messages that reschedule themselves. Starting from 60, the first
     * message renders 60, schedules the next one a second later and drops to 59. The message that
     * renders 1 schedules one more and drops to 0. The message that renders 0 shows the try-again
     * action, schedules nothing and leaves ticker at -1.
     */
    private class VericodeTicker {
        private static final int MSG_TICKER = 1;

        private Handler handler;
        private int ticker;

        public void startTimer(int tickerStart) {
            // The handler is created once and reused by every later restart.
            if (handler == null) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        renderGoonView(ticker, temp.length());
                        if (ticker > 0) {
                            continueTimer();
                        }
                        ticker--;
                    }
                };
            }
            ticker = tickerStart;
            // Removing any queued tick before sending a new one keeps a single chain of messages;
            // otherwise a restart during a countdown would run two chains and tick twice per
            // second.
            stopTimer();
            handler.sendEmptyMessage(MSG_TICKER);
        }

        private void stopTimer() {
            handler.removeMessages(MSG_TICKER);
        }

        private void continueTimer() {
            handler.sendEmptyMessageDelayed(MSG_TICKER, 1000);
        }

        public int getTicker() {
            return ticker;
        }
    }


    /**
     * Progress dialog whose text depends on isQuickVerity.
     */
    public static class IdentifyDialog extends ProgressDialogFragment {
        protected String getMessage() {
            return isQuickVerity ? "正在快速验证" : "正在验证";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_mobile_verify;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Selects the PhoneVerificationApi type for resends and quick verify; REGISTER also makes
     * resends count toward verifyTimes.
     */
    protected abstract PhoneVerificationApi.Type getType();

    /**
     * Receives the phone number plus either a code that passed FormValidator or a code returned by
     * quick verify.
     */
    protected abstract void onGoonClick(String phoneNumber, String verifyCode);

    protected abstract void initView();

}
