package com.vallenix.android.module.zixi.buy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.ZixiR;
import unnamed.ro;

public class ZixiBuyFragment_ViewBinding implements Unbinder {
  private ZixiBuyFragment target;

  /**
   * Binds the price, slogan, sale info, buy button and list views by id from the fragment's
   * layout.
   */
  @UiThread
  public ZixiBuyFragment_ViewBinding(ZixiBuyFragment target, View source) {
    this.target = target;

    target.priceView = ro.b(source, ZixiR.id.price, "field 'priceView'", TextView.class);
    target.promotionSloganView = ro.b(source, ZixiR.id.promotion_slogan, "field 'promotionSloganView'", TextView.class);
    target.saleInfoView = ro.b(source, ZixiR.id.sale_info, "field 'saleInfoView'", TextView.class);
    target.buyView = ro.b(source, ZixiR.id.buy, "field 'buyView'", TextView.class);
    target.recyclerView = ro.b(source, ZixiR.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZixiBuyFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so a failed second call cannot touch the
    // fragment.
    this.target = null;

    target.priceView = null;
    target.promotionSloganView = null;
    target.saleInfoView = null;
    target.buyView = null;
    target.recyclerView = null;
  }
}
