/*
 * Wires the apply-withdraw dialog fragment to its layout. The constructor finds the two text
 * inputs and the submit button by id, stores them in the fragment's fields, and attaches
 * debouncing click listeners that call the fragment's withdrawal and close handlers. unbind
 * reverses this: it nulls the fields and detaches both listeners. unbind may run only once per
 * binding, because the second call finds the target already cleared and throws. Every lookup is a
 * required view, so the layout must already contain all four ids.
 */
package com.vallenix.android.module.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WithdrawActivity$ApplyWithdrawDialogFragment_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; while non-null it marks the bindings as live.
     */
    private WithdrawActivity.ApplyWithdrawDialogFragment target;

    private View submitView;
    private View closeView;

    public WithdrawActivity$ApplyWithdrawDialogFragment_ViewBinding(
            final WithdrawActivity.ApplyWithdrawDialogFragment target, View source) {
        this.target = target;

        target.aliPayAccountInput = Utils.findRequiredViewAsType(source,
                R.id.aliPayAccountInput, "field 'aliPayAccountInput'", EditText.class);
        target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", EditText.class);
        // One lookup serves both the field and the click handler, so the description names both
        // uses.
        View submitView = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClickWithdrawal'");
        target.submitBtn = Utils.castView(submitView, R.id.submitBtn, "field 'submitBtn'", TextView.class);
        // Kept in the field so unbind can detach the listener; the local of the same name shadows
        // the field in this constructor.
        this.submitView = submitView;
        // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
        // quick double tap calls the handler once.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickWithdrawal();
            }
        });

        // The close button gets a click handler but no fragment field, so only this binding keeps
        // a reference to it.
        closeView = Utils.findRequiredView(source, R.id.closeBtn, "method 'onClickClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity.ApplyWithdrawDialogFragment target = this.target;
        // Reading into a local and clearing the field first makes a repeated unbind fail here,
        // before any field is touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aliPayAccountInput = null;
        target.nameInput = null;
        target.submitBtn = null;

        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
