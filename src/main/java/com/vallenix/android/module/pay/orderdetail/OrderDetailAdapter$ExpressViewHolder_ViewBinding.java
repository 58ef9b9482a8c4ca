/*
 * Wires the express shipment row by looking up its eight TextViews in the inflated row by id and
 * assigning them to the holder's fields. Each lookup quotes the field name if its view is absent
 * or of another type. addressUpdate comes from R.id.update_address, so its id and field name
 * differ. unbind drops the target reference and nulls every field, so the holder no longer keeps
 * the views.
 */
package com.vallenix.android.module.pay.orderdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.business.pay.R;

import butterknife.internal.Utils;

public class OrderDetailAdapter$ExpressViewHolder_ViewBinding implements Unbinder {
    private OrderDetailAdapter.ExpressViewHolder target;

    public OrderDetailAdapter$ExpressViewHolder_ViewBinding(OrderDetailAdapter.ExpressViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.addressUpdate = Utils.findRequiredViewAsType(source, R.id.update_address, "field 'addressUpdate'", TextView.class);
        target.updateHint = Utils.findRequiredViewAsType(source, R.id.update_hint, "field 'updateHint'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.logistics = Utils.findRequiredViewAsType(source, R.id.logistics, "field 'logistics'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailAdapter.ExpressViewHolder target = this.target;
        // The fields are nulled through the local copy after the stored reference has been
        // cleared.
        this.target = null;

        target.title = null;
        target.receiver = null;
        target.phone = null;
        target.address = null;
        target.addressUpdate = null;
        target.updateHint = null;
        target.time = null;
        target.logistics = null;
    }
}
