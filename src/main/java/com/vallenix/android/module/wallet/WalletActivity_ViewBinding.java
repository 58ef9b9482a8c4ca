/*
 * Binds WalletActivity's views and click handlers from its layout and undoes both in unbind. Three
 * items are stored as fields and also get click listeners. The balance and the title bar are
 * fields only, and the scholarship detail, exchange and withdrawal views only get listeners. Each
 * clickable view is also kept in a private field so unbind can detach its listener.
 */
package com.vallenix.android.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.setting.wallet.widget.WalletItemLayout;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    /**
     * These references are held only so unbind can remove the listeners; they are not exposed to
     * the activity.
     */
    private View coinMallView;
    private View exchangeCenterView;
    private View lotteryAwardView;
    private View scholarshipDetailView;
    private View exchangeView;
    private View cashWithdrawalView;

    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a description naming both the field and the method if the
        // id is missing. castView then checks the type and names the field if the view has the
        // wrong class.
        view = Utils.findRequiredView(source, R.id.coinMall, "field 'coinMall' and method 'onClickCoinMall'");
        target.coinMall = Utils.castView(view, R.id.coinMall, "field 'coinMall'", WalletItemLayout.class);
        coinMallView = view;
        // DebouncingOnClickListener drops clicks that arrive before a previous click has been
        // handled, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCoinMall();
            }
        });
        view = Utils.findRequiredView(source, R.id.exchangeCenter, "field 'exchangeCenter' and method 'onClickExchangeCenter'");
        target.exchangeCenter = Utils.castView(view, R.id.exchangeCenter, "field 'exchangeCenter'", WalletItemLayout.class);
        exchangeCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExchangeCenter();
            }
        });
        view = Utils.findRequiredView(source, R.id.lotteryAward, "field 'lotteryAward' and method 'onClickLotteryAward'");
        target.lotteryAward = Utils.castView(view, R.id.lotteryAward, "field 'lotteryAward'", WalletItemLayout.class);
        lotteryAwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLotteryAward();
            }
        });
        // These two views have no click handler, so each is looked up and typed in one call.
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);

        // No field is assigned for this view; it is looked up only to attach
        // onClickScholarshipDetail.
        view = Utils.findRequiredView(source, R.id.scholarshipDetail, "method 'onClickScholarshipDetail'");
        scholarshipDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickScholarshipDetail();
            }
        });

        view = Utils.findRequiredView(source, R.id.exchange, "method 'onClickExchange'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExchange();
            }
        });

        view = Utils.findRequiredView(source, R.id.cashWithdrawal, "method 'onClickCashWithdrawal'");
        cashWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCashWithdrawal();
            }
        });
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail with IllegalStateException.
        this.target = null;

        target.coinMall = null;
        target.exchangeCenter = null;
        target.lotteryAward = null;
        target.balance = null;
        target.titleBar = null;

        // The listeners are removed and the references dropped so the views no longer hold the
        // activity through the anonymous click classes.
        coinMallView.setOnClickListener(null);
        coinMallView = null;
        exchangeCenterView.setOnClickListener(null);
        exchangeCenterView = null;
        lotteryAwardView.setOnClickListener(null);
        lotteryAwardView = null;
        scholarshipDetailView.setOnClickListener(null);
        scholarshipDetailView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
        cashWithdrawalView.setOnClickListener(null);
        cashWithdrawalView = null;
    }
}
