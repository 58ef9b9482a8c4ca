/*
 * Binds the view fields of MkdsReportHeader. ButterKnife.bind(this) in the header creates it with
 * the header as both target and source, and the constructor assigns every view field from a child
 * id. unbind clears those fields so the views can be released, and it may run only once per
 * binding.
 */
package com.vallenix.android.uni.feature.mkds.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.servant.ui.report.ReportImageAxis;
import com.vallenix.android.business.question.view.report.ReportPositionDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class MkdsReportHeader_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the binding as cleared.
   */
  private MkdsReportHeader target;

  public MkdsReportHeader_ViewBinding(MkdsReportHeader target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout without one of these ids fails at bind time.
    target.reportScorePanel = Utils.findRequiredViewAsType(source, R.id.report_score_panel, "field 'reportScorePanel'", ReportScorePanel.class);
    target.memberReportBanner = Utils.findRequiredViewAsType(source, R.id.member_report_banner, "field 'memberReportBanner'", JamMemberReportBanner.class);
    target.reportDetailPanel = Utils.findRequiredViewAsType(source, R.id.report_detail_panel, "field 'reportDetailPanel'", ReportDetailPanel.class);
    target.reportPositionDetailPanel = Utils.findRequiredViewAsType(source, R.id.report_position_detail_panel, "field 'reportPositionDetailPanel'", ReportPositionDetailPanel.class);
    target.reportTrendContainer = Utils.findRequiredViewAsType(source, R.id.report_trend_container, "field 'reportTrendContainer'", ViewGroup.class);
    target.trendView = Utils.findRequiredViewAsType(source, R.id.report_dist_view, "field 'trendView'", ReportDistView.class);
    target.trendBgView = Utils.findRequiredViewAsType(source, R.id.report_image_axis, "field 'trendBgView'", ReportImageAxis.class);
    target.examStatusLabelView = Utils.findRequiredViewAsType(source, R.id.exam_status_label, "field 'examStatusLabelView'", TextView.class);
    target.examStatusDescView = Utils.findRequiredViewAsType(source, R.id.exam_status_desc, "field 'examStatusDescView'", TextView.class);
    target.advertView = Utils.findRequiredViewAsType(source, R.id.advert_view, "field 'advertView'", ImageView.class);
    // advertPanel is declared as a plain View, so it is looked up without a type cast.
    target.advertPanel = Utils.findRequiredView(source, R.id.advert_panel, "field 'advertPanel'");
  }

  @Override
  public void unbind() {
    MkdsReportHeader target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call to the check above sees a released binding.
    this.target = null;

    // After this, any show method on the header that touches one of these views hits a null field.
    target.reportScorePanel = null;
    target.memberReportBanner = null;
    target.reportDetailPanel = null;
    target.reportPositionDetailPanel = null;
    target.reportTrendContainer = null;
    target.trendView = null;
    target.trendBgView = null;
    target.examStatusLabelView = null;
    target.examStatusDescView = null;
    target.advertView = null;
    target.advertPanel = null;
  }
}
