/*
 * Connects ZixiBuyFragment's five view fields to the inflated view and clears them on unbind. The
 * fields are the price, promotion slogan, sale info, buy button and recycler view. Each lookup
 * throws if the id is missing or the view is not the expected type, so the fragment layout must
 * provide all five.
 */
package com.vallenix.android.module.zixi.buy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ZixiBuyFragment_ViewBinding implements Unbinder {
  private ZixiBuyFragment target;

  @UiThread
  public ZixiBuyFragment_ViewBinding(ZixiBuyFragment target, View source) {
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
    ZixiBuyFragment target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to its views after unbinding.
    target.priceView = null;
    target.promotionSloganView = null;
    target.saleInfoView = null;
    target.buyView = null;
    target.recyclerView = null;
  }
}
