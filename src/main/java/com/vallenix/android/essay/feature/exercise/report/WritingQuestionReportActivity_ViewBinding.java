/*
 * Looks up each view the report screen needs in the given root view and stores it in the matching
 * field of the activity, then clears those fields again on unbind. The constructor must run before
 * the activity touches any of these fields. unbind may be called only once per binding, because it
 * drops its own reference to the activity.
 */
package com.vallenix.android.essay.feature.exercise.report;

import android.view.View;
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

/**
 * Holds the activity only between construction and unbind. A null target marks a binding that has
 * already been released.
 */
public class WritingQuestionReportActivity_ViewBinding implements Unbinder {
  private WritingQuestionReportActivity target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType. It finds the id under source and casts
   * the view to the given class. It throws if the id is absent, and the quoted field name is used
   * in that error message.
   */
  public WritingQuestionReportActivity_ViewBinding(WritingQuestionReportActivity target,
      View source) {
    this.target = target;

    // The lookups run in the field order of the layout. The first id that is missing or of the
    // wrong type stops the constructor, so the activity fields after it stay unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, 
        "field 'titleBar'", TitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, 
        "field 'scrollView'", NestedScrollView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, 
        "field 'titleContainer'", LinearLayout.class);
    target.reportScorePanel = Utils.findRequiredViewAsType(source, R.id.report_score_panel, 
        "field 'reportScorePanel'", ReportScorePanel.class);
    target.memberReportBanner = Utils.findRequiredViewAsType(source, R.id.member_report_banner, 
        "field 'memberReportBanner'", JamMemberReportBanner.class);
    target.reportDetailPanel = Utils.findRequiredViewAsType(source, R.id.report_detail_panel, 
        "field 'reportDetailPanel'", ReportDetailPanel.class);
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.video_card_view, 
        "field 'videoCardView'", ExpandableCardView.class);
    target.examStatusContainer = Utils.findRequiredViewAsType(source, R.id.exam_status_container, 
        "field 'examStatusContainer'", LinearLayout.class);
    target.examStatusTitleView = Utils.findRequiredViewAsType(source, R.id.exam_status_title_view, 
        "field 'examStatusTitleView'", TextView.class);
    target.examStatusDetailView = Utils.findRequiredViewAsType(source, R.id.exam_status_detail_view, 
        "field 'examStatusDetailView'", TextView.class);
    target.examStatusItemsContainer = Utils.findRequiredViewAsType(source, R.id.exam_status_items_container, 
        "field 'examStatusItemsContainer'", LinearLayout.class);
    target.capacityContainer = Utils.findRequiredViewAsType(source, R.id.capacity_container, 
        "field 'capacityContainer'", LinearLayout.class);
    target.capacityPanel = Utils.findRequiredViewAsType(source, R.id.capacity_panel, 
        "field 'capacityPanel'", CapacityPanel.class);
    target.advertContainer = Utils.findRequiredViewAsType(source, R.id.advert_container, 
        "field 'advertContainer'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, 
        "field 'bottomBar'", SolutionBar.class);
    // loadFailedView is bound like every other view here, whether or not it is currently visible.
    target.loadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, 
        "field 'loadFailedView'", TextView.class);
  }

  @Override
  public void unbind() {
    WritingQuestionReportActivity target = this.target;
    // A second call fails here rather than quietly succeeding. Callers must therefore pair each
    // binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields. From this point any later unbind
    // call hits the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A new view field must be added in
    // both places.
    target.titleBar = null;
    target.scrollView = null;
    target.titleContainer = null;
    target.reportScorePanel = null;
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
