/*
 * Fills the user-wide report summary from a `UserReport`: forecast score, global average forecast,
 * score rank as a percentage, and the reinforced, exercise and improved counts plus total time.
 * Each value goes into its own text view, found by id on each call, and `render` overwrites them
 * all each time.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.common.util.UnitUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.UserReport;

public class ReportDescUser extends BaseReportDescView<UserReport> {

    public ReportDescUser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportDescUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportDescUser(Context context) {
        super(context);
    }

    @Override
    public void render(UserReport data) {
        // Both scores are rounded to whole numbers before display.
        int score = (int) Math.round(data.getForecastScore());
        int globalScore = (int) Math.round(data.getAverageForecastScore());
        // A negative rounded forecast shows "?" instead of a number; e.g. -1 shows "?", but -0.4
        // rounds to 0 and shows "0".
        if (score >= 0) {
            scoreView().setText(String.valueOf(score));
        } else {
            scoreView().setText("?");
        }
        globalAvgScore().setText(String.valueOf(globalScore));
        // One decimal place plus a percent sign; e.g. 12.34 shows as "12.3%".
        scoreRankView().setText(String.format("%.1f%%", data.getScoreRank()));
        reinforceCountView().setText(String.valueOf(data.getReinforcedCount()));
        exerciseCountView().setText(String.valueOf(data.getExerciseCount()));
        improveCountView().setText(String.valueOf(data.getImprovedCount()));
        // The elapsed time is scaled by 1000 in long arithmetic before UnitUtils.getHours, and the
        // result is shown through String.valueOf.
        totalTimeView().setText(String.valueOf(UnitUtils.getHours(data.getElapsedTime() * 1000L)));
    }

    private TextView globalAvgScore() {
        return (TextView) findViewById(R.id.text_global_avg_score);
    }

    private TextView scoreView() {
        return (TextView) findViewById(R.id.text_forecast_score);
    }

    private TextView scoreRankView() {
        return (TextView) findViewById(R.id.text_score_rank);
    }

    private TextView reinforceCountView() {
        return (TextView) findViewById(R.id.text_reinforce_count);
    }

    private TextView improveCountView() {
        return (TextView) findViewById(R.id.text_improve_count);
    }

    private TextView exerciseCountView() {
        return (TextView) findViewById(R.id.text_exercise_count);
    }

    private TextView totalTimeView() {
        return (TextView) findViewById(R.id.text_total_time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_report_desc_user;
    }

}
