/*
 * Footer of the mini mock-exam report, made of an answer card, a capacity panel with its divider,
 * and a recommended-lecture banner. initView inflates the layout and binds the four fields through
 * ButterKnife. bindReport fills the panel and the answer card from a report. bindLecture reveals
 * the banner only when a lecture is given.
 */
package com.vallenix.android.uni.feature.miniMkds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.advert.RecLecture;
import com.vallenix.android.business.advert.lecture.RecExerciseReportBanner;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.ui.report.AnswerCardQuick;
import com.vallenix.android.uni.ui.report.CapacityPanel;

public class MiniMkdsReportFooter extends FbLinearLayout {
    @BindView(R.id.answer_card)
    AnswerCardQuick answerCard;

    @BindView(R.id.capacity_panel_divider)
    View capacityDivider;

    @BindView(R.id.capacity_panel)
    CapacityPanel capacityPanel;

    @BindView(R.id.recExerciseReportBanner)
    RecExerciseReportBanner recExerciseReportBanner;

    public MiniMkdsReportFooter(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(2131494121, this);
        // Binding must follow inflation, because the generated binder looks the views up by id
        // inside this layout. A missing id fails here.
        ButterKnife.bind(this);
    }

    /**
     * Can be called again to refresh. The divider is hidden when the panel has hidden itself after
     * binding the key points, and nothing here shows it again. The delegate is attached to the
     * card before the report is shown on it.
     */
    public void bindReport(ExerciseReport report, AnswerCardQuick.Delegate topicDelegate) {
        capacityPanel.bindReports(report.getKeypoints());
        if (capacityPanel.getVisibility() == View.GONE) {
            capacityDivider.setVisibility(View.GONE);
        }
        topicDelegate.attachTo(answerCard);
        answerCard.showReport(report);
    }

    public void bindLecture(RecLecture lecture) {
        // A null lecture leaves the banner at whatever visibility the layout gives it.
        if (lecture == null) {
            return;
        }

        recExerciseReportBanner.setVisibility(VISIBLE);
        recExerciseReportBanner.render(lecture);
    }
}
