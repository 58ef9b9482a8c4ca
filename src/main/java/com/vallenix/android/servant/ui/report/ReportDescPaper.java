/*
 * Fills the paper report summary from an `ExerciseReport`: the average score and rank line, the
 * rounded score, per-chapter scores in a nested `ScoreList`, and a time-cost line. The layout
 * comes from `getLayoutId` through the base class, and `render` writes every field on each call.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.util.UnitUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.ExerciseReport;

public class ReportDescPaper extends BaseReportDescView<ExerciseReport> {

    public ReportDescPaper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportDescPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportDescPaper(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_report_desc_paper;
    }

    private TextView scoreView() {
        return (TextView) findViewById(R.id.text_score);
    }

    private ScoreList scoreList() {
        return (ScoreList) findViewById(R.id.score_list_view);
    }

    private TextView timeCostView() {
        return (TextView) findViewById(R.id.text_time_cost);
    }

    private TextView scoreRankView() {
        return (TextView) findViewById(R.id.text_score_rank);
    }

    @Override
    public void render(ExerciseReport data) {
        // Average score and rank are both passed into the report_score_rank string resource.
        scoreRankView().setText(getResources().getString(R.string.report_score_rank, 
                        data.getPaperAverageScore(), data.getPaperScoreRank()));
        // Rounds to the nearest whole number; e.g. 72.5 becomes 73 and 72.4 becomes 72.
        int score = (int) Math.round(data.getScore());
        scoreView().setText(String.valueOf(score));
        scoreList().render(data.getChapters());
        // The elapsed time is scaled by 1000 in long arithmetic before UnitUtils.getMinutes, e.g.
        // 90 becomes 90000L, and the result is formatted with the report_time_cost string.
        timeCostView().setText(
                getResources().getString(R.string.report_time_cost,
                        UnitUtils.getMinutes(data.getElapsedTime() * 1000L)));
    }

}
