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
    }

}
