/*
 * Assigns ExercisePaperReportHeader's eight view fields from views found by id in the inflated
 * source, and nulls them on unbind. Each lookup is required and typed, so an id missing from the
 * layout, or one pointing at a view of another type, fails when the binding is created rather than
 * when the header first uses the field. unbind reads the target into a local and clears it before
 * nulling the fields.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.servant.ui.report.ReportImageAxis;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.ui.ExpandableCardView;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ExercisePaperReportHeader_ViewBinding implements Unbinder {
    private ExercisePaperReportHeader target;

    public ExercisePaperReportHeader_ViewBinding(ExercisePaperReportHeader target, View source) {
        this.target = target;

        target.reportScorePanel = Utils.findRequiredViewAsType(source, R.id.report_score_panel, "field 'reportScorePanel'", ReportScorePanel.class);
        target.reportDetailPanel = Utils.findRequiredViewAsType(source, R.id.report_detail_panel, "field 'reportDetailPanel'", ReportDetailPanel.class);
        target.reportVideoContainer = Utils.findRequiredViewAsType(source, R.id.report_video_container, "field 'reportVideoContainer'", ExpandableCardView.class);
        // The trend container is bound as a plain ViewGroup, because the header only toggles its
        // visibility.
        target.reportTrendContainer = Utils.findRequiredViewAsType(source, R.id.report_trend_container, "field 'reportTrendContainer'", ViewGroup.class);
        target.reportTrendTitleView = Utils.findRequiredViewAsType(source, R.id.report_trend_title_view, "field 'reportTrendTitleView'", TextView.class);
        target.reportTrendAxisView = Utils.findRequiredViewAsType(source, R.id.report_trend_axis_view, "field 'reportTrendAxisView'", ReportImageAxis.class);
        target.reportTrendDistView = Utils.findRequiredViewAsType(source, R.id.report_trend_dist_view, "field 'reportTrendDistView'", ReportDistView.class);
        target.reportExamStatusDescView = Utils.findRequiredViewAsType(source, R.id.report_exam_status_desc_view, "field 'reportExamStatusDescView'", TextView.class);
    }

    @Override
    public void unbind() {
        ExercisePaperReportHeader target = this.target;
        // The first unbind cleared the target, so a second call throws IllegalStateException here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportScorePanel = null;
        target.reportDetailPanel = null;
        target.reportVideoContainer = null;
        target.reportTrendContainer = null;
        target.reportTrendTitleView = null;
        target.reportTrendAxisView = null;
        target.reportTrendDistView = null;
        target.reportExamStatusDescView = null;
    }
}
