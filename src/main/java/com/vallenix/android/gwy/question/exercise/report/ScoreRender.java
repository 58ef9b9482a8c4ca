package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.common.data.BaseData;

import unnamed.ReportEventHandler;

/**
 * Renders the score panel of a report from a prepared Data holder. The values go to
 * ReportScorePanel unchanged, so any formatting or range checks happen in the Data's producer or
 * the panel.
 */
public class ScoreRender extends ReportRender<ScoreRender.Data> {
    public ScoreRender(Context context, ReportEventHandler onReportBlockEvent, ViewGroup group) {
        super(context, onReportBlockEvent, group);
    }

    @Override
    public View createView(Data data) {
        ReportScorePanel reportScorePanel = new ReportScorePanel(context);
        reportScorePanel.setScore(data.title, data.scoreText, data.totalText, data.scorePercent);
        reportScorePanel.setDifficulty(data.difficult);
        return reportScorePanel;
    }

    /**
     * Immutable after construction. The fields are package-private so that createView can read
     * them directly.
     */
    public static class Data extends BaseData {
        String title;
        String scoreText;
        String totalText;
        float scorePercent;
        float difficult;

        public Data(String title, String scoreText, String totalText, float scorePercent, float difficult) {
            this.title = title;
            this.scoreText = scoreText;
            this.totalText = totalText;
            this.scorePercent = scorePercent;
            this.difficult = difficult;
        }

        /** The rule of the score, shown under it, and the rows appended (icon, label, value). */
        String ruleDescription;
        final java.util.List<Object[]> rows = new java.util.ArrayList<>();

        public Data(String title, String scoreText, String totalText, float scorePercent, double difficult,
                    String ruleDescription) {
            this(title, scoreText, totalText, scorePercent, (float) difficult);
            this.ruleDescription = ruleDescription;
        }

        /** Adds a row under the score: an icon, a label and its value. */
        public Data append(int iconRes, String label, String value) {
            rows.add(new Object[]{iconRes, label, value});
            return this;
        }
    }

    /** A time (ms) as the report shows it: year-month-day hours:minutes. */
    public static String formatTime(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(time));
    }
    /** The rows appended to the data, in order: {icon, label, value}. */
    protected static java.util.List<Object[]> rowsOf(Data data) {
        return data.rows;
    }

    /** The data's marking rule, or null. */
    protected static String ruleOf(Data data) {
        return data.ruleDescription;
    }
}
