/*
 * Binds KpDetailSubDetailView's title text and list to their ids under source, throwing if either
 * is missing or of the wrong class. unbind nulls both fields once and throws on a second call.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class KpDetailSubDetailView_ViewBinding implements Unbinder {
  private KpDetailSubDetailView target;

  public KpDetailSubDetailView_ViewBinding(KpDetailSubDetailView target, View source) {
    this.target = target;

    target.reviewAdviceTitleTxt = Utils.findRequiredViewAsType(source, R.id.review_advice_title_txt, "field 'reviewAdviceTitleTxt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KpDetailSubDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewAdviceTitleTxt = null;
    target.recyclerView = null;
  }
}
