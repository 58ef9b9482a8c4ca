/*
 * Fills the template report summary from an `ExerciseReport`, showing only the rounded score and
 * the per-chapter `ScoreList`. It uses the same view ids as `ReportDescPaper` but a different
 * layout, without the rank and time lines.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.ExerciseReport;

public class ReportDescTemplate extends BaseReportDescView<ExerciseReport> {

    public ReportDescTemplate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportDescTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportDescTemplate(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_report_desc_template;
    }

    private TextView scoreView() {
        return (TextView) findViewById(R.id.text_score);
    }

    private ScoreList scoreList() {
        return (ScoreList) findViewById(R.id.score_list_view);
    }

    @Override
    public void render(ExerciseReport data) {
        // Rounds to the nearest whole number; e.g. 72.5 shows as 73.
        int score = (int) Math.round(data.getScore());
        scoreView().setText(String.valueOf(score));
        scoreList().render(data.getChapters());
    }

}
