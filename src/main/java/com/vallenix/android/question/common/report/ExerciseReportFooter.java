/*
 * Bottom section of an exercise report, holding a keypoint capacity panel and an advert slot.
 * setReport drives only the capacity panel and hides it when the report has no keypoints.
 * loadAdvert is a separate call that passes the key, the advert info and the container to
 * ReportAdvertLogic.render.
 */
package com.vallenix.android.question.common.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.feature.exercise.report.capacity.CapacityPanel;
import com.vallenix.android.magic.MagicListView;
import com.vallenix.android.question.common.R;

import unnamed.CollectionUtils;

public class ExerciseReportFooter extends FbLinearLayout {

    @BindView
    CapacityPanel capacityPanel;
    @BindView
    FrameLayout advertContainer;

    public ExerciseReportFooter(Context context) {
        super(context);
    }

    public ExerciseReportFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseReportFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.question_exercise_report_footer, this);
        // Binds from this view's own hierarchy, so it must come after the inflate above.
        ButterKnife.bind(this);
    }

    public void loadAdvert(String reportKey, ReportAdvertLogic.AdvertInfo advertInfo, MagicListView listView) {
        ReportAdvertLogic.render(reportKey, advertInfo, advertContainer);
    }

    public void setReport(ExerciseReport report) {
        // Nothing else in the report is read here. ExerciseReportHeader shows the score, the
        // answers and the timing.
        updateCapacityPanel(report);
    }

    private void updateCapacityPanel(ExerciseReport report) {
        if (CollectionUtils.isEmpty(report.getKeypoints())) {
            capacityPanel.setVisibility(GONE);
        } else {
            capacityPanel.setReports(report.getKeypoints());
        }
    }
}
