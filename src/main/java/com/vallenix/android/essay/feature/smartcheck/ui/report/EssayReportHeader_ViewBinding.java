/*
 * ButterKnife binding for EssayReportHeader: the constructor looks up the five header children by
 * id in source and assigns them to the header's fields, and unbind resets them to null. It is
 * reached through ButterKnife.bind in initView, which finds this class by the header's name, so
 * the header's class and field names must match this code.
 */
package com.vallenix.android.essay.feature.smartcheck.ui.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.mkds.view.JamMemberReportBanner;

import unnamed.R;
import unnamed.ViewBinder;

public class EssayReportHeader_ViewBinding implements Unbinder {
  private EssayReportHeader target;

  @UiThread
  public EssayReportHeader_ViewBinding(EssayReportHeader target, View source) {
    // target is the only state; unbind clears it, and its absence marks a released binding.
    this.target = target;

    // The ids refer to views in the essay_report_header layout that initView inflates into source.
    target.reportScorePanel = ViewBinder.bind(source, R.id.report_score_panel, "field 'reportScorePanel'", ReportScorePanel.class);
    target.memberReportBanner = ViewBinder.bind(source, R.id.member_report_banner, "field 'memberReportBanner'", JamMemberReportBanner.class);
    target.reportDetailPanel = ViewBinder.bind(source, R.id.report_detail_panel, "field 'reportDetailPanel'", ReportDetailPanel.class);
    target.examStatusTitleView = ViewBinder.bind(source, R.id.exam_status_title_view, "field 'examStatusTitleView'", TextView.class);
    target.examStatusDetailsView = ViewBinder.bind(source, R.id.exam_status_details_view, "field 'examStatusDetailsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssayReportHeader target = this.target;
    // Unbinding twice throws, so each binding object is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportScorePanel = null;
    target.memberReportBanner = null;
    target.reportDetailPanel = null;
    target.examStatusTitleView = null;
    target.examStatusDetailsView = null;
  }
}
