package com.vallenix.android.module.wallet.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.RoundCornerButton;
import com.lihang.R;

import unnamed.ViewFinder;

/**
 * Views come from the R classes of several modules. Each id must exist in this holder's card
 * layout, or binding fails. how and priceBg are bound as plain views because only a click listener
 * and a background are set on them.
 */
public class ExchangeCouponHolder_ViewBinding implements Unbinder {
    private ExchangeCouponHolder target;

    public ExchangeCouponHolder_ViewBinding(ExchangeCouponHolder target, View source) {
        this.target = target;

        target.title = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.price = ViewFinder.findRequiredViewAsType(source, com.vallenix.android.uni.R.id.price, "field 'price'", TextView.class);
        target.type = ViewFinder.findRequiredViewAsType(source, com.vallenix.android.ke.R.id.type, "field 'type'", TextView.class);
        target.time = ViewFinder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.how = ViewFinder.findRequiredView(source, com.vallenix.android.ke.R.id.how, "field 'how'");
        target.use = ViewFinder.findRequiredViewAsType(source, com.vallenix.android.ke.R.id.use, "field 'use'", RoundCornerButton.class);
        target.priceBg = ViewFinder.findRequiredView(source, com.vallenix.android.ke.R.id.price_bg, "field 'priceBg'");
    }
}
