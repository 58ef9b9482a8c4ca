/*
 * Links PurchaseDialog's bound fields to views in the inflated dialog layout. ButterKnife.bind in
 * onCreate finds this class by name and runs its constructor once for each inflation.
 */
package com.vallenix.android.module.studyroom.home.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.studyroom.R;

import butterknife.internal.Utils;

public class PurchaseDialog_ViewBinding implements Unbinder {
    public PurchaseDialog target;

    @UiThread
    public PurchaseDialog_ViewBinding(PurchaseDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the source view, naming the field in the
        // message, so the dialog layout must keep all five ids.
        target.closeBtn = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
        target.title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.dialog_sub_title, "field 'subtitle'", TextView.class);
        target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
        target.card = Utils.findRequiredView(source, R.id.card_wrapper, "field 'card'");
    }

}
