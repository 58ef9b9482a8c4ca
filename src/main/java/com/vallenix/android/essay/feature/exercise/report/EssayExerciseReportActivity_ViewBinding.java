/*
 * Connects EssayExerciseReportActivity's view fields to the views of an inflated layout and clears
 * them again later. The constructor looks up each field's view by id in source and casts it to the
 * field's type. ButterKnife fails with an error naming the field when a view is missing or has
 * another type. unbind can run once: it drops the activity reference first, then nulls every bound
 * field, and a second call throws IllegalStateException.
 */
package com.vallenix.android.essay.feature.exercise.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.essay.feature.exercise.report.capacity.CapacityPanel;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.question.common.report.view.SolutionBar;
import com.vallenix.android.ui.ExpandableCardView;

import butterknife.internal.Utils;

public class EssayExerciseReportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already cleared.
   */
  private EssayExerciseReportActivity target;

  public EssayExerciseReportActivity_ViewBinding(EssayExerciseReportActivity target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message, so it should change if the field is
    // renamed. Each id must exist in the activity's layout.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
    target.reportScorePanel = Utils.findRequiredViewAsType(source, R.id.report_score_panel, "field 'reportScorePanel'", ReportScorePanel.class);
    target.belowReportScoreContainer = Utils.findRequiredViewAsType(source, R.id.report_below_score_panel, "field 'belowReportScoreContainer'", ViewGroup.class);
    target.memberReportBanner = Utils.findRequiredViewAsType(source, R.id.member_report_banner, "field 'memberReportBanner'", JamMemberReportBanner.class);
    target.reportDetailPanel = Utils.findRequiredViewAsType(source, R.id.report_detail_panel, "field 'reportDetailPanel'", ReportDetailPanel.class);
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.video_card_view, "field 'videoCardView'", ExpandableCardView.class);
    target.examStatusContainer = Utils.findRequiredViewAsType(source, R.id.exam_status_container, "field 'examStatusContainer'", LinearLayout.class);
    target.examStatusTitleView = Utils.findRequiredViewAsType(source, R.id.exam_status_title_view, "field 'examStatusTitleView'", TextView.class);
    target.examStatusDetailView = Utils.findRequiredViewAsType(source, R.id.exam_status_detail_view, "field 'examStatusDetailView'", TextView.class);
    target.examStatusItemsContainer = Utils.findRequiredViewAsType(source, R.id.exam_status_items_container, "field 'examStatusItemsContainer'", LinearLayout.class);
    target.capacityContainer = Utils.findRequiredViewAsType(source, R.id.capacity_container, "field 'capacityContainer'", LinearLayout.class);
    target.capacityPanel = Utils.findRequiredViewAsType(source, R.id.capacity_panel, "field 'capacityPanel'", CapacityPanel.class);
    target.advertContainer = Utils.findRequiredViewAsType(source, R.id.advert_container, "field 'advertContainer'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", SolutionBar.class);
    target.loadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'loadFailedView'", TextView.class);
  }

  @Override
  public void unbind() {
    EssayExerciseReportActivity target = this.target;
    // Checks and clears target before touching any field, so a repeated unbind fails at once
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null, and any later code that uses them
    // throws NullPointerException.
    target.titleBar = null;
    target.scrollView = null;
    target.titleContainer = null;
    target.reportScorePanel = null;
    target.belowReportScoreContainer = null;
    target.memberReportBanner = null;
    target.reportDetailPanel = null;
    target.videoCardView = null;
    target.examStatusContainer = null;
    target.examStatusTitleView = null;
    target.examStatusDetailView = null;
    target.examStatusItemsContainer = null;
    target.capacityContainer = null;
    target.capacityPanel = null;
    target.advertContainer = null;
    target.bottomBar = null;
    target.loadFailedView = null;
  }
}
