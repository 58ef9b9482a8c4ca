/*
 * Assigns ExchangeCouponHolder's seven view fields from the item view and clears them on unbind.
 * The ids come from several modules' R classes. how and priceBg are plain View fields, so they use
 * findRequiredView without a type check. The other five are checked against their declared types
 * and throw on a mismatch or a missing id.
 */
package com.vallenix.android.module.wallet.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.servant.R;

import butterknife.internal.Utils;

public class ExchangeCouponHolder_ViewBinding implements Unbinder {
    private ExchangeCouponHolder target;

    public ExchangeCouponHolder_ViewBinding(ExchangeCouponHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, com.vallenix.android.uni.R.id.price, "field 'price'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, com.vallenix.android.ke.R.id.type, "field 'type'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.how = Utils.findRequiredView(source, com.vallenix.android.ke.R.id.how, "field 'how'");
        target.use = Utils.findRequiredViewAsType(source, com.vallenix.android.ke.R.id.use, "field 'use'", RoundCornerButton.class);
        target.priceBg = Utils.findRequiredView(source, com.vallenix.android.ke.R.id.price_bg, "field 'priceBg'");
    }

    @Override
    public void unbind() {
        ExchangeCouponHolder target = this.target;
        // Allowed only once; a second call finds target null and throws, and afterwards the
        // binding no longer references the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.price = null;
        target.type = null;
        target.time = null;
        target.how = null;
        target.use = null;
        target.priceBg = null;
    }
}
