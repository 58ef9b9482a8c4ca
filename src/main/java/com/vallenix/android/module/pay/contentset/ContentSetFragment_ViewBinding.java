/*
 * Binds ContentSetFragment's five view fields from its inflated layout and clears them on unbind.
 * Each lookup is required, so a missing view or a wrong type fails at bind time with the quoted
 * field name in the error.
 */
package com.vallenix.android.module.pay.contentset;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class ContentSetFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and also serves as the already-cleared marker.
     */
    private ContentSetFragment target;

    @UiThread
    public ContentSetFragment_ViewBinding(ContentSetFragment target, View source) {
        this.target = target;

        target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
        target.promotionSloganView = Utils.findRequiredViewAsType(source, R.id.promotion_slogan, "field 'promotionSloganView'", TextView.class);
        target.saleInfoView = Utils.findRequiredViewAsType(source, R.id.sale_info, "field 'saleInfoView'", TextView.class);
        target.buyView = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buyView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is cleared on the first.
        ContentSetFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields means the fragment no longer references these views.
        target.priceView = null;
        target.promotionSloganView = null;
        target.saleInfoView = null;
        target.buyView = null;
        target.recyclerView = null;
    }
}
