/*
 * Shows the top of a paper-style exercise report: obtained score over full mark, a one-line exam
 * status summary, three statistic cells (correct rate, average score, percent of users beaten) and
 * a score-trend chart with its axis. The layout is inflated and its @ViewId fields are injected in
 * init, so render can only run after construction. render stores the report, fills every child
 * view and hands the immediately flag to each animated view. applyTheme reuses the stored report
 * to rebuild the status text. getMagics gives the animated children to the owning magic group.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.IMagicGroup;
import com.vallenix.android.common.ui.magic.IMagicView;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.common.util.SpanUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.report.AnswerReport;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.util.UniAnswerUtils;

public class PaperReportHeader extends FbLinearLayout implements IThemable, IMagicGroup {

    @ViewId(R.id.text_score)
    private MagicIntView scoreView;

    @ViewId(R.id.text_exam_status_desc)
    private TextView examStatusView;

    @ViewId(R.id.text_total_score)
    private MagicIntView totalScoreView;

    @ViewId(R.id.stat_item_correct_rate)
    private ExerciseReportStatItemView correctRateStatItemView;
    @ViewId(R.id.stat_item_avg_score)
    private ExerciseReportStatItemView avgScoreStatItemView;
    @ViewId(R.id.stat_item_beat)
    private ExerciseReportStatItemView beatUsersStatItemView;

    @ViewId(R.id.trend_view)
    private ReportTrendView trendView;

    @ViewId(R.id.trend_axis)
    private ReportImageAxis trendAxis;

    /**
     * Last report passed to render; stays null until the first render, which is why applyTheme
     * checks it before rebuilding the status text.
     */
    private ExerciseReport report;

    public PaperReportHeader(Context context) {
        super(context);
    }

    public PaperReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this view before Injector runs, because injection resolves the @ViewId
        // fields from the children that inflation has just added.
        layoutInflater.inflate(R.layout.view_paper_report_header, this);
        Injector.inject(this, this);
    }

    /**
     * The immediately flag is passed unchanged to every animated child's render call, so all of
     * them follow the same setting.
     */
    public void render(ExerciseReport report, boolean immediately) {
        this.report = report;

        renderExamStatus(report);
        totalScoreView.render(report.getFullMark(), immediately);
        // Rounds half up before display, so a score of 72.5 shows as 73 and 72.4 shows as 72.
        int score = (int) Math.round(report.getScore());
        scoreView.render(score, immediately);

        // With zero questions the correct rate would divide by zero, so all three cells show "-"
        // with an empty unit instead.
        if (report.getQuestionCount() > 0) {
            int beatPercent = (int) Math.round(report.getPaperScoreRank());
            int avgScore = (int) Math.round(report.getPaperAverageScore());
            // Multiplying by 1.0 forces floating-point division, for example 7 correct of 9 gives
            // 77.78, which rounds to 78.
            int correctPercent =
                    (int)Math.round(1.0 * report.getCorrectCount() / report.getQuestionCount() * 100.0);
            correctRateStatItemView.render(correctPercent, getContext().getString(R.string.percentage), immediately);
            avgScoreStatItemView.render(avgScore, getContext().getString(R.string.fen), immediately);
            beatUsersStatItemView.render(beatPercent, getContext().getString(R.string.percentage), immediately);
        } else {
            correctRateStatItemView.render("-", "");
            avgScoreStatItemView.render("-", "");
            beatUsersStatItemView.render("-", "");
        }

        renderForecastScore(report, immediately);
    }

    /**
     * Counts each answer in at most one bucket, checked in the order cannot-answer, no-answer,
     * wrong, so an answer matching several statuses lands in the first. The correct count is not
     * tallied here and comes from the report.
     */
    private void renderExamStatus(ExerciseReport report) {
        int wrong = 0;
        int noAnswer = 0;
        int cantAnswer = 0;
        if (report.getAnswers() != null) {
            for (AnswerReport answer : report.getAnswers()) {
                if (UniAnswerUtils.isStatusCantAnswer(answer.getStatus())) {
                    cantAnswer++;
                } else if (UniAnswerUtils.isStatusNoAnswer(answer.getStatus())) {
                    noAnswer++;
                } else if (UniAnswerUtils.isStatusWrong(answer.getStatus())) {
                    wrong++;
                }
            }
        }
        // The total is the length of the answers array, not getQuestionCount, and is 0 when the
        // array is null.
        int total = report.getAnswers() != null ? report.getAnswers().length : 0;
        String status = getContext().getString(R.string.desc_exam_status, total, report.getCorrectCount(), wrong);
        // The no-answer and cannot-answer phrases are appended only when their count is nonzero,
        // so the base sentence stands alone otherwise.
        if (noAnswer != 0) {
            status +=
                    getContext().getString(R.string.desc_exam_status_no_answer, noAnswer);
        }
        if (cantAnswer != 0) {
            status +=
                    getContext().getString(R.string.desc_exam_status_cant_answer, cantAnswer);
        }
        // The highlight offsets assume the correct count begins five characters after the end of
        // the total in the formatted string. For example, total 20 and correct 15 give start 2 + 5
        // = 7 and end 7 + 2 = 9. Rewording the string resource moves the highlighted range.
        int startIndex = String.valueOf(total).length() + 5;
        int endIndex = startIndex + String.valueOf(report.getCorrectCount()).length();
        examStatusView.setText(SpanUtils.buildTextAppearanceSpan(getContext(), status,
                R.style.Text_UserReport_SectionDesc_CorrectAnswer, startIndex, endIndex));
    }

    private void renderForecastScore(ExerciseReport report, boolean immediately) {
        // The axis and the trend chart both get the full mark, so they share one scale.
        trendAxis.render(report.getFullMark());
        trendView.render(new ReportTrendView.TrendData(report.getFullMark(), report.getTrends()), immediately);
    }

    @Override
    public void applyTheme() {
        if (report != null) {
            // Rebuilds the status text so its highlighted span is created again under the current
            // theme.
            renderExamStatus(report);
        }
        getThemePlugin().applyTextColor(totalScoreView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(scoreView, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(examStatusView, R.color.text_report_section_desc);
        getThemePlugin().applyTextColor(this, R.id.text_exam_status_title, R.color.text_report_section_title);
        getThemePlugin().applyTextColor(this, R.id.text_label_trend_paper, R.color.text_report_section_title);
        getThemePlugin().applyTextColor(this, R.id.text_total_score_label, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_total_unit, R.color.text_report_forecast);
        getThemePlugin().applyTextColor(this, R.id.text_score_unit, R.color.text_report_forecast);

        getThemePlugin().applyBackgroundColor(this, R.id.container_report, R.color.bg_report_forecast);
        getThemePlugin().applyBackgroundColor(this, R.id.container_stat, R.color.bg_exercise_report_stat);
        getThemePlugin().applyBackgroundColor(this, R.id.divider_avg_score, R.color.divider_exercise_report_stat);
        getThemePlugin().applyBackgroundColor(this, R.id.divider_beat, R.color.divider_exercise_report_stat);
        getThemePlugin().applyBackgroundColor(this, R.id.container_graph_trend, R.color.bg_report_graph_trend);
    }

    @Override
    public IMagicView[] getMagics() {
        return new IMagicView[]{
                totalScoreView, scoreView, trendView,
                avgScoreStatItemView.getMagic(), beatUsersStatItemView.getMagic(), correctRateStatItemView.getMagic()
        };
    }
}
