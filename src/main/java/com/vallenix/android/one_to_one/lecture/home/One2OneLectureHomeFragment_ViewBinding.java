/*
 * Binds the seven views of One2OneLectureHomeFragment by id in the constructor and nulls them all
 * in unbind. Each lookup throws if its view is missing or has another type, and the message names
 * the field. unbind clears the target first, so a second call throws instead of running again.
 */
package com.vallenix.android.one_to_one.lecture.home;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.one_to_one.R;

import butterknife.internal.Utils;

public class One2OneLectureHomeFragment_ViewBinding implements Unbinder {
    private One2OneLectureHomeFragment target;

    public One2OneLectureHomeFragment_ViewBinding(One2OneLectureHomeFragment target, View source) {
        this.target = target;

        target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
        target.promotionSloganView = Utils.findRequiredViewAsType(source, R.id.promotion_slogan, "field 'promotionSloganView'", TextView.class);
        target.saleInfoView = Utils.findRequiredViewAsType(source, R.id.sale_info, "field 'saleInfoView'", TextView.class);
        target.buyView = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buyView'", TextView.class);
        // This list is the recycler_view that One2OneLectureHomeActivity's findRecyclerView looks
        // up in each page.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tipsContainer = Utils.findRequiredViewAsType(source, R.id.tips_container, "field 'tipsContainer'", ConstraintLayout.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before clearing lets the fields be nulled after the guard.
        One2OneLectureHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceView = null;
        target.promotionSloganView = null;
        target.saleInfoView = null;
        target.buyView = null;
        target.recyclerView = null;
        target.tipsContainer = null;
        target.tipsView = null;
    }
}
