package com.vallenix.android.business.advert.report;

import android.app.Activity;
import android.view.ViewGroup;

import io.reactivex.Observable;

/**
 * Stand-in for the report page's advert (the ad service is not rebuilt): no advert is served, so
 * the page shows none.
 */
public class ReportAdvertLogic {

    private ReportAdvertLogic() {
    }

    public static ReportAdvertLogic with(Activity activity) {
        return new ReportAdvertLogic();
    }

    /** The advert for the report's position; none. */
    public Observable<AdvertInfo> loadAdvert(int position, String tiCourse, long exerciseId) {
        return Observable.empty();
    }

    /** Shows the advert in the container; with no advert the container stays empty. */
    public static void render(String tiCourse, AdvertInfo info, ViewGroup container) {
        if (info == null) {
            container.removeAllViews();
        }
    }

    /** One advert loaded for a report. */
    public static class AdvertInfo {
    }
}
