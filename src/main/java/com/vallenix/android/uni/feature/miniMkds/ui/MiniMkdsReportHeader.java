/*
 * Header of the mini mock-exam report. bindDetailView fills four areas from one report in turn:
 * the detail view with rank and timing data plus an explain callback; the score panel with correct
 * count, ratio and difficulty; a two-row detail panel with highest and average correct counts; and
 * a status line. The status line counts partly correct, incorrect and unanswered answers, joins
 * resource strings into one text and highlights the correct count in it. When there are no key
 * points, it hides the status label, text and divider instead.
 */
package com.vallenix.android.uni.feature.miniMkds.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.gwy.minimk.report.MiniMkdsDetailView;
import com.vallenix.android.uni.R;

import java.util.LinkedHashMap;

import unnamed.AnswerFormatter;
import unnamed.SpanHelper;
import unnamed.TimeFormatter;
import unnamed.ScoreFormatter;
import unnamed.CollectionUtils;

public class MiniMkdsReportHeader extends FbLinearLayout {
    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.exam_status_label)
    TextView examStatusLabelView;

    @BindView(R.id.mini_mkds_detail_view)
    MiniMkdsDetailView miniMkdsDetailView;

    @BindView(R.id.report_detail_panel)
    ReportDetailPanel reportDetailPanel;

    @BindView(R.id.report_score_panel)
    ReportScorePanel reportScorePanel;

    @BindView(R.id.exam_status_desc_view)
    TextView examStatusDescView;

    public MiniMkdsReportHeader(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(2131494122, this, true);
        ButterKnife.bind(this);
    }

    public void bindDetailView(ExerciseReport exerciseReport, final OnExplainListener listener) {
        // The listener is wrapped in a Runnable so the detail view can call it without knowing the
        // interface. A null listener is allowed.
        bindDetailData(exerciseReport, () -> notifyExplainListener(listener));
        bindScorePanel(exerciseReport);
        bindDetailPanel(exerciseReport);
        bindExamStatus(exerciseReport);
    }

    /**
     * Skips the call when no listener was given.
     */
    private static void notifyExplainListener(OnExplainListener listener) {
        if (listener != null) {
            listener.onExplainClick();
        }
    }

    private void bindDetailData(ExerciseReport exerciseReport, Runnable listener) {
        miniMkdsDetailView.bindReport(exerciseReport.getName(), exerciseReport.getSubmitTime(), exerciseReport.getSubmitRank(),
                exerciseReport.getBeatPercentage(),  exerciseReport.getTotalCount(), exerciseReport.getGetReportTime(), listener);
    }

    private void bindScorePanel(ExerciseReport exerciseReport) {
        // Casting to float before dividing keeps the ratio fractional: 7 correct of 10 gives 0.7,
        // where integer division would give 0.
        float rightRatio = (float) exerciseReport.getCorrectCount() / exerciseReport.getQuestionCount();
        reportScorePanel.setScore("答对", String.valueOf(exerciseReport.getCorrectCount()),
                exerciseReport.getQuestionCount() + "题", rightRatio);
        reportScorePanel.setDifficulty((float) exerciseReport.getDifficulty());
    }

    private void bindDetailPanel(ExerciseReport exerciseReport) {
        // LinkedHashMap keeps insertion order, so the highest-count row is shown above the average
        // row.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The highest count is formatted raw (e.g. 12 gives 12题). The average goes through the
        // score formatter first.
        map.put("最高答对题数", String.format("%s题", exerciseReport.getHighestCorrectNum()));
        map.put("平均答对题数", String.format("%s题", ScoreFormatter.formatScore(exerciseReport.getAvgCorrectNum())));
        reportDetailPanel.setDetails(map);
    }

    private void bindExamStatus(ExerciseReport exerciseReport) {
        // A null report, or one with no key points, only hides the three status views and returns.
        if (exerciseReport == null || CollectionUtils.isEmpty(exerciseReport.getKeypoints())) {
            examStatusLabelView.setVisibility(GONE);
            examStatusDescView.setVisibility(GONE);
            divider.setVisibility(GONE);
            return;
        }

        // The correct count comes from the report itself. The loop below counts only the other
        // three kinds.
        int rightCount = exerciseReport.getCorrectCount();
        int wrongCount = 0;
        int missCount = 0;
        int answerCount = 0;
        int blankCount = 0;
        if (exerciseReport.getAnswers() != null) {
            for (AnswerReport answerReport : exerciseReport.getAnswers()) {
                // The branches exclude each other and are checked in this order, so a partly
                // correct status is never also counted as incorrect. Statuses matching none of the
                // three are not counted.
                if (AnswerFormatter.isPartlyCorrect(answerReport.getStatus())) {
                    missCount++;
                } else if (AnswerFormatter.isIncorrect(answerReport.getStatus())) {
                    wrongCount++;
                } else if (AnswerFormatter.isUnanswered(answerReport.getStatus())) {
                    blankCount++;
                }
            }
        }

        if (exerciseReport.getAnswers() != null) {
            // The answer count is the full length of the answers array, unanswered entries
            // included. It stays 0 when the array is null.
            answerCount = exerciseReport.getAnswers().length;
        }

        String textString;
        textString = getContext().getString(2131689824, answerCount, rightCount, blankCount);
        // The incorrect and partly correct sentences are appended after the base sentence, and
        // only when their counts are nonzero.
        if (wrongCount != 0) {
            textString += getContext().getString(2131689826, wrongCount);
        }
        if (missCount != 0) {
            textString += getContext().getString(2131689825, missCount);
        }

        // character range of the correct count within the status text
        int highlightStart = String.valueOf(answerCount).length() + 5;
        int highlightEnd = String.valueOf(exerciseReport.getCorrectCount()).length() + highlightStart;

        // The elapsed-time sentence is appended last. The range covers only the start of the text,
        // so appended parts do not shift it.
        textString += getContext().getString(2131689827, TimeFormatter.formatDuration(exerciseReport.getElapsedTime()));
        examStatusDescView.setText(SpanHelper.highlight(getContext(), textString, 2131755440, highlightStart, highlightEnd));
    }

    /**
     * Callback for the explain control in the detail view. bindDetailView accepts null in its
     * place.
     */
    public interface OnExplainListener {
        void onExplainClick();
    }
}
