package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.common.data.BaseData;

import unnamed.NumberFormatter;
import unnamed.ReportHost;

/** The block of where the user stands among the candidates of the position they sat the exam for. */
public class PositionStatisticsRender extends ReportRender<PositionStatisticsRender.Data> {

    public PositionStatisticsRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        ReportDetailPanel panel = new ReportDetailPanel(context);
        panel.setData(new String[][]{
                {"职位排名", data.rank + "/" + data.total},
                {"职位最高分", NumberFormatter.format((float) data.highestScore, 1) + "分"},
                {"职位平均分", NumberFormatter.format((float) data.avgScore, 1) + "分"}});
        return panel;
    }

    public static class Data extends BaseData {
        final int rank;
        final int total;
        final double highestScore;
        final double avgScore;

        public Data(int rank, int total, double highestScore, double avgScore) {
            this.rank = rank;
            this.total = total;
            this.highestScore = highestScore;
            this.avgScore = avgScore;
        }
    }
}
