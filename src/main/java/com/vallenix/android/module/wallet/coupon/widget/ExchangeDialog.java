package com.vallenix.android.module.wallet.coupon.widget;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

/** Asks before a coupon is bought with the wallet balance; the exchange runs on confirm. */
public class ExchangeDialog extends FbAlertDialogFragment {
    private Runnable confirmCallback;

    public void setConfirmCallback(Runnable confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected CharSequence getTitle() {
        return "确认兑换";
    }

    @Override
    protected CharSequence getMessage() {
        return "将从余额中扣除对应金额兑换此优惠券";
    }

    @Override
    protected CharSequence getPositiveButtonLabel() {
        return "兑换";
    }

    @Override
    protected CharSequence getNegativeButtonLabel() {
        return "取消";
    }

    @Override
    protected void onPositiveButtonClick() {
        super.onPositiveButtonClick();
        if (confirmCallback != null) {
            confirmCallback.run();
        }
    }
}
