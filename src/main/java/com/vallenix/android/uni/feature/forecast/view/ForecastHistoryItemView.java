/*
 * A list row that shows one brief report: its subject, its score with a unit suffix, its
 * difficulty to one decimal, and a waiting tag when the report is pending. initView inflates the
 * row layout and then runs the annotation injector to fill the @ViewId fields, so bindReport
 * depends on initialization having run first.
 */
package com.vallenix.android.uni.feature.forecast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.vallenix.android.uni.R;

import unnamed.ScoreFormatter;

public class ForecastHistoryItemView extends FbLinearLayout {

    /**
     * 试卷标题
     */
    @ViewId(R.id.paper_title)
    private TextView paperTitleView;

    /**
     * 分数
     */
    @ViewId(R.id.score)
    private TextView scoreView;

    /**
     * 难度概括
     */
    @ViewId(R.id.difficulty)
    private TextView difficultyView;

    /**
     * 报告等待,标签
     */
    @ViewId(R.id.report_waiting)
    private TextView reportWaiting;

    public ForecastHistoryItemView(Context context) {
        super(context);
    }

    public ForecastHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForecastHistoryItemView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(2131494357, this);

        setBackgroundResource(2131233590);

        // Must come after inflation, because the injector looks up the annotated ids among the
        // children just added.
        Injector.inject(this, this);
    }

    /**
     * 绑定历史试卷或者简要报告
     */
    public void bindReport(BriefReport mReport) {
        paperTitleView.setText(mReport.getSubject());
        scoreView.setText(ScoreFormatter.formatScore(mReport.getScore()) + "分");
        // Rounded to one decimal in the default locale, e.g. 3.46 shows as 难度：3.5.
        difficultyView.setText(String.format("难度：%.1f", mReport.getDifficulty()));
        // Setting both VISIBLE and GONE means rebinding the same view clears a tag left by an
        // earlier report.
        if (mReport.isHasWaiting()) {
            reportWaiting.setVisibility(VISIBLE);
        } else {
            reportWaiting.setVisibility(GONE);
        }
    }
}
