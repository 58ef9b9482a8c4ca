/*
 * Fills the header's six view fields when ButterKnife.bind runs on the header. Each lookup is
 * required, and all but the divider are type-checked. A layout missing one of these ids, or
 * holding a view of another type, fails at bind time with a message naming the field, rather than
 * leaving a null for bindDetailView to hit later.
 */
package com.vallenix.android.uni.feature.miniMkds.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.gwy.minimk.report.MiniMkdsDetailView;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class MiniMkdsReportHeader_ViewBinding implements Unbinder {

    /**
     * The header whose fields this binder filled.
     */
    private MiniMkdsReportHeader target;

    public MiniMkdsReportHeader_ViewBinding(MiniMkdsReportHeader target,
                                            View source) {
        this.target = target;
        target.miniMkdsDetailView = Utils.findRequiredViewAsType(source, R.id.mini_mkds_detail_view, "field 'miniMkdsDetailView'", MiniMkdsDetailView.class);
        target.reportScorePanel = Utils.findRequiredViewAsType(source, R.id.report_score_panel, "field 'reportScorePanel'", ReportScorePanel.class);
        target.reportDetailPanel = Utils.findRequiredViewAsType(source, R.id.report_detail_panel, "field 'reportDetailPanel'", ReportDetailPanel.class);
        target.examStatusLabelView = Utils.findRequiredViewAsType(source, R.id.exam_status_label, "field 'examStatusLabelView'", TextView.class);
        target.examStatusDescView = Utils.findRequiredViewAsType(source, R.id.exam_status_desc_view, "field 'examStatusDescView'", TextView.class);
        // Bound as a plain View since the header only changes its visibility.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

}
