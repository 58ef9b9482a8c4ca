/*
 * Renders the title block of an exercise report through a ReportTitleView, passing two label-value
 * pairs: a title and a time. Data accepts the time either preformatted or as a long that it
 * formats itself.
 */
package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.question.common.report.ReportTitleView;

import unnamed.ReportHost;
import unnamed.TimeFormatter;

public class ExerciseTitleRender extends ReportRender<ExerciseTitleRender.Data> {

    public ExerciseTitleRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        ReportTitleView reportTitleView = new ReportTitleView(context);
        // Each label gets a full-width colon appended here, so Data labels should be given without
        // one.
        reportTitleView.setData(data.titleTip + "：",
                data.title,
                data.timeTip + "：",
                data.time);
        return reportTitleView;
    }

    public static class Data extends BaseData {
        String titleTip;
        String title;
        String timeTip;
        String time;

        public Data(String titleTip, String title, String timeTip, long time) {
            // The long time is turned into TimeFormatter's date text and clock text, joined by one
            // space, then handed to the string constructor.
            this(titleTip, title, timeTip,
                    String.format("%s %s", TimeFormatter.formatDate(time), TimeFormatter.formatClock(time)));
        }

        public Data(String titleTip, String title, String timeTip, String time) {
            this.titleTip = titleTip;
            this.title = title;
            this.timeTip = timeTip;
            this.time = time;
        }
    }
}
