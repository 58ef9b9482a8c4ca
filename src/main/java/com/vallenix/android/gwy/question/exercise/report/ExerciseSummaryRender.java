package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.data.report.ExerciseReport;

/**
 * A report's summary block: a row of items, each a value with its unit over its label, in the
 * item's colour. The elapsed time is shown in seconds, minutes or hours, whichever fits.
 */
public final class ExerciseSummaryRender {

    private ExerciseSummaryRender() {
    }

    /** One item of the summary. */
    public static class Item {
        public final String label;
        public final String value;
        public final String unit;
        public final int color;

        public Item(String label, String value, String unit, int color) {
            this.label = label;
            this.value = value;
            this.unit = unit;
            this.color = color;
        }
    }

    /** Lays out the summary of a report; {@link #onBuildSummary} adds its items. */
    public abstract static class SummaryViewBuilder {

        public abstract void onBuildSummary(ExerciseReport report, LinearLayout container);

        public View build(Context context, ExerciseReport report) {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            onBuildSummary(report, container);
            return container;
        }
    }

    public static Item createItem(String label, String value, String unit, int color) {
        return new Item(label, value, unit, color);
    }

    public static View createItemView(Context context, Item item) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView value = new TextView(context);
        value.setText(item.value + item.unit);
        value.setTextColor(item.color);
        TextView label = new TextView(context);
        label.setText(item.label);
        view.addView(value);
        view.addView(label);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /** The elapsed time (seconds) in its unit: under a minute in seconds, under an hour in minutes, else hours. */
    public static String getElapsedTimeValue(long seconds) {
        if (seconds < 60) {
            return String.valueOf(seconds);
        }
        if (seconds < 3600) {
            return String.valueOf(seconds / 60);
        }
        return unnamed.NumberFormatUtils.format(seconds / 3600.0, 1);
    }

    public static String getElapsedTimeUnit(long seconds) {
        return seconds < 60 ? "秒" : seconds < 3600 ? "分" : "小时";
    }
}
