package com.vallenix.android.uni.feature.homework.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.feature.homework.api.HomeworkReportApi;
import com.vallenix.android.uni.feature.homework.data.HomeworkReport;

import java.util.Locale;

/**
 * The report of a handed-in homework: its title, the score and how many questions were right.
 */
public class HomeworkReportActivity extends BaseActivity {
    @ViewId(R.id.homework_title)
    private TextView titleView;
    @ViewId(R.id.homework_score)
    private TextView scoreView;
    @ViewId(R.id.homework_correct)
    private TextView correctView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long homeworkId = getIntent().getLongExtra("id.homework", 0);
        new HomeworkReportApi(homeworkId) {
            @Override
            protected void onSuccess(HomeworkReport report) {
                super.onSuccess(report);
                render(report);
            }
        }.call(getActivity());
    }

    private void render(HomeworkReport report) {
        titleView.setText(report.getTitle());
        scoreView.setText(getString(R.string.homework_report_score,
                String.format(Locale.US, "%.1f", report.getScore()), String.format(Locale.US, "%.1f", report.getFullMark())));
        correctView.setText(getString(R.string.homework_report_correct, report.getCorrectCount(), report.getQuestionCount()));
    }
}
