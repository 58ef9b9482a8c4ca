package com.vallenix.android.module.interview_jams.report;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.interview_jams.R;
import com.vallenix.android.module.interview_jams.report.data.InterviewReport;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.InterviewApiFactory;
import unnamed.Router;

/**
 * A user's mock-interview report (written from its route): the total and each dimension's score,
 * the user's place and the examiner's comment; the rank opens from here.
 */
public class InterviewReportActivity extends BaseActivity {

    @RequestParam
    public long userJamId;
    @RequestParam
    public String tiCourse = "gwyms";

    public TextView titleView;
    public TextView scoreView;
    public TextView rankView;
    public TextView commentView;
    public LinearLayout scoresView;

    public InterviewReport report;

    @Override
    public int getLayoutId() {
        return R.layout.interview_jams_report_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.report_title);
        scoreView = findViewById(R.id.report_score);
        rankView = findViewById(R.id.report_rank);
        commentView = findViewById(R.id.report_comment);
        scoresView = findViewById(R.id.report_scores);
        findViewById(R.id.report_back).setOnClickListener(v -> onBackPressed());
        rankView.setOnClickListener(v -> {
            if (report != null) {
                Router.getInstance().open(this, String.format("/interview_mock/rank?jamId=%s&userJamId=%s",
                        report.jamId, userJamId));
            }
        });
        InterviewApiFactory.create().getReport(userJamId).subscribe(new ApiObserverNew<BaseRsp<InterviewReport>>(this) {
            @Override
            public void onSuccess(BaseRsp<InterviewReport> rsp) {
                report = rsp.getData();
                titleView.setText(report.title);
                scoreView.setText(String.format("%s/%s", format(report.score), format(report.fullScore)));
                rankView.setText(String.format("第%s名 / 共%s人", report.rank, report.total));
                commentView.setText(report.comment);
                scoresView.removeAllViews();
                if (report.scores != null) {
                    for (InterviewReport.ScoreItem item : report.scores) {
                        TextView line = new TextView(InterviewReportActivity.this);
                        line.setText(String.format("%s %s/%s", item.name, format(item.score), format(item.full)));
                        scoresView.addView(line);
                    }
                }
            }
        });
    }

    public static String format(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
