/*
 * Assigns ExchangeCouponActivity's five view fields from the given source view and clears them
 * again on unbind.
 */
package com.vallenix.android.module.wallet.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ExchangeCouponActivity_ViewBinding implements Unbinder {
    private ExchangeCouponActivity target;

    public ExchangeCouponActivity_ViewBinding(ExchangeCouponActivity target, View source) {
        this.target = target;

        // Each lookup is required. findRequiredViewAsType throws if the id is absent from source
        // or the view has another type. The quoted field name appears in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.balanceLabel = Utils.findRequiredViewAsType(source, R.id.balanceLabel, "field 'balanceLabel'", TextView.class);
        target.historyTv = Utils.findRequiredViewAsType(source, R.id.history_tv, "field 'historyTv'", TextView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ViewGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExchangeCouponActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before its fields are nulled, so afterwards the
        // binding holds nothing of the activity.
        this.target = null;

        target.titleBar = null;
        target.balanceLabel = null;
        target.historyTv = null;
        target.topLayout = null;
        target.recyclerView = null;
    }
}
