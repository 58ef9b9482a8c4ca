/*
 * Builds the statistics block of an exercise report. createView reads the ExerciseReport held in
 * Data and fills a three-row label/value table for a ReportDetailPanel. The rows hold the paper's
 * highest score, its average score and the score rank. When the paper id is not positive it
 * returns no view.
 */
package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.common.data.BaseData;

import unnamed.NumberFormatter;
import unnamed.ReportEventHandler;

public class ScoreStatisticsRender extends ReportRender<ScoreStatisticsRender.Data> {
    public ScoreStatisticsRender(Context context, ReportEventHandler onReportBlockEvent, ViewGroup group) {
        super(context, onReportBlockEvent, group);
    }

    @Override
    public View createView(Data data) {
        // A paper id of zero or below gets no statistics block, and null is returned in place of a
        // view.
        if (data.report.getPaperId() <= 0) {
            return null;
        }
        ReportDetailPanel reportDetailPanel = new ReportDetailPanel(context);
        // Three rows of {label, value}. Only row 0's label varies, on whether the report type is
        // 1.
        String[][] datas = new String[3][2];
        datas[0][0] =  data.report.getType() == 1 ?  "试卷最高分" : "最高分";
        // Each value goes through NumberFormatter with 1 as the second argument and then gets a
        // unit suffix. The two score rows end in the score unit and the rank row ends in "%".
        datas[0][1] =  NumberFormatter.format((float)data.report.getPaperHighestScore(), 1) + "分";
        datas[1][0] =  "全站平均得分";
        datas[1][1] =  NumberFormatter.format((float)data.report.getPaperAverageScore(), 1) + "分";
        datas[2][0] =  "已击败考生";
        datas[2][1] =  NumberFormatter.format((float)data.report.getPaperScoreRank(), 1) + "%";
        reportDetailPanel.setData(datas);

        return reportDetailPanel;
    }

    public static class Data extends BaseData {
        ExerciseReport report;

        public Data(ExerciseReport report) {
            this.report = report;
        }
    }
}
