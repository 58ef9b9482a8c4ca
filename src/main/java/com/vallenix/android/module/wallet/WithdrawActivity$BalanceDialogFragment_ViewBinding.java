/*
 * Connects the balance dialog fragment to its layout. Three text views and the withdraw button are
 * looked up by id and stored on the fragment. The withdraw and exchange buttons get debouncing
 * listeners that call the fragment's matching handlers. unbind clears the stored views, detaches
 * both listeners and drops the fragment reference.
 */
package com.vallenix.android.module.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WithdrawActivity$BalanceDialogFragment_ViewBinding implements Unbinder {
    private WithdrawActivity.BalanceDialogFragment target;

    private View submitView;
    /**
     * Despite its name, closeView holds the exchange button; both view fields exist so unbind can
     * remove the listeners.
     */
    private View closeView;

    public WithdrawActivity$BalanceDialogFragment_ViewBinding(final WithdrawActivity.BalanceDialogFragment target,
            View source) {
        this.target = target;

        target.balanceLabel = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceLabel'", TextView.class);
        target.balanceTitle = Utils.findRequiredViewAsType(source, R.id.balanceTitle, "field 'balanceTitle'", TextView.class);
        target.balanceUnit = Utils.findRequiredViewAsType(source, R.id.balanceUnit, "field 'balanceUnit'", TextView.class);
        // The withdraw button is both a field and a click source, so it is fetched once and then
        // cast to TextView.
        View submitView = Utils.findRequiredView(source, R.id.withdrawBtn, "field 'withdrawBtn' and method 'onClickWithdrawal'");
        target.withdrawBtn = Utils.castView(submitView, R.id.withdrawBtn, "field 'withdrawBtn'", TextView.class);
        this.submitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickWithdrawal();
            }
        });

        // Only the click is bound for the exchange button; no fragment field receives it.
        closeView = Utils.findRequiredView(source, R.id.exchangeBtn, "method 'onClickExchange'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickExchange();
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity.BalanceDialogFragment target = this.target;
        this.target = null;

        target.balanceLabel = null;
        target.balanceTitle = null;
        target.balanceUnit = null;
        target.withdrawBtn = null;

        // The anonymous listeners capture the fragment, so detaching them stops the views from
        // keeping it reachable.
        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
