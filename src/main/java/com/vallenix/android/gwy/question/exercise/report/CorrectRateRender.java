/*
 * Builds the exam-status card of an exercise report: a summary line of question counts and elapsed
 * time. createView wraps the report in a new ExamStatusView, whose init inflates the layout and
 * binds its text views. bindReport then counts the answer statuses and picks one of two summary
 * formats. Data carries the report from the host into createView.
 */
package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.gwy.question.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AnswerStatusUtils;
import unnamed.ViewHelper;
import unnamed.ReportHost;

public class CorrectRateRender extends ReportRender<CorrectRateRender.Data> {

    public CorrectRateRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        ExamStatusView examStatusView = new ExamStatusView(context);
        examStatusView.bindReport(data.exerciseReport);
        return examStatusView;
    }

    /**
     * Holds only the report; createView reads exerciseReport without a null check, so it must be
     * set.
     */
    public static class Data extends BaseData {
        ExerciseReport exerciseReport;

        public Data(ExerciseReport exerciseReport) {
            this.exerciseReport = exerciseReport;
        }
    }

    public static class ExamStatusView extends FbLinearLayout {

        @BindView(R.id.exam_status_title)
        TextView titleView;
        @BindView(R.id.exam_status_desc)
        TextView descView;

        public ExamStatusView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public ExamStatusView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ExamStatusView(Context context) {
            super(context);
        }

        @Override
        public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
            ViewHelper.inflate(this, R.layout.question_report_correct_rate_view);
            // Binding must follow inflation, because the lookups search the views just inflated;
            // bindReport writes descView and so depends on this having run.
            ButterKnife.bind(this);
        }

        public void bindReport(ExerciseReport report) {
            List<Integer> validStatusList = new ArrayList<Integer>() {
                {
                    add(5);
                    add(6);
                    add(7);
                    add(8);
                    add(9);
                }
            };

            // true when every answer has one of the statuses above
            boolean isDataValid = true;
            // A null answers array is replaced by an empty one, so a report without answers counts
            // as valid and gets the short summary.
            for (AnswerReport answer : report.getAnswers() != null ? report.getAnswers() : new AnswerReport[0]) {
                if (!validStatusList.contains(answer.getStatus())) {
                    isDataValid = false;
                    break;
                }
            }

            int nil = 0;
            int wrong = 0;
            int removed = 0;
            int right = 0;
            if (report.getAnswers() != null) {
                for (AnswerReport answer : report.getAnswers()) {
                    int status = answer.getStatus();
                    // The checks run in this order, so a status matching several tests is counted
                    // once, under the first test it matches; a status matching none is left out of
                    // every count.
                    if (AnswerStatusUtils.isRemoved(status)) {
                        removed += 1;
                    } else if (AnswerStatusUtils.isNotAnswered(status)) {
                        nil += 1;
                    } else if (AnswerStatusUtils.isWrong(status) || AnswerStatusUtils.isPartlyWrong(status)) {
                        wrong += 1;
                    } else if (AnswerStatusUtils.isCorrect(status)) {
                        right += 1;
                    }
                }
            }
            // The total comes from the report's question count, not from the answers array, so the
            // answered figure below is total minus unanswered.
            int total = report.getQuestionCount();
            if (isDataValid) {
                String desc = String.format("共%d道，做答%d道，总用时%s", total, total - nil, formatElapsedTime(report.getElapsedTime()));
                descView.setText(desc);
                return;
            }
            descView.setText(String.format(Locale.CHINESE, "共%s道，答对%s道，正确率%d%%，用时%s",
                    total,
                    right,
                    (int) (report.getCorrectCount() * 100.0f / total),
                    formatElapsedTime(report.getElapsedTime())));
            // For example, total 10, right 6, wrong 2, nil 2 and removed 0 give
            // 共10道，答对6道，答错2道，未答2道, followed by the total-time part.
            String desc = String.format("共%d道，答对%d道，答错%d道", total, right, wrong);
            if (nil != 0) {
                desc += String.format("，未答%d道", nil);
            }
            if (removed != 0) {
                desc += String.format("，不可做%d道", removed);
            }
            desc += String.format("，总用时%s", formatElapsedTime(report.getElapsedTime()));
            descView.setText(desc);
        }

        /**
         * From 60 upward the time is rounded down to whole minutes: 45 gives 45秒 and 125 gives
         * 2分钟; a negative input is clamped to 0, so it reads 0秒.
         */
        private static String formatElapsedTime(long elapsedTime) {
            if (elapsedTime < 0) {
                elapsedTime = 0;
            }
            if (elapsedTime < 60) {
                return String.format("%s秒", elapsedTime);
            }
            return String.format("%s分钟", elapsedTime / 60);
        }
    }
}
