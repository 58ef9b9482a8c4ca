/*
 * Binds the footer's four view fields from the inflated layout when ButterKnife.bind runs on the
 * footer. Each lookup is required, so a missing id or a view of the wrong type raises an error
 * naming the field instead of leaving it null.
 */
package com.vallenix.android.uni.feature.miniMkds.ui;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.business.advert.lecture.RecExerciseReportBanner;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.report.AnswerCardQuick;
import com.vallenix.android.uni.ui.report.CapacityPanel;

import butterknife.internal.Utils;

public class MiniMkdsReportFooter_ViewBinding implements Unbinder {

    private MiniMkdsReportFooter target;

    public MiniMkdsReportFooter_ViewBinding(MiniMkdsReportFooter target,
                                            View source) {
        this.target = target;
        // The divider is bound as a plain View because the footer only changes its visibility.
        target.capacityDivider = Utils.findRequiredView(source, R.id.capacity_panel_divider, "field 'capacityDivider'");
        target.capacityPanel = Utils.findRequiredViewAsType(source, R.id.capacity_panel, "field 'capacityPanel'", CapacityPanel.class);
        target.recExerciseReportBanner = Utils.findRequiredViewAsType(source, R.id.recExerciseReportBanner, "field 'recExerciseReportBanner'", RecExerciseReportBanner.class);
        target.answerCard = Utils.findRequiredViewAsType(source, R.id.answer_card, "field 'answerCard'", AnswerCardQuick.class);
    }

}
