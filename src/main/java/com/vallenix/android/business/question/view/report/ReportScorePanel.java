package com.vallenix.android.business.question.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ScoreFormatter;

/** A report's score: the label, the score and the full mark ("得分 72.5 / 100"). */
public class ReportScorePanel extends LinearLayout {

    private final TextView labelView;
    private final TextView scoreView;
    private final TextView fullMarkView;

    public ReportScorePanel(Context context) {
        this(context, null);
    }

    public ReportScorePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        labelView = new TextView(context);
        scoreView = new TextView(context);
        fullMarkView = new TextView(context);
        addView(labelView);
        addView(scoreView);
        addView(fullMarkView);
        // a padded line, the score large after its label, the full mark at its foot
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setGravity(android.view.Gravity.BOTTOM);
        labelView.setPadding(0, 0, pad / 2, 0);
        scoreView.setTextSize(28);
    }

    public void setScore(String label, double score, double fullMark) {
        labelView.setText(label);
        scoreView.setText(ScoreFormatter.formatScore(score));
        fullMarkView.setText("/" + ScoreFormatter.formatScore(fullMark));
    }

    public TextView getScoreView() {
        return scoreView;
    }

    /** The score as given ("12", "/20") and the share of the full mark it is (0 to 1). */
    public void setScore(String label, String scoreText, String totalText, float scorePercent) {
        labelView.setText(label);
        scoreView.setText(scoreText);
        fullMarkView.setText(totalText);
    }

    /** The paper's difficulty (0 to 10), after the score; 0 shows none. */
    public void setDifficulty(float difficulty) {
        if (difficulty <= 0) {
            return;
        }
        TextView difficultyView = new TextView(getContext());
        difficultyView.setText(String.format(java.util.Locale.CHINESE, "  难度 %.1f", difficulty));
        addView(difficultyView);
    }
}
