/*
 * Binds six text views of a ReportSubSummaryView from a source view and routes clicks on the
 * show-all-summary view to the target's onShowAllSummaryClicked. The constructor does every lookup
 * at once and keeps the clicked view so that unbind can detach its listener. Unbind then clears
 * the target's fields and drops both references, so it is meant to run once after construction.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ReportSubSummaryView_ViewBinding implements Unbinder {
  private ReportSubSummaryView target;

  /**
   * Kept only so that unbind can remove the click listener the constructor set.
   */
  private View showAllSummaryView;

  public ReportSubSummaryView_ViewBinding(ReportSubSummaryView target, View source) {
    this.target = target;

    target.part1TitleText = Utils.findRequiredViewAsType(source, R.id.part1_title_text, "field 'part1TitleText'", TextView.class);
    target.userRightRate = Utils.findRequiredViewAsType(source, R.id.user_right_rate, "field 'userRightRate'", TextView.class);
    target.avgRightRate = Utils.findRequiredViewAsType(source, R.id.avg_right_rate, "field 'avgRightRate'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.nextGoal = Utils.findRequiredViewAsType(source, R.id.next_goal, "field 'nextGoal'", TextView.class);
    target.adviceTime = Utils.findRequiredViewAsType(source, R.id.advice_time, "field 'adviceTime'", TextView.class);
    // findRequiredView throws if the id is absent, so the layout must contain show_all_summary;
    // the description string names the bound method in that error.
    View view = Utils.findRequiredView(source, R.id.show_all_summary, "method 'onShowAllSummaryClicked'");
    showAllSummaryView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps call
    // the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onShowAllSummaryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the field, so the lines below can still reach
    // it.
    ReportSubSummaryView target = this.target;
    this.target = null;

    target.part1TitleText = null;
    target.userRightRate = null;
    target.avgRightRate = null;
    target.useTime = null;
    target.nextGoal = null;
    target.adviceTime = null;

    showAllSummaryView.setOnClickListener(null);
    showAllSummaryView = null;
  }
}
