/*
 * Fills a mini mock-exam report header from a ShenlunExerciseReport. During init the layout is
 * inflated into this view and ButterKnife wires the five TextViews. showReport expects that
 * binding to have happened, and then writes the exam name, submission time, submit rank, beat
 * percentage and participant count in one pass.
 */
package com.vallenix.android.essay.feature.miniJam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.text.DecimalFormat;

import unnamed.TimeFormatter;

public class EssayMiniJamReportTitleView extends FbLinearLayout {

    @BindView(R.id.title_view)
    TextView titleView;

    @BindView(R.id.rank_view)
    TextView rankView;

    @BindView(R.id.submit_time_view)
    TextView submitTimeView;

    @BindView(R.id.submit_rank_view)
    TextView submitRankView;

    @BindView(R.id.user_count_view)
    TextView userCountView;


    public EssayMiniJamReportTitleView(final Context context) {
        super(context);
    }

    public EssayMiniJamReportTitleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EssayMiniJamReportTitleView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflating with this as root attaches the layout's children directly under this view, and
        // that has to happen before bind so the ids can be found.
        inflater.inflate(R.layout.essay_mini_jam_report_title_view, this);
        ButterKnife.bind(this);
    }

    public void showReport(ShenlunExerciseReport report) {
        titleView.setText("已完成【" + report.getName() + "】");
        submitTimeView.setVisibility(VISIBLE);
        String time = "交卷时间：" + TimeFormatter.formatDateTime(report.getSubmitTime());
        submitTimeView.setText(time);
        submitRankView.setText(String.valueOf(report.getSubmitRank()));
        // "#.##" keeps at most two decimals and drops trailing zeros, so 87.456 shows as 87.46%
        // and 90.0 as 90%.
        rankView.setText(new DecimalFormat("#.##").format(report.getBeatPercentage()) + "%");
        userCountView.setVisibility(VISIBLE);
        // The count and the report-fetch date fill the two %s slots in order, giving a line like
        // 共1200人参加模考（截止至<date>）.
        userCountView.setText(String.format("共%s人参加模考（截止至%s）", report.getTotalCount(), TimeFormatter.formatDate(report.getGetReportTime())));
    }
}
