package com.vallenix.android.gwy.mkds.report;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;

import unnamed.ReportHost;
import unnamed.Router;

/**
 * The entry to the mock exam's member report (a web page): tapping it opens the page in the app's
 * browser, for a result (201) so the screen refreshes this entry on return.
 */
public class MemberReportRender extends ReportRender<MemberReportRender.Data> {

    private TextView entry;

    public MemberReportRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        entry = new TextView(context);
        refresh(data);
        return entry;
    }

    public void refresh(Data data) {
        if (entry == null) {
            return;
        }
        entry.setText("查看会员专属模考报告");
        entry.setOnClickListener(v -> Router.getInstance().open((Activity) context,
                "/browser?url=" + Uri.encode(data.url), 201));
    }

    public static class Data extends BaseData {
        final String tiCourse;
        final String url;

        public Data(String tiCourse, String url) {
            this.tiCourse = tiCourse;
            this.url = url;
        }
    }
}
