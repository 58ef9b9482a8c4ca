package com.vallenix.android.business.advert.report;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Observable;

/**
 * Stand-in for the report page's advert (the ad service is not rebuilt): no advert is served, so
 * the page shows none. One logic a screen: what the screen hands it shows in the screen's report
 * views through {@link #advertInfo}.
 */
public class ReportAdvertLogic {

    private static final Map<Activity, ReportAdvertLogic> LOGICS = new WeakHashMap<>();

    /** The advert last loaded for the screen. */
    public final MutableLiveData<AdvertInfo> advertInfo = new MutableLiveData<>();

    private ReportAdvertLogic() {
    }

    public static synchronized ReportAdvertLogic with(Activity activity) {
        ReportAdvertLogic logic = LOGICS.get(activity);
        if (logic == null) {
            logic = new ReportAdvertLogic();
            LOGICS.put(activity, logic);
        }
        return logic;
    }

    /** The advert for the report's position; none. */
    public Observable<AdvertInfo> loadAdvert(int position, String tiCourse, long exerciseId) {
        return Observable.empty();
    }

    /** Hands a loaded advert to the screen's report views. */
    public void onAdvertLoaded(AdvertInfo info) {
        advertInfo.postValue(info);
    }

    /** Shows the advert in the container; with no advert the container stays empty. */
    public static void render(String tiCourse, AdvertInfo info, ViewGroup container) {
        if (info == null) {
            container.removeAllViews();
        }
    }

    public enum AdvertType {
        LECTURE, BANNER
    }

    /** One advert loaded for a report: its kind and its data (a {@code RecLecture} for a lecture). */
    public static class AdvertInfo {
        public AdvertType advertType;
        public Object advertData;
    }
}
