package com.vallenix.android.gwy.question.exercise.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.common.data.BaseData;

import unnamed.ReportHost;

/** The block that plots the user's score against the candidates' score distribution, under a title. */
public class ScoreDistributionRender extends ReportRender<ScoreDistributionRender.Data> {

    public ScoreDistributionRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        block.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        title.setText(data.title);
        block.addView(title);
        ReportDistView distView = new ReportDistView(context);
        distView.setData(data.distData);
        block.addView(distView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (160 * context.getResources().getDisplayMetrics().density)));
        return block;
    }

    public static class Data extends BaseData {
        final String title;
        final ReportDistView.Data distData;

        public Data(String title, ReportDistView.Data distData) {
            this.title = title;
            this.distData = distData;
        }
    }
}
