package com.vallenix.android.business.question.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/** A report's figures side by side, each a value over its label ("80" over "最高分"), in the map's order. */
public class ReportDetailPanel extends LinearLayout {

    public ReportDetailPanel(Context context) {
        this(context, null);
    }

    public ReportDetailPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density); // the figures in from the edges
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void setDetails(Map<String, String> details) {
        removeAllViews();
        for (Map.Entry<String, String> entry : details.entrySet()) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            TextView value = new TextView(getContext());
            value.setText(entry.getValue());
            TextView label = new TextView(getContext());
            label.setText(entry.getKey());
            item.addView(value);
            item.addView(label);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The figures as label and value pairs, in order. */
    public void setData(String[][] details) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        for (String[] detail : details) {
            map.put(detail[0], detail[1]);
        }
        setDetails(map);
    }
}
