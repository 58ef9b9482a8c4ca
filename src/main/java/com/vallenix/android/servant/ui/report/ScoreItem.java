/*
 * Shows one chapter's result as a horizontal row: a chapter label followed by a whole-number score
 * with a unit suffix taken from a string resource.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.ChapterReport;

public class ScoreItem extends FbLinearLayout {

    private String scoreFormat;

    public ScoreItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreItem(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet  attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.view_score_item, this);
        setOrientation(HORIZONTAL);

        // The format is built once here from a resource, e.g. a score of 87 renders as "87"
        // followed by the fen string.
        scoreFormat = "%d" + getResources().getString(R.string.fen);
    }

    public void render(ChapterReport report) {
        chapterView().setText(report.getName() + ":");

        // If the score carries a fraction, the cast drops it toward zero, so 87.9 shows as 87.
        int score = (int) report.getScore();
        scoreView().setText(String.format(scoreFormat, score));
    }

    /**
     * Looks the child up on every call; it is only found after init has inflated view_score_item.
     */
    private TextView scoreView() {
        return (TextView) findViewById(R.id.text_score);
    }

    private TextView chapterView() {
        return (TextView) findViewById(R.id.text_chapter);
    }
}
