/*
 * Runs a withdrawal flow in a transparent, dialog-like screen. On creation it shows a progress
 * indicator and fetches the user's balance in cents. When data arrives it opens a balance dialog;
 * a missing result or an error finishes the screen. From the balance dialog the user either moves
 * to an apply dialog through showApplyWithdrawDialog, which receives the same cent amount, or goes
 * to the coupon exchange route. The apply dialog checks the account and name as they are typed,
 * then submits a withdrawal for the whole balance and finishes the activity once the server
 * returns data.
 */
package com.vallenix.android.module.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.module.wallet.coupon.data.UserBalanceBean;
import com.vallenix.android.module.wallet.data.CreateWithdrawReq;
import com.vallenix.android.module.wallet.data.CreateWithdrawRespBean;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.R;

import java.util.regex.Pattern;

import unnamed.EventLogger;
import unnamed.PriceFormatter;
import unnamed.Router;
import unnamed.WindowUtils;

import unnamed.DisplayUtils;
import unnamed.ToastUtils;

public class WithdrawActivity extends BaseActivity {

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.transparent;
    }

    @Override
    public void initWindow() {
        // A status bar color of 0 is fully transparent as an ARGB int; dark icons keep the bar
        // readable over a light background.
        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setDarkIcons(getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every API level except 26 (O); on 26 the orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A touch outside the window does not finish the activity, so the flow ends through the
        // dialogs' buttons or keys.
        setFinishOnTouchOutside(false);
        // Both callbacks below dismiss this indicator before they show a dialog or finish the
        // screen.
        getDialogManager().showProgress(this, getString(R.string.loading));
        WalletApi.getInstance().getUserBalance()
                .subscribe(new ApiObserver<BaseRsp<UserBalanceBean>>() {
                    @Override
                    public void onSuccess(BaseRsp<UserBalanceBean> rsp) {
                        getDialogManager().dismissProgress();
                        // A null response or null data shows no dialog, so the activity finishes.
                        UserBalanceBean balanceBean = rsp == null ? null : rsp.getData();
                        if (balanceBean != null) {
                            EventLogger.log(50010123L, new Object[0]);
                            // The balance stays in cents here; the dialog scales it only for
                            // display.
                            getDialogManager().show(BalanceDialogFragment.class,
                                    BalanceDialogFragment.createArguments(balanceBean.getBalanceCent()));
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the observer's own error handling, the screen closes because there
                        // is no balance to show.
                        super.onError(e);
                        getDialogManager().dismissProgress();
                        finish();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_withdraw_activity;
    }

    /**
     * The balance dialog calls this with its cent amount, which becomes the requested amount in
     * the apply dialog.
     */
    public void showApplyWithdrawDialog(int balance) {
        getDialogManager().show(ApplyWithdrawDialogFragment.class,
                ApplyWithdrawDialogFragment.createArguments(balance));
        EventLogger.log(40010808L, new Object[0]);
    }

    public static class BalanceDialogFragment extends FbDialogFragment {

        /**
         * Balance in cents read from the arguments. It stays 0 when no arguments were set, which
         * disables withdraw unless the minimum is 0 or below.
         */
        private int balance;

        @BindView TextView balanceLabel;
        @BindView TextView balanceTitle;
        @BindView TextView balanceUnit;
        @BindView TextView withdrawBtn;

        /**
         * Stores the cent balance under the key that onCreate reads back.
         */
        public static Bundle createArguments(int balance) {
            Bundle bundle = new Bundle();
            bundle.putInt("balance", balance);
            return bundle;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle arguments = getArguments();
            if (arguments != null) {
                this.balance = arguments.getInt("balance");
            }
        }

        @Override
        public Dialog createDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getHostActivity(), com.vallenix.android.im.R.style.Fb_Dialog);
            dialog.setContentView(R.layout.wallet_withdraw_balance_dialog);
            dialog.setOnKeyListener((dialog1, keyCode, event) -> BalanceDialogFragment.this
                    .handleBackKey(dialog1, keyCode, event));
            // Binding must follow setContentView, because the binding looks up required views
            // inside the dialog.
            ButterKnife.bind(this, dialog);

            DisplayUtils.dp2px(10.0F);
            DisplayUtils.dp2px(4.0F);

            // 金额展示
            balanceLabel.setText(PriceFormatter.format(balance * 0.01D));
            // The label above shows cents scaled by 0.01, so 1234 becomes 12.34 before formatting,
            // but this threshold test compares the raw cent value.
            boolean enableBtn = balance >= PriceFormatter.MIN_WITHDRAW_BALANCE;

            // 提现
            withdrawBtn.setEnabled(enableBtn);
            withdrawBtn.setBackgroundResource(enableBtn
                    ? R.drawable.wallet_withdraw_balance_dialog_function_withdraw
                    : R.drawable.wallet_withdraw_balance_dialog_function_withdraw_disable);

            return dialog;
        }

        /**
         * Consumes every key event, not only back: the dialog is dismissed and the activity
         * finished.
         */
        private boolean handleBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            dismissAllowingStateLoss();
            getActivity().finish();
            return true;
        }

        /**
         * Passes the cent balance to the activity so it opens the apply dialog, then dismisses
         * this one; the activity stays open for the next dialog.
         */
        @OnClick void onClickWithdrawal() {
            ((WithdrawActivity) getActivity()).showApplyWithdrawDialog(balance);
            dismissAllowingStateLoss();
            EventLogger.log(40011803L, new Object[0]);
        }

        @OnClick void onClickExchange() {
            // The route is opened from this fragment before the host activity is finished.
            Router.getInstance().open(this, "/coupon/exchange");
            dismissAllowingStateLoss();
            getActivity().finish();
            EventLogger.log(40010809L, new Object[0]);
            EventLogger.log(40011804L, new Object[0]);
        }
    }

    public static class ApplyWithdrawDialogFragment extends FbDialogFragment {

        /**
         * Cent amount sent as the whole withdrawal amount.
         */
        private int balance;

        @BindView EditText aliPayAccountInput;
        @BindView EditText nameInput;
        @BindView TextView submitBtn;

        /**
         * Latest text from each input, set by the watchers; each stays null until its first edit,
         * which updateSubmitState treats as empty.
         */
        private String account;
        private String realName;

        public static Bundle createArguments(int balance) {
            Bundle bundle = new Bundle();
            bundle.putInt("balance", balance);
            return bundle;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle arguments = getArguments();
            if (arguments != null) {
                this.balance = arguments.getInt("balance");
            }
        }

        @Override
        public Dialog createDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getHostActivity());
            dialog.setContentView(R.layout.wallet_withdraw_apply_dialog);
            dialog.setOnKeyListener((dialog1, keyCode, event) -> ApplyWithdrawDialogFragment.this
                    .handleBackKey(dialog1, keyCode, event));
            ButterKnife.bind(this, dialog);

            // Each watcher stores its field's text and re-checks both inputs. No call sets the
            // button state at creation, so until the first edit it keeps its layout state.
            aliPayAccountInput.addTextChangedListener(new EmptyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // A null Editable is stored as an empty string.
                    account = s != null ? s.toString() : "";
                    updateSubmitState();
                }
            });

            nameInput.addTextChangedListener(new EmptyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    realName = s != null ? s.toString() : "";
                    updateSubmitState();
                }
            });

            return dialog;
        }

        /**
         * Unlike the balance dialog, only the back key is consumed; other keys return false and
         * reach the dialog's default handling.
         */
        private boolean handleBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissAllowingStateLoss();
                getActivity().finish();
                return true;
            }
            return false;
        }

        private void updateSubmitState() {
            boolean phoneValid = false;
            boolean emailValid = false;
            if (account != null && account.length() > 0) {
                phoneValid = Pattern.matches("^1\\d{10}$", account);
                emailValid = Pattern.matches("^([a-z0-9_\\.-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$", account);
            }
            boolean accountValid = phoneValid || emailValid;
            // Any non-empty name passes, including spaces only.
            boolean nameValid = realName != null && realName.length() > 0;

            boolean enableBtn = accountValid && nameValid;
            submitBtn.setEnabled(enableBtn);
            submitBtn.setBackgroundResource(enableBtn
                    ? R.drawable.wallet_withdraw_apply_dialog_submit
                    : R.drawable.wallet_withdraw_apply_dialog_submit_disable);
        }

        /**
         * The request reads the inputs directly; after any edit they hold the same text as the
         * watched copies.
         */
        @OnClick void onClickWithdrawal() {
            FbActivity activity = (FbActivity) getActivity();
            DialogManager dialogManager = activity.getDialogManager();
            dialogManager.showProgress(activity, getString(R.string.loading));
            // The account type is fixed at "1", and the amount is the whole cent balance, not an
            // amount the user entered.
            CreateWithdrawReq createWithdrawReq = new CreateWithdrawReq();
            createWithdrawReq.setAccountType("1");
            createWithdrawReq.setAmountCent(balance);
            createWithdrawReq.setRealName(nameInput.getText().toString());
            createWithdrawReq.setAccount(aliPayAccountInput.getText().toString());
            WalletApi.getInstance().createWithdraw(createWithdrawReq)
                    .subscribe(new ApiObserver<BaseRsp<CreateWithdrawRespBean>>() {
                        @Override
                        public void onSuccess(BaseRsp<CreateWithdrawRespBean> rsp) {
                            dialogManager.dismissProgress();
                            // Missing data counts as a rejection: the server message is shown and
                            // the dialog stays open for another try.
                            if (rsp.getData() == null) {
                                ToastUtils.show(rsp.getMsg());
                            } else {
                                dismissAllowingStateLoss();
                                getActivity().finish();
                                ToastUtils.show("你的提现已处理，如有问题请联系客服。");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dialogManager.dismissProgress();
                            // On error the dialog also stays open and shows a fixed failure toast.
                            ToastUtils.show("提现失败");
                        }
                    });
            // Logged as soon as the request is sent, before any result arrives.
            EventLogger.log(40010810L, new Object[0]);
        }

        @OnClick void onClickClose() {
            dismissAllowingStateLoss();
            getActivity().finish();
        }
    }

    /**
     * A no-op TextWatcher, so the anonymous watchers above override only afterTextChanged.
     */
    static class EmptyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
