/*
 * Displays the user's wallet: the balance, the coin count, redeem codes with an optional reminder
 * label, and entry points to other screens. onResume calls refreshWallet, which shows a progress
 * dialog, loads UserWalletBean from WalletApi.userWallet and writes the result into the bound
 * views. The loaded balance is kept in balanceCent, which later decides whether a withdrawal tap
 * opens the withdraw screen or shows a toast.
 */
package com.vallenix.android.module.wallet;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.wallet.data.UserWalletBean;
import com.vallenix.android.setting.wallet.widget.WalletItemLayout;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.uni.R;

import unnamed.ActivityUtils;
import unnamed.ApiHost;
import unnamed.EventLogger;
import unnamed.PriceFormatter;
import unnamed.Router;
import unnamed.CollectionUtils;
import unnamed.ToastUtils;

public class WalletActivity extends BaseActivity {

    @BindView
    TitleBar titleBar;
    @BindView
    TextView balance;
    @BindView
    WalletItemLayout coinMall;
    @BindView
    WalletItemLayout exchangeCenter;
    @BindView
    WalletItemLayout lotteryAward;

    /**
     * Stays 0 until the first successful load, so a withdrawal tap before then is refused.
     */
    private int balanceCent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coinMall.setTitle("粉币商城");
        exchangeCenter.setTitle("兑换中心");
        lotteryAward.setTitle("奖品");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the figures after the user comes back from another
        // screen.
        refreshWallet();
    }

    private void refreshWallet() {
        getDialogManager().showProgress(this, getString(R.string.loading));
        WalletApi.create().userWallet()
                .subscribe(new ApiObserver<BaseRsp<UserWalletBean>>() {
                    @Override
                    public void onSuccess(BaseRsp<UserWalletBean> resp) {
                        // The dialog is dismissed before the null check, so it closes on every
                        // success path.
                        getDialogManager().dismissProgress();
                        if (resp == null) return;
                        UserWalletBean userWalletBean = resp.getData();
                        // Assumes the data and its balance, points and redeem-code entries are all
                        // present.
                        balanceCent = userWalletBean.getBalanceEntry().getBalanceCent();
                        balance.setText(PriceFormatter.format(PriceFormatter.toYuan(balanceCent)));

                        int pointsCount = userWalletBean.getPointsEntry().getPoints();
                        // Counts are only written when positive, so a zero leaves the item's
                        // existing count and unit as they were.
                        if (pointsCount > 0) {
                            coinMall.setUnit("币");
                            coinMall.setCount(String.valueOf(pointsCount));
                        }

                        UserWalletBean.RedeemCodeEntry redeemCodeEntry = userWalletBean.getRedeemCodeEntry();
                        if (redeemCodeEntry.getRedeemCodeCount() > 0) {
                            exchangeCenter.setCount(String.valueOf(redeemCodeEntry.getRedeemCodeCount()));
                            exchangeCenter.setUnit("张");
                        }

                        exchangeCenter.setLabel(redeemCodeEntry.getReminder());
                        // The label is shown only when the reminder is non-empty.
                        exchangeCenter.setLabelVisible(CollectionUtils.isNotEmpty(redeemCodeEntry.getReminder()));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The base observer handles the error first, and the progress dialog is
                        // then closed so it does not stay on screen after a failure.
                        getDialogManager().dismissProgress();
                    }
                });
    }

    @OnClick
    void onClickCoinMall() {
        Router.getInstance().open(this, "/my/points");
        EventLogger.log(40011806L, new Object[0]);
    }

    @OnClick
    void onClickExchangeCenter() {
        // Opens a web page under the site host instead of a routed screen.
        String url = ApiHost.getSiteUrl() + "/vallenix-app-gift/index.html";
        ActivityUtils.openWebPage(getActivity(), "", url);
        EventLogger.log(40011807L, new Object[0]);
    }

    @OnClick
    void onClickScholarshipDetail() {
        Router.getInstance().open(this, "/scholarship/home");
        EventLogger.log(40011801L, new Object[0]);
    }

    @OnClick
    void onClickExchange() {
        Router.getInstance().open(this, "/coupon/exchange");
        EventLogger.log(40011805L, new Object[0]);
    }

    @OnClick
    void onClickCashWithdrawal() {
        EventLogger.log(40011802L, new Object[0]);

        // Withdrawal needs at least one yuan, counted in cents. The click is logged before the
        // check either way.
        if (balanceCent < PriceFormatter.ONE_YUAN_CENTS) {
            ToastUtils.show("未达到最低提现金额 1 元，无法提现");
        } else {
            Router.getInstance().open(this, "/wallet/withdraw");
        }
    }

    @OnClick
    void onClickLotteryAward() {
        Router.getInstance().open(this, "/lottery/awards");
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_home_activity;
    }
}
