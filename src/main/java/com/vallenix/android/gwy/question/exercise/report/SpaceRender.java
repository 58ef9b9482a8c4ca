/*
 * Inserts blank vertical space into a report: createView returns an empty View that matches its
 * parent's width and takes the Data's height in pixels as its layout height.
 */
package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.data.BaseData;

import unnamed.ReportEventHandler;

public class SpaceRender extends ReportRender<SpaceRender.Data> {
    public SpaceRender(Context context, ReportEventHandler onReportBlockEvent, ViewGroup group) {
        super(context, onReportBlockEvent, group);
    }

    @Override
    public View createView(Data data) {
        View view = new View(group.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, data.height));
        return view;
    }

    public static class Data extends BaseData {
        int height;

        public Data(int height) {
            this.height = height;
        }
    }
}
