package com.vallenix.android.business.question.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * The user's standing among the candidates for the position of a mock exam: its title, the
 * position's name, the rank among the position's candidates and their highest and average scores.
 */
public class ReportPositionDetailPanel extends LinearLayout {

    public ReportPositionDetailPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ReportPositionDetailPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void render(String title, String positionName, int rank, int total, double highestScore, double avgScore) {
        removeAllViews();
        DecimalFormat df = new DecimalFormat("#.#");
        addLine(title);
        addLine(positionName);
        addLine(String.format("职位排名：%d/%d", rank, total));
        addLine(String.format("职位最高分：%s  职位平均分：%s", df.format(highestScore), df.format(avgScore)));
    }

    private void addLine(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
    }
}
