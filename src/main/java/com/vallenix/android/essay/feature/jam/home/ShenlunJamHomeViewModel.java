/*
 * Loads the essay exam list and adds running times before publishing it. loadJams fetches both
 * lists and posts them at once. It then asks the Api for the running status of every listed exam,
 * stamps next times on matching entries and posts the same response again. A failure is posted as
 * an error on the last response.
 */
package com.vallenix.android.essay.feature.jam.home;

import androidx.annotation.NonNull;

import com.vallenix.android.essay.feature.jam.data.JamEnrollMeta;
import com.vallenix.android.essay.feature.jam.data.JamsData;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.observer.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseViewModel;
import unnamed.CollectionUtils;
import java.util.function.Consumer;
import unnamed.JamService;
import unnamed.JamServiceFactory;
import unnamed.ObservableResult;
import unnamed.RetrofitFactory;
import unnamed.IoSchedulers;
import unnamed.TiCourseApiUrl;
import unnamed.RxStream;

public class ShenlunJamHomeViewModel extends BaseViewModel {
    public final JamService jamService;
    public final Api api;

    /**
     * Observers can receive the same response object twice per load, first as fetched and then
     * after next times are applied.
     */
    public final ObservableResult<TiRsp<JamsData>> jamsLiveData = new ObservableResult<>();

    public ShenlunJamHomeViewModel() {
        this(JamServiceFactory.getService(), RetrofitFactory.getInstance(0).create(TiCourseApiUrl.getBaseUrl("shenlun"), Api.class));
    }

    public ShenlunJamHomeViewModel(JamService jamService, Api api) {
        this.jamService = jamService;
        this.api = api;
    }

    public void loadJams() {
        jamService.getJams("shenlun")
                .subscribeOn(IoSchedulers.io())
                .flatMap(rsp -> {
                    jamsLiveData.postValue(rsp);

                    // Ids are joined with commas, recommended list first. For example, recommended
                    // 5 and 7 plus main list 9 give "5,7,9," and the trailing comma is then
                    // removed. With no ids the string stays empty and the request is still sent.
                    StringBuilder jamIds = new StringBuilder();
                    if (CollectionUtils.isNotEmpty(rsp.getData().recommendJams)) {
                        for (JamEnrollMeta jam : rsp.getData().recommendJams) {
                            jamIds.append(jam.getJamId()).append(",");
                        }
                    }
                    if (CollectionUtils.isNotEmpty(rsp.getData().jams)) {
                        for (JamEnrollMeta jam : rsp.getData().jams) {
                            jamIds.append(jam.getJamId()).append(",");
                        }
                    }
                    if (jamIds.length() > 0) {
                        jamIds.deleteCharAt(jamIds.length() - 1);
                    }

                    // This call blocks, so the mapper must not run on the main thread.
                    // blockingFirst rethrows any error, which then reaches onFailed after the list
                    // without running times has already been posted.
                    RunningStatus status = this.api.getRunningStatus(jamIds.toString()).blockingFirst();
                    applyRunningStatus(rsp.getData(), status);
                    return RxStream.just(rsp);
                })
                .subscribe(new BaseObserver<TiRsp<JamsData>>() {
                    @Override
                    public void onSuccess(@NonNull TiRsp<JamsData> jamsDataTiRsp) {
                        jamsLiveData.postValue(jamsDataTiRsp);
                    }
                    @Override
                    public void onFailed(int type, Throwable throwable) {
                        handleError(type, throwable);
                        String error = getErrorMsg(type, throwable);
                        // Reusing the last posted response keeps its lists in place with the error
                        // attached. If nothing was posted yet, a fresh response carries the error.
                        TiRsp<JamsData> lastRsp = jamsLiveData.getValue();
                        if (lastRsp == null) {
                            lastRsp = new TiRsp<>();
                        }
                        lastRsp.setError(error);
                        jamsLiveData.postValue(lastRsp);
                    }
                });
    }

    public static void applyRunningStatus(JamsData data, RunningStatus status) {
        // A null or empty running list leaves every entry untouched.
        if (status == null || status.getRunning() == null || status.getRunning().size() <= 0) {
            return;
        }

        Map<Integer, JamStatusInfo> runningMap = new HashMap<>();
        for (JamStatusInfo info : status.getRunning()) {
            runningMap.put(info.getId(), info);
        }

        // One timestamp serves the whole pass, so all entries are measured from the same moment.
        long now = nowMillis();
        Consumer<List<JamEnrollMeta>> setRunningTime = jamList -> {
            if (CollectionUtils.isEmpty(jamList)) {
                return;
            }
            for (JamEnrollMeta jam : jamList) {
                // Codes are compared after getStatus reduces them modulo 2000. Only 11, 12, 13 and
                // 20 get a next time, and only with a positive delta. For example, now 1,000,000
                // ms and delta 30,000 give 1,030,000. Other entries keep their nextTime.
                switch (jam.getStatus()) {
                    case 11:
                    case 12:
                    case 13:
                    case 20:
                        JamStatusInfo statusInfo = runningMap.get(jam.getJamId());
                        if (statusInfo != null && statusInfo.getDeltaTime() > 0) {
                            jam.setNextTime(now + statusInfo.getDeltaTime());
                        }
                        break;
                }
            }
        };
        setRunningTime.accept(data.recommendJams);
        setRunningTime.accept(data.jams);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }
}
