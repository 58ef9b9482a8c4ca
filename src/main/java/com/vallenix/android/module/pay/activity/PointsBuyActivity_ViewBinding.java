/*
 * Binds the layout views of PointsBuyActivity to its public fields: the constructor finds each id
 * under source, checks the view's class and assigns the view to target. findRequiredViewAsType
 * throws if an id is absent or the view has a different class, and the quoted field name goes into
 * that message. The fields must be bound before initViews or refreshAddressArea dereference them.
 */
package com.vallenix.android.module.pay.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.business.pay.R;

import butterknife.internal.Utils;

public class PointsBuyActivity_ViewBinding implements Unbinder {
    public PointsBuyActivity target;

    @UiThread
    public PointsBuyActivity_ViewBinding(PointsBuyActivity target, View source) {
        this.target = target;

        // ViewGroup is used for the three address containers and TextView for the rest, including
        // the pay button.
        target.addressArea = Utils.findRequiredViewAsType(source, R.id.pay_address_area, "field 'addressArea'", ViewGroup.class);
        target.addAddressView = Utils.findRequiredViewAsType(source, R.id.address_add, "field 'addAddressView'", ViewGroup.class);
        target.addressDetailArea = Utils.findRequiredViewAsType(source, R.id.address_detail_area, "field 'addressDetailArea'", ViewGroup.class);
        target.addressNameAndPhoneView = Utils.findRequiredViewAsType(source, R.id.address_name_and_phone, "field 'addressNameAndPhoneView'", TextView.class);
        target.addressDetailView = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetailView'", TextView.class);
        target.productNameView = Utils.findRequiredViewAsType(source, R.id.pay_product_name, "field 'productNameView'", TextView.class);
        target.productMoneyView = Utils.findRequiredViewAsType(source, R.id.pay_product_money, "field 'productMoneyView'", TextView.class);
        target.totalMoneyView = Utils.findRequiredViewAsType(source, R.id.pay_total_money, "field 'totalMoneyView'", TextView.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'btnPay'", TextView.class);
    }
}
