package com.vallenix.android.gwy.question.exercise.report;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.common.data.BaseData;

import unnamed.ReportHost;

/**
 * The report's advert slot: asks the report advert service for the exercise's advert and shows it;
 * {@link #refresh} asks again (after the user came back from the advert).
 */
public class AdvertRender extends ReportRender<AdvertRender.Data> {

    private FrameLayout container;

    public AdvertRender(Context context, ReportHost host, ViewGroup rootView) {
        super(context, host, rootView);
    }

    @Override
    public View createView(Data data) {
        container = new FrameLayout(context);
        refresh(data);
        return container;
    }

    public void refresh(Data data) {
        if (container == null || !(context instanceof Activity)) {
            return;
        }
        ReportAdvertLogic.with((Activity) context).loadAdvert(0, data.tiCourse, data.exerciseId)
                .subscribe(info -> ReportAdvertLogic.render(data.tiCourse, info, container),
                        e -> ReportAdvertLogic.render(data.tiCourse, null, container),
                        () -> {
                            if (container.getChildCount() == 0) {
                                ReportAdvertLogic.render(data.tiCourse, null, container);
                            }
                        });
    }

    public static class Data extends BaseData {
        final String tiCourse;
        final long exerciseId;

        public Data(String tiCourse, long exerciseId) {
            this.tiCourse = tiCourse;
            this.exerciseId = exerciseId;
        }
    }
}
