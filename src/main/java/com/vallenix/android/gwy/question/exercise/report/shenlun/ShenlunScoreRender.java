package com.vallenix.android.gwy.question.exercise.report.shenlun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.gwy.question.exercise.report.ScoreRender;

import unnamed.ReportEventHandler;

/**
 * The score block of a report with a marking rule: the score panel, then the rows appended to its
 * data (label and value), then the rule.
 */
public class ShenlunScoreRender extends ScoreRender {

    public ShenlunScoreRender(Context context, ReportEventHandler onReportBlockEvent, ViewGroup group) {
        super(context, onReportBlockEvent, group);
    }

    @Override
    public View createView(Data data) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.addView(super.createView(data));
        for (Object[] row : rowsOf(data)) {
            TextView text = new TextView(context);
            text.setCompoundDrawablesWithIntrinsicBounds((Integer) row[0], 0, 0, 0);
            text.setText(row[1] + "：" + row[2]);
            block.addView(text);
        }
        if (ruleOf(data) != null) {
            TextView rule = new TextView(context);
            rule.setText(ruleOf(data));
            block.addView(rule);
        }
        return block;
    }
}
