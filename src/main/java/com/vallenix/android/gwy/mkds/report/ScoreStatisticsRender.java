package com.vallenix.android.gwy.mkds.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.gwy.mkds.data.MkdsReport;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;

import unnamed.NumberFormatter;
import unnamed.ReportHost;

/** The mock exam's figures over every candidate: how many sat it, the highest and average score, the share beaten. */
public class ScoreStatisticsRender extends ReportRender<ScoreStatisticsRender.Data> {

    public ScoreStatisticsRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        ExerciseReport.JamStat stat = data.report.getJamStat();
        if (stat == null) {
            return null;
        }
        ReportDetailPanel panel = new ReportDetailPanel(context);
        panel.setData(new String[][]{
                {"参考人数", stat.getTotalUser() + "人"},
                {"最高分", NumberFormatter.format((float) stat.getHighestScore(), 1) + "分"},
                {"平均分", NumberFormatter.format((float) stat.getAvgScore(), 1) + "分"},
                {"已击败考生", NumberFormatter.format((float) data.report.getScoreRank(), 1) + "%"}});
        return panel;
    }

    public static class Data extends BaseData {
        final MkdsReport report;

        public Data(MkdsReport report) {
            this.report = report;
        }
    }
}
