/*
 * Wires a MemberWeeklyReportView to the thirteen child views it displays. The constructor finds
 * each view by resource id inside source, checks that it has the declared type, and stores it in
 * the matching field of target. unbind later clears those same fields. source must already hold
 * the inflated layout, because Utils.findRequiredViewAsType throws an exception naming the field
 * (the quoted string) when a view is missing or has another type. Each binding can be unbound only
 * once.
 */
package com.vallenix.android.uni.feature.weeklyreport.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.feature.weeklyreport.ui.chart.CircleScoreChartView;

import butterknife.internal.Utils;

public class MemberWeeklyReportView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as cleared.
   */
  private MemberWeeklyReportView target;

  public MemberWeeklyReportView_ViewBinding(MemberWeeklyReportView target, View source) {
    this.target = target;

    // Each lookup is independent, so the order of these assignments does not matter. If one lookup
    // throws, the constructor stops partway and the fields assigned before it stay set.
    target.circleScoreChartView = Utils.findRequiredViewAsType(source, 2131296910, "field 'circleScoreChartView'", CircleScoreChartView.class);
    target.provinceRankChangeView = Utils.findRequiredViewAsType(source, 2131299424, "field 'provinceRankChangeView'", TextView.class);
    target.provinceRankIconView = Utils.findRequiredViewAsType(source, 2131299426, "field 'provinceRankIconView'", ImageView.class);
    target.provinceRankTextView = Utils.findRequiredViewAsType(source, 2131299427, "field 'provinceRankTextView'", TextView.class);
    target.answerCountChangeView = Utils.findRequiredViewAsType(source, 2131296449, "field 'answerCountChangeView'", TextView.class);
    target.answerCountChangeIconView = Utils.findRequiredViewAsType(source, 2131296448, "field 'answerCountChangeIconView'", ImageView.class);
    target.answerCountTextView = Utils.findRequiredViewAsType(source, 2131296451, "field 'answerCountTextView'", TextView.class);
    target.correctRateChangeView = Utils.findRequiredViewAsType(source, 2131297100, "field 'correctRateChangeView'", TextView.class);
    target.correctRateChangeIconView = Utils.findRequiredViewAsType(source, 2131297099, "field 'correctRateChangeIconView'", ImageView.class);
    target.correctRateTextView = Utils.findRequiredViewAsType(source, 2131297102, "field 'correctRateTextView'", TextView.class);
    target.answerSpeedChangeView = Utils.findRequiredViewAsType(source, 2131296459, "field 'answerSpeedChangeView'", TextView.class);
    target.answerSpeedChangeIconView = Utils.findRequiredViewAsType(source, 2131296458, "field 'answerSpeedChangeIconView'", ImageView.class);
    target.answerSpeedTextView = Utils.findRequiredViewAsType(source, 2131296461, "field 'answerSpeedTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberWeeklyReportView target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference even though the view
    // object may stay alive.
    this.target = null;

    // Nulling every field lets the detached child views be collected while the
    // MemberWeeklyReportView object is still referenced elsewhere. Any use of these fields after
    // unbind sees null.
    target.circleScoreChartView = null;
    target.provinceRankChangeView = null;
    target.provinceRankIconView = null;
    target.provinceRankTextView = null;
    target.answerCountChangeView = null;
    target.answerCountChangeIconView = null;
    target.answerCountTextView = null;
    target.correctRateChangeView = null;
    target.correctRateChangeIconView = null;
    target.correctRateTextView = null;
    target.answerSpeedChangeView = null;
    target.answerSpeedChangeIconView = null;
    target.answerSpeedTextView = null;
  }
}
