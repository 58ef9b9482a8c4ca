/*
 * Top section of an exercise report. From one ExerciseReport, bindReport fills in order the score
 * panel and summary line, the correct-rate panel, a five-column answer card and the answer-time
 * panel. The answer card holds one ScoredAnswerState per answer, and a tap on an item passes its
 * zero-based position to the caller's Consumer. Each analysis panel is hidden when the report has
 * no analysis for it.
 */
package com.vallenix.android.question.common.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;
import com.vallenix.android.question.common.view.report.AnswerCorrectRatePanel;
import com.vallenix.android.question.common.view.report.AnswerTimePanel;

import java.util.Locale;

import java.util.function.Consumer;

public class ExerciseReportHeader extends FbLinearLayout {

    @BindView
    ReportScorePanel reportScorePanel;
    @BindView
    AnswerCard answerCard;
    @BindView
    TextView examDetailView;
    @BindView
    AnswerCorrectRatePanel correctRatePanel;
    @BindView
    AnswerTimePanel answerTimePanel;

    public ExerciseReportHeader(Context context) {
        super(context);
    }

    public ExerciseReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseReportHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.question_exercise_report_header, this);
        ButterKnife.bind(this);
    }

    public void bindReport(ExerciseReport report, Consumer<Integer> callback) {
        updateScore(report);
        updateCorrectRate(report.answerCorrectRateAnalysis);
        updateAnswerCard(report, callback);
        updateAnswerTime(report);
    }

    private void updateScore(ExerciseReport report) {
        // The panel takes a fraction, so 7 of 10 correct gives 0.7. The summary below shows the
        // same value as a percentage.
        float correctRate = (float) report.getCorrectCount() / report.getQuestionCount();
        reportScorePanel.setScore("答对题目数", String.valueOf(report.getCorrectCount()),
                "/" + report.getQuestionCount(), correctRate);
        reportScorePanel.setDifficulty((float) report.getDifficulty());

        // The rate here is truncated rather than rounded: 7 of 9 gives 77.78 and shows 77, where
        // ExerciseCapacityItemView would show 78.
        examDetailView.setText(String.format(Locale.CHINESE,
                "共%s道，答对%s道，正确率%d%%，用时%s",
                report.getQuestionCount(),
                report.getCorrectCount(),
                (int) (report.getCorrectCount() * 100f / report.getQuestionCount()),
                formatElapsedTime(report.getElapsedTime())
                ));
    }

    /**
     * Has no two-hour cap, unlike the capacity row's formatter. Negative values become 0秒, 59
     * gives 59秒, 119 gives 1分钟 and 7300 gives 121分钟.
     */
    public static String formatElapsedTime(long elapsedTime) {
        if (elapsedTime < 0) {
            elapsedTime = 0;
        }
        if (elapsedTime < 60) {
            return String.format("%s秒", elapsedTime);
        }
        elapsedTime /= 60;
        return String.format("%s分钟", elapsedTime);
    }

    private void updateAnswerCard(ExerciseReport report, Consumer<Integer> callback) {
        final AnswerReport[] answers = report.getAnswers();
        // Index i sets both the button label (i + 1) and the position reported on click.
        final AnswerItem.ScoredAnswerState[] answerStates = new AnswerItem.ScoredAnswerState[answers.length];
        for (int i = 0; i < answers.length; ++i) {
            final AnswerItem.ScoredAnswerState state = new AnswerItem.ScoredAnswerState(i);
            state.setStatus(answers[i].getStatus());
            answerStates[i] = state;
        }
        answerCard.setAdapter(new AnswerCardAdapter(getContext()) {
            @Override
            public void onItemClick(int position) {
                callback.accept(position);
            }

            @Override
            public AnswerItem.AnswerState getAnswerState(int position) {
                return answerStates[position];
            }

            @Override
            public int getCount() {
                return answerStates.length;
            }

            @Override
            public int getColumnCount() {
                // Fixed grid width. AnswerCard divides the free screen width into 4 gaps for these
                // 5 columns.
                return 5;
            }
        });
    }

    private void updateCorrectRate(ExerciseReport.AnswerCorrectRateAnalysis answerCorrectRateAnalysis) {
        if (answerCorrectRateAnalysis == null) {
            correctRatePanel.setVisibility(GONE);
            return;
        }

        correctRatePanel.bindAnalysis(answerCorrectRateAnalysis);
        // Visibility is set back explicitly because an earlier bind with no analysis may have
        // hidden the panel.
        correctRatePanel.setVisibility(VISIBLE);
    }

    private void updateAnswerTime(ExerciseReport report) {
        if (report.answerTimeAnalysis == null) {
            answerTimePanel.setVisibility(GONE);
            return;
        }

        // The total elapsed time is passed along with the analysis.
        answerTimePanel.bindAnalysis(report.getElapsedTime(), report.answerTimeAnalysis);
    }
}
