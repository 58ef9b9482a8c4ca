/*
 * Copies view references from an inflated layout into the fields of
 * HomeActivity.One2OneHomeFragment, throwing if any required view is missing or has another type.
 * The constructor needs the fragment's view to exist already, because every lookup searches the
 * given source view.
 */
package com.vallenix.android.one_to_one.reservation.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.one_to_one.R;

import butterknife.internal.Utils;

public class HomeActivity$One2OneHomeFragment_ViewBinding implements Unbinder {
  private HomeActivity.One2OneHomeFragment target;

  public HomeActivity$One2OneHomeFragment_ViewBinding(HomeActivity.One2OneHomeFragment target,
      View source) {
    this.target = target;

    target.quotaContainer = Utils.findRequiredViewAsType(source, R.id.quota_container, "field 'quotaContainer'", ViewGroup.class);
    target.quotaView = Utils.findRequiredViewAsType(source, R.id.quota, "field 'quotaView'", TextView.class);
    target.reservationView = Utils.findRequiredViewAsType(source, R.id.reservation, "field 'reservationView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
    target.promotionSloganView = Utils.findRequiredViewAsType(source, R.id.promotion_slogan, "field 'promotionSloganView'", TextView.class);
    target.saleInfoView = Utils.findRequiredViewAsType(source, R.id.sale_info, "field 'saleInfoView'", TextView.class);
    target.buyView = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buyView'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. Only the binding's own reference is dropped; the fragment's view
    // fields keep the views that were assigned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
