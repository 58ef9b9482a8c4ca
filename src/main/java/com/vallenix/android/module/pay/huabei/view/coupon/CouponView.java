package com.vallenix.android.module.pay.huabei.view.coupon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A pay sheet's coupon row: what the chosen coupon takes off, or that one may be chosen. */
public class CouponView extends AppCompatTextView {

    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No coupon (0): "选择优惠券"; else how much it takes off. */
    public void render(long couponId, float totalFee, float payFee) {
        setText(couponId == 0 ? "选择优惠券" : String.format("优惠券已减%.2f元", Math.max(0, totalFee - payFee)));
    }
}
