/*
 * Attaches a ProvinceRankView's five annotated fields to the views with matching ids inside
 * source, and clears them again on unbind. Utils.findRequiredViewAsType throws, naming the field,
 * if an id is absent or the view has another type, so source must already contain the inflated
 * layout.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.feature.weeklyreport.ui.chart.PyramidChartView;

import butterknife.internal.Utils;

public class ProvinceRankView_ViewBinding implements Unbinder {
  private ProvinceRankView target;

  public ProvinceRankView_ViewBinding(ProvinceRankView target, View source) {
    this.target = target;

    target.titleRankTextView = Utils.findRequiredViewAsType(source, 2131300821, "field 'titleRankTextView'", TextView.class);
    target.pyramidChartViewView = Utils.findRequiredViewAsType(source, 2131299445, "field 'pyramidChartViewView'", PyramidChartView.class);
    target.userCountView = Utils.findRequiredViewAsType(source, 2131301044, "field 'userCountView'", TextView.class);
    target.rankChangeTextView = Utils.findRequiredViewAsType(source, 2131299631, "field 'rankChangeTextView'", TextView.class);
    target.rankSurpassTextView = Utils.findRequiredViewAsType(source, 2131299652, "field 'rankSurpassTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProvinceRankView target = this.target;
    // Throws on a repeated unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's fields are null, so bindRank must not be called until the view is
    // bound again.
    target.titleRankTextView = null;
    target.pyramidChartViewView = null;
    target.userCountView = null;
    target.rankChangeTextView = null;
    target.rankSurpassTextView = null;
  }
}
