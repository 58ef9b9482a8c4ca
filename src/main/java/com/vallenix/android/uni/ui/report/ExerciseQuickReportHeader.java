/*
 * Fills the header of a quick exercise report from an ExerciseReport: a score panel, a one-line
 * summary, correct-rate and answer-time panels, the answer card and an optional punch reward. bind
 * is bindWithPunch with a count of zero, so it never touches the reward. Each panel fed by an
 * optional analysis is hidden when that analysis is null and made visible again when it is
 * present, so the header can be re-bound with another report. The reward view is created once and
 * kept in memberPunchReward for later binds.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.report.ExerciseReportHeader;
import com.vallenix.android.question.common.view.report.AnswerCorrectRatePanel;
import com.vallenix.android.question.common.view.report.AnswerTimePanel;

import java.util.Locale;

import unnamed.MemberPunchReward;

public class ExerciseQuickReportHeader extends FbLinearLayout {

    @BindView
    ReportScorePanel reportScorePanel;
    @BindView
    ViewGroup memberPunchRewardContainer;
    @BindView
    AnswerCardQuick answerCard;
    @BindView
    TextView examDetailView;
    @BindView
    AnswerCorrectRatePanel correctRatePanel;
    @BindView
    AnswerTimePanel answerTimePanel;

    MemberPunchReward memberPunchReward;

    public ExerciseQuickReportHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExerciseQuickReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseQuickReportHeader(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(2131494117, this);
        ButterKnife.bind(this);
    }

    public void bind(ExerciseReport report, AnswerCardQuick.Delegate answerCardDelegate) {
        // A punch count of zero makes bindWithPunch skip the reward branch entirely.
        bindWithPunch(report, 0, answerCardDelegate);
    }

    public void bindWithPunch(ExerciseReport report, int punchCount,
                              AnswerCardQuick.Delegate answerCardDelegate) {
        showScore(report);
        showCorrectRate(report.answerCorrectRateAnalysis);
        showAnswerCard(report, answerCardDelegate);
        showAnswerTime(report);
        // A count of zero or less does not hide a reward already shown by an earlier bind; it just
        // leaves it as it is.
        if (punchCount > 0) {
            // The punch reward view is only created the first time a reward is shown
            if (memberPunchReward == null) {
                memberPunchReward = new MemberPunchReward(memberPunchRewardContainer);
            }
            memberPunchReward.show(punchCount);
        }
    }


    private void showScore(ExerciseReport report) {
        // This is the fraction answered correctly: 7 correct of 10 questions gives 0.7. The cast
        // forces float division, since integer division would give 0 here.
        float scoreRate = report.getCorrectCount() / (float) report.getQuestionCount();
        reportScorePanel.setScore(
                "答对题目数",
                String.valueOf(report.getCorrectCount()),
                "/" + report.getQuestionCount(),
                scoreRate);
        reportScorePanel.setDifficulty((float) report.getDifficulty());
        // The summary is formatted with the Chinese locale. %d takes the percentage truncated to
        // an int, so 7 of 10 gives 70 and 2 of 3 gives 66, and %% prints a literal percent sign.
        examDetailView.setText(String.format(Locale.CHINESE,
                "共%s道，答对%s道，正确率%d%%，用时%s",
                report.getQuestionCount(),
                report.getCorrectCount(),
                (int) (100f * (float) report.getCorrectCount() / (float) report.getQuestionCount()),
                ExerciseReportHeader.formatElapsedTime(report.getElapsedTime())));
    }

    private void showAnswerCard(ExerciseReport report,
                                AnswerCardQuick.Delegate answerCardDelegate) {
        answerCardDelegate.attachTo(answerCard);
        answerCard.showReport(report);
    }

    private void showCorrectRate(ExerciseReport.AnswerCorrectRateAnalysis correctRateAnalysis) {
        if (correctRateAnalysis == null) {
            correctRatePanel.setVisibility(GONE);
            return;
        }
        correctRatePanel.bindAnalysis(correctRateAnalysis);
        // VISIBLE is set explicitly because an earlier bind with a null analysis may have hidden
        // the panel; the same holds for the answer-time panel below.
        correctRatePanel.setVisibility(VISIBLE);
    }

    private void showAnswerTime(ExerciseReport report) {
        if (report.answerTimeAnalysis == null) {
            answerTimePanel.setVisibility(GONE);
            return;
        }
        answerTimePanel.bindAnalysis(
                report.getElapsedTime(),
                report.answerTimeAnalysis
        );
        answerTimePanel.setVisibility(VISIBLE);
    }

}
