/*
 * Connects the activity's @BindView fields to views in the inflated layout and later clears them.
 * The constructor looks up each id under source and casts it to the field's type, with every
 * lookup required. unbind drops the references so the activity no longer holds its views.
 */
package com.vallenix.android.one_to_one.lecture.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.one_to_one.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import butterknife.internal.Utils;

public class One2OneLectureReportActivity_ViewBinding implements Unbinder {
  public One2OneLectureReportActivity target;

  @UiThread
  public One2OneLectureReportActivity_ViewBinding(One2OneLectureReportActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.scorePanel = Utils.findRequiredViewAsType(source, R.id.score_panel, "field 'scorePanel'", One2OneLectureReportScorePanel.class);
    target.testReportView = Utils.findRequiredViewAsType(source, R.id.test_report, "field 'testReportView'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", O2OLectureReportViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    One2OneLectureReportActivity target = this.target;
    // A second unbind fails at once. target is cleared before the fields, so the binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.scorePanel = null;
    target.testReportView = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
