/*
 * Header view for an essay report that inflates the report header layout into itself and binds its
 * score panel, member banner, detail panel and two exam status text views. It holds no logic of
 * its own; the fields are package-private, so code in the same package sets their content.
 */
package com.vallenix.android.essay.feature.smartcheck.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.mkds.view.JamMemberReportBanner;

import unnamed.R;

public class EssayReportHeader extends FbLinearLayout {
    /**
     * Each field stays null until initView has run ButterKnife.bind.
     */
    @BindView
    ReportScorePanel reportScorePanel;
    @BindView
    JamMemberReportBanner memberReportBanner;
    @BindView
    ReportDetailPanel reportDetailPanel;
    @BindView
    TextView examStatusTitleView;
    @BindView
    TextView examStatusDetailsView;

    public EssayReportHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EssayReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EssayReportHeader(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // Inflating into this attaches the layout's children directly, so bind can find them by id
        // right after.
        inflater.inflate(R.layout.essay_report_header, this);
        ButterKnife.bind(this);
    }
}
