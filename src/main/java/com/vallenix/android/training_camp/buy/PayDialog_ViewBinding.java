/*
 * Fills PayDialog's six @BindView fields by looking up each id in the source view, and unbind sets
 * them back to null. findRequiredViewAsType fails when a view is missing or has another type, and
 * its message names the field. Binding happens in PayDialog.onCreate through ButterKnife.bind,
 * before show reads these fields.
 */
package com.vallenix.android.training_camp.buy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target, View source) {
    this.target = target;

    target.productTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'productTitleView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'priceView'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay, "field 'payBtn'", TextView.class);
    target.productSetRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_set, "field 'productSetRecyclerView'", RecyclerView.class);
    target.productItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_items, "field 'productItemsRecyclerView'", RecyclerView.class);
    target.productItemsPanel = Utils.findRequiredViewAsType(source, R.id.product_items_panel, "field 'productItemsPanel'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    // target is cleared before the fields, so unbind works only once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productTitleView = null;
    target.priceView = null;
    target.payBtn = null;
    target.productSetRecyclerView = null;
    target.productItemsRecyclerView = null;
    target.productItemsPanel = null;
  }
}
