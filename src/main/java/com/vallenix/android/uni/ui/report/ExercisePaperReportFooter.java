/*
 * Fills the bottom section of a paper exercise report: a capacity panel for keypoints, a chapter
 * answer card and a lecture banner. bindReport fills the capacity panel from the report's
 * keypoints, then hands the answer card to the caller's callback before updating it with the
 * section count. setCapacityVisible can force the capacity panel's visibility afterwards, and the
 * banner is shown only when setLecture receives a lecture.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.advert.RecLecture;
import com.vallenix.android.business.advert.lecture.RecExerciseReportBanner;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.question.ChapterAnswerCard;

import unnamed.CollectionUtils;

public class ExercisePaperReportFooter extends FbLinearLayout {

    /**
     * Passed to the answer card's update as the second argument, after the section count.
     */
    private final int answerCount = 5;

    @BindView
    CapacityPanel capacityPanel;
    @BindView
    ChapterAnswerCard answerCard;
    @BindView
    RecExerciseReportBanner recExerciseReportBanner;

    public ExercisePaperReportFooter(Context context) {
        super(context);
    }

    public ExercisePaperReportFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExercisePaperReportFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_exercise_paper_report_footer, this);
        ButterKnife.bind(this);
    }

    public void bindReport(ExerciseReport report, int sectionCount, ChapterAnswerCard.Callback delegate) {
        bindKeypoints(report);
        bindAnswerCard(sectionCount, delegate);
    }

    private void bindKeypoints(ExerciseReport report) {
        // With no keypoints the panel is hidden here. With keypoints, bindReports decides
        // visibility itself and hides the panel again if grouping yields no rows.
        if (CollectionUtils.isEmpty(report.getKeypoints())) {
            capacityPanel.setVisibility(GONE);
        } else {
            capacityPanel.bindReports(report.getKeypoints());
        }
    }

    public void setCapacityVisible(boolean visible) {
        capacityPanel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLecture(RecLecture recLecture) {
        // A null lecture leaves the banner in whatever state it already has.
        if (recLecture != null) {
            recExerciseReportBanner.setVisibility(VISIBLE);
            recExerciseReportBanner.render(recLecture);
        }
    }

    private void bindAnswerCard(int sectionCount, ChapterAnswerCard.Callback delegate) {
        // The callback is bound to the card first, and the card is then updated with sectionCount
        // and answerCount; three sections, for example, give update(3, 5).
        delegate.bind(answerCard);
        answerCard.update(sectionCount, answerCount);
    }

}
