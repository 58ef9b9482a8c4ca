/*
 * Renders the title part of an exercise report. createView builds one MiniMkdsDetailView on its
 * first call and reuses it afterwards, then passes it the report's name, submit time, rank, beat
 * percentage, total count and report time, taken from the ExerciseReport held by Data. It also
 * hands over showExplanationDialog as a callback, which shows an alert with an explanation text,
 * but only when the context resolves to an FbActivity. Data is the wrapper that carries the report
 * into createView.
 */
package com.vallenix.android.gwy.minimk.report;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.gwy.minimk.R;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;

import unnamed.ActivityUtils;
import unnamed.ReportHost;

public class TitleRender extends ReportRender<TitleRender.Data> {

    private MiniMkdsDetailView detailView;

    public TitleRender(Context context, ReportHost reportContext, ViewGroup container) {
        super(context, reportContext, container);
    }

    @Override
    public View createView(Data data) {
        // Later calls rebind the same instance, so every call returns the same view object with
        // the newest report values.
        if (detailView == null) {
            detailView = new MiniMkdsDetailView(context);
        }
        ExerciseReport exerciseReport = data.report;
        // The arguments go in this order: name, submit time, rank, beat percentage, total count
        // and report time, followed by the callback.
        detailView.bindReport(
                exerciseReport.getName(),
                exerciseReport.getSubmitTime(),
                exerciseReport.getSubmitRank(),
                exerciseReport.getBeatPercentage(),
                exerciseReport.getTotalCount(),
                exerciseReport.getGetReportTime(),
                this::showExplanationDialog);
        return detailView;
    }

    private void showExplanationDialog() {
        Activity activity = ActivityUtils.getActivity(context);
        // The dialog needs the FbActivity's dialog manager, so a context that does not resolve to
        // an FbActivity shows nothing.
        if (!(activity instanceof FbActivity)) {
            return;
        }
        FbActivity fbActivity = (FbActivity) activity;
        // The alert gets an empty title, the explanation string as its message and empty strings
        // for the next two text arguments.
        AlertDialog.Factory.create(fbActivity, fbActivity.getDialogManager(),
                "",
                context.getResources().getString(R.string.mini_mkds_explaination_detail),
                "", "",
                true, null)
                .show();

    }

    /**
     * Holds the report for a single createView call; the field is package-private and read
     * directly by the renderer.
     */
    public static class Data extends BaseData {
        ExerciseReport report;
        public Data(ExerciseReport report) {
            this.report = report;
        }
    }
}
