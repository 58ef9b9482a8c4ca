/*
 * Builds the forecast exam report screen on top of MkdsReportActivity. prepareReport blocks while
 * it loads the running status and the jam, then looks for the forecast entry matching the jam. A
 * match sets jamStatus and clears jamNotRunning; otherwise a position report may be fetched, and
 * after that the assistant entrance info. createReportFragment and prepareFragmentArguments hand
 * these results to ForecastReportFragment. The province id comes from jamStatus, or 0 when it is
 * absent, and reaches the shared ForecastDataManager through a supplier.
 */
package com.vallenix.android.uni.feature.forecast.activity;

import android.os.Bundle;

import com.vallenix.android.business.advert.MarketApi;
import com.vallenix.android.business.advert.assistant.AssistantEntranceInfo;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.feature.forecast.ui.ForecastReportFragment;
import com.vallenix.android.uni.feature.mkds.activity.MkdsReportActivity;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;

import java.lang.ref.WeakReference;
import java.util.Locale;

import io.reactivex.Observable;
import retrofit2.HttpException;

import unnamed.DataSource;
import unnamed.ForecastDataManager;
import unnamed.JamDataManager;
import unnamed.JamStatusManager;
import unnamed.LabelManager;
import unnamed.ReportLauncher;

public class ForecastReportActivity extends MkdsReportActivity {

    /**
     * Starting with a default instance means the fragment gets a non-null entrance even when the
     * fetch yields no data.
     */
    private AssistantEntranceInfo entranceInfo = new AssistantEntranceInfo();
    /**
     * Stays null until prepareReport finds the running entry for the jam, and getProvinceId then
     * answers 0.
     */
    private JamStatusInfo jamStatus;

    @Override
    public DataSource getExerciseApi() {
        ForecastDataManager api = ForecastDataManager.getInstance();
        // The singleton manager holds only a weak reference to this activity, so it does not keep
        // the screen alive. Once the activity is collected, the supplier returns 0.
        WeakReference<ForecastReportActivity> ref = new WeakReference<>(this);
        api.setProvinceIdSupplier(v -> {
            ForecastReportActivity activity = ref.get();
            return activity != null ? activity.getProvinceId(v) : 0L;
        });
        return api;
    }

    /**
     * The Void parameter only fits the supplier's signature and is not read.
     */
    private Long getProvinceId(Void v) {
        if (jamStatus != null) {
            return jamStatus.getProvinceId();
        } else {
            return 0L;
        }
    }

    @Override
    public BaseExerciseReportFragment createReportFragment() {

        // Passes the values prepareReport set; until then entranceInfo is the default instance.
        return ForecastReportFragment.newInstance(jam, positionReport, jamNotRunning, entranceInfo);
    }

    @Override
    public void prepareReport() throws Exception {
        try {
            // Neither status nor jam is null-checked, so a NullPointerException here leaves the
            // method, because only the two API exceptions are caught.
            RunningStatus status = JamStatusManager.getInstance().getRunningStatus(tiCourse, exerciseId);
            jam = JamDataManager.getInstance().getJam(tiCourse, exerciseId, status.getJamVersion());
            // The first entry with the jam's id is used; if none matches, jamNotRunning keeps its
            // prior value.
            for (JamStatusInfo info : status.getForecastRunning()) {
                if (jam.getId() == info.getId()) {
                    jamStatus = info;
                    jamNotRunning = false;
                    break;
                }
            }
            // The position report is fetched only when no running entry matched and the jam's
            // enroll mode is non-zero.
            if (jamNotRunning && jam.getEnrollMode() != 0) {
                positionReport = LabelManager.getInstance().getPositionReport(exerciseId, status.getLabelVersion(), token);
            }

            // entranceInfo keeps its default instance unless the call returns a successful body
            // with data.
            // An HTTP error answers no body (the default entrance stays); a network error fails the report.
            BaseRsp<AssistantEntranceInfo> result = MarketApi.create().getEntranceInfo("16", jam.getId(), tiCourse)
                    .onErrorResumeNext((Throwable e) -> e instanceof HttpException
                            ? Observable.just(new BaseRsp<AssistantEntranceInfo>()) : Observable.error(e))
                    .blockingFirst();
            if (result != null && result.isSuccess() && result.getData() != null) {
                entranceInfo = result.getData();
            }
        } catch (ApiException e) {
            // API failures are printed and swallowed, and the fields set so far stay in place.
            e.printStackTrace();
        } catch (RequestAbortedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openReportPage(int courseId, int paperId, int paperType, int userAveragePrice, int userFullMark) {
        // The province id comes from jamStatus, or 0 when it is absent; userAveragePrice and
        // userFullMark are not passed on.
        ReportLauncher.launch(this, courseId, paperId, getProvinceId(null), paperType, userAveragePrice, token);
    }

    @Override
    public void prepareFragmentArguments(BaseExerciseReportFragment fragment) {
        super.prepareFragmentArguments(fragment);
        Bundle args = fragment.getArguments();
        // A fresh Bundle is made when the fragment has none, so the puts below always have a
        // target.
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("course_id", getCourseId());
        // Locale.US keeps the numbers in ASCII digits. For example, tiCourse "x", course 3,
        // exercise 42 and from 1 give "/x/report/forecast?courseId=3&jamId=42&from=1".
        args.putString("url", String.format(Locale.US, "/%s/report/forecast?courseId=%d&jamId=%d&from=%d",
                tiCourse, getCourseId(), exerciseId, from));
        fragment.setArguments(args);
    }

}
