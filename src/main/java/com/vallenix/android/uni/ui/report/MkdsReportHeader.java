/*
 * Header view for a mock-exam report. init inflates the layout and injects the annotated views.
 * bind keeps the report and fills the score panel, the score-distribution chart and a one-line
 * exam summary. renderPositionScore is called on its own to fill the per-position block.
 * applyTheme rebuilds the summary from the kept report, then recolours the fixed text and
 * background views.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.servant.ui.report.ReportImageAxis;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionScore;
import com.vallenix.android.uni.fragment.MkdsReportFragment;
import com.vallenix.android.uni.util.UniAnswerUtils;
import com.vallenix.truman.util.UiUtils;

public class MkdsReportHeader extends ReportHeader implements IThemable {

    @ViewId(R.id.report_header_score)
    ReportScoreView scoreView;
    @ViewId(R.id.report_header_exam_status)
    TextView examStatusView;
    @ViewId(R.id.report_header_trend)
    ReportDistView trendView;
    @ViewId(R.id.report_header_trend_area)
    ViewGroup reportHeaderTrendArea;
    @ViewId(R.id.report_header_trend_bg)
    ReportImageAxis trendBgView;

    /**
     * Kept only so applyTheme can rebuild the exam summary; it stays null until bind is called.
     */
    private ExerciseReport report;

    public MkdsReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MkdsReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkdsReportHeader(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        this.setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_mkds_report_header, this);
        // This must run after inflate, because the @ViewId fields are looked up among the views
        // that inflate just added.
        Injector.inject(this, this);
    }

    @Override
    public void bind(ExerciseReport report) {
        this.report = report;

        renderScore(report);
        renderTrend(report);
        renderExamStatus(report);
    }

    private void renderTrend(ExerciseReport report) {
        // getJamStat() is used without a null check, so bind needs a report that carries jam
        // statistics.
        double sigma = report.getJamStat().getSigma();
        // 小于五分时，不显示分数线
        if (sigma < 5) {
            reportHeaderTrendArea.setVisibility(GONE);
            return;
        }
        reportHeaderTrendArea.setVisibility(VISIBLE);
        // The axis gets the full mark cast to int, so 150.5 is drawn as 150, while the chart below
        // still gets the exact value.
        trendBgView.render((int) report.getFullMark());
        trendView.setData(new ReportDistView.Data(report.getFullMark(), report.getScore(), report.getJamStat().getAvgScore(), sigma));
    }

    private void renderScore(ExerciseReport report) {
        // The large number is the user's own score. The three side slots show the defeat rank,
        // then the highest and the average score from the jam statistics.
        scoreView.scoreView().renderWithoutMagic(UiUtils.formatMkdsScore(report.getScore()));
        scoreView.lefView().renderContent(UiUtils.formatDefeatRank(report.getScoreRank()));
        scoreView.middleView().renderContent("" + UiUtils.formatMkdsScore(report.getJamStat().getHighestScore()));
        scoreView.rightView().renderContent("" + UiUtils.formatMkdsScore(report.getJamStat().getAvgScore()));
    }

    public void renderPositionScore(MkdsPositionScore mkdsPositionScore, final MkdsReportFragment.HelpDelegate delegate) {
        // Null data or enroll mode 0 hides the position block. Mode 2 labels it with the position
        // id string and mode 1 with the position name. Any other mode leaves the label text
        // unchanged but still shows the details.
        if (mkdsPositionScore == null || mkdsPositionScore.getEnrollMode() == 0) {
            scoreView.showPositionScoreDetail(false);
            return;
        }
        if (mkdsPositionScore.getEnrollMode() == 2) {
            scoreView.positionScoreLabelView().setText(
                    mkdsPositionScore.getPositionIdStr() + "的模考情况");
        }
        else if (mkdsPositionScore.getEnrollMode() == 1) {
            scoreView.positionScoreLabelView().setText(
                    mkdsPositionScore.getPositionName() + "的模考情况");
        }
        scoreView.showPositionScoreDetail(true);
        // The rank is shown as rank over total, for example 12/340.
        scoreView.positionScoreRankView().renderContent(mkdsPositionScore.getRank() + "/" + mkdsPositionScore.getTotal());
        scoreView.positionScoreMaxView().renderContent("" + UiUtils.formatMkdsScore(mkdsPositionScore.getHighestScore()));
        // 无面试分
        if (mkdsPositionScore.getInterviewScore() <= 0d) {
            scoreView.positionScoreMoreInfoView().renderLabel("平均分");
            scoreView.positionScoreMoreInfoView().showHelpIcon(false);
            scoreView.positionScoreMoreInfoView().renderContent("" + UiUtils.formatMkdsScore(mkdsPositionScore.getAvgScore()));
        }
        // 有面试分
        else {
            scoreView.positionScoreMoreInfoView().renderLabel("去年进面分数线");
            scoreView.positionScoreMoreInfoView().showHelpIcon(true);
            // delegate is used only inside this branch. A call with no interview score therefore
            // never touches it, even when it is null.
            scoreView.positionScoreMoreInfoView().getHelpIcon().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.onHelpClick();
                }
            });
            scoreView.positionScoreMoreInfoView().renderContent("" + UiUtils.formatMkdsScore(mkdsPositionScore.getInterviewScore()));
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Before bind there is no report, so only the fixed colours below are applied.
        if (report != null) {
            renderExamStatus(report);
        }
        getThemePlugin().applyTextColor(this, R.id.report_header_trend_tip, R.color.text_header_tip);
        getThemePlugin().applyTextColor(this, R.id.report_header_exam_status_tip, R.color.text_header_tip);
        getThemePlugin().applyTextColor(this, R.id.report_header_exam_status, R.color.text_report_section_desc);
        getThemePlugin().applyBackgroundColor(this, R.color.bg_report);
        getThemePlugin().applyBackgroundColor(this, R.id.divider, R.color.bg_report_divider);
        getThemePlugin().applyBackgroundColor(this, R.id.report_header_trend_area, R.color.bg_report_graph_trend);

    }

    private void renderExamStatus(ExerciseReport report) {
        // Each answer is counted under the first status that matches, checked in the order
        // can't-answer, no-answer, wrong, correct. An answer that matches none of them adds to
        // questionCount only.
        AnswerReport[] answers = report.getAnswers();
        int cantAnswerCount = 0;
        int noAnswerCount = 0;
        int errorAnswerCount = 0;
        int correctAnswerCount = 0;
        if (report.getAnswers() != null) {
            for (AnswerReport answer : answers) {
                if (UniAnswerUtils.isStatusCantAnswer(answer.getStatus())) {
                    cantAnswerCount++;
                } else if (UniAnswerUtils.isStatusNoAnswer(answer.getStatus())) {
                    noAnswerCount++;
                } else if (UniAnswerUtils.isStatusWrong(answer.getStatus())) {
                    errorAnswerCount++;
                } else if (UniAnswerUtils.isStatusCorrect(answer.getStatus())) {
                    correctAnswerCount++;
                }
            }
        }

        // questionCount is the full array length, so it can be larger than the sum of the four
        // counts.
        int questionCount = 0;
        if (report.getAnswers() != null) {
            questionCount = report.getAnswers().length;
        }
        String status = getContext().getString(R.string.desc_exam_status, questionCount, correctAnswerCount, errorAnswerCount);
        // The no-answer and can't-answer clauses are added only when their counts are non-zero, so
        // the base sentence stands alone when both are zero.
        if (noAnswerCount != 0) {
            status += getContext().getString(R.string.desc_exam_status_no_answer, noAnswerCount);
        }
        if (cantAnswerCount != 0) {
            status += getContext().getString(R.string.desc_exam_status_cant_answer, cantAnswerCount);
        }

        // highlight the correct answer count, which follows the question count and five fixed characters
        int emphStart = String.valueOf(questionCount).length() + 5;
        // For example, with 20 questions and 7 correct, emphStart is 2 + 5 = 7 and emphEnd is 8,
        // so only the "7" is styled. This holds only while the desc_exam_status format keeps that
        // fixed prefix length.
        int emphEnd = emphStart + String.valueOf(correctAnswerCount).length();

        examStatusView.setText(SpanUtils.buildTextAppearanceSpan(getContext(), status,
                R.style.Text_UserReport_SectionDesc_CorrectAnswer, emphStart, emphEnd));
    }

}
