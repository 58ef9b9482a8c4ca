package com.vallenix.android.essay.feature.exercise.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;

import java.text.DecimalFormat;

/** Head of an essay report: the exercise's name and the share of users whose score it beat. */
public class EssayReportTitleView extends FbLinearLayout {

    @BindView
    TextView titleView;
    @BindView
    TextView rankView;

    public EssayReportTitleView(Context context) {
        super(context);
    }

    public EssayReportTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.essay_report_title_view, this);
        ButterKnife.bind(this);
    }

    /** A mock exam's title: the score rank among the takers is a percentage as well. */
    public void setData(String name, double rank) {
        bind(name, rank);
    }

    /** The rank is a percentage: 87.456 shows "87.5%". */
    public void bind(String name, double rank) {
        titleView.setText(name);
        rankView.setText(new DecimalFormat("#.#").format(rank) + "%");
    }
}
