/*
 * Loads solution video episodes in batches keyed by solution ID, and tracks a free-trial count.
 * loadBatch fetches one episode map per solution, and getEpisode reads those maps through
 * getLoadedData. loadFreeTrial requests the trial count, and decreaseTrialCount lowers it locally.
 */
package com.vallenix.android.question.common.viewmodel;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.vip.data.FreeTrialInfo;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.BatchLoadViewModel;
import unnamed.ListJoiner;
import unnamed.RetrofitFactory;
import unnamed.SolutionEpisodeApi;
import unnamed.VipApi;
import unnamed.bx;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class SolutionVideoViewModel extends BatchLoadViewModel<Long, Map<Integer, Episode>> {
    public bx<Integer> trialCountData = new bx<>();
    public Observable requestDisposable;

    /**
     * Returns null both when nothing is loaded yet for solutionId and when that solution's map
     * lacks episodeId, so callers cannot tell the two cases apart.
     */
    public Episode getEpisode(long solutionId, int episodeId) {
        Map<Integer, Episode> episodeMap = getLoadedData(solutionId);
        if (episodeMap == null) {
            return null;
        }

        return episodeMap.get(episodeId);
    }

    public bx<Integer> getTrialCountData() {
        return trialCountData;
    }

    public synchronized void loadFreeTrial(int kePrefix) {
        // A pending request or a non-null trialCountData.f() makes the method return early, so
        // repeated calls issue no duplicate request.
        if (requestDisposable != null) {
            return;
        }
        if (trialCountData.f() != null) {
            return;
        }

        (requestDisposable = VipApi.getInstance()
                .getFreeTrialInfo(kePrefix).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()))
                .subscribe(new ApiObserver<BaseRsp<FreeTrialInfo>>() {
                    // Because observeOn uses Schedulers.io(), these callbacks run on an io thread
                    // and not on the main thread.
                    @Override
                    public void onFailed(ApiException e) {
                        super.onFailed(e);
                        // Clearing the field on failure lets the next loadFreeTrial call try
                        // again.
                        requestDisposable = null;
                    }

                    @Override
                    public void onSuccess(BaseRsp<FreeTrialInfo> rsp) {
                        if (!rsp.isSuccess()) {
                            return;
                        }
                        FreeTrialInfo freeTrialInfo = rsp.getData();
                        if (freeTrialInfo == null) {
                            return;
                        }
                        int trialCount = freeTrialInfo.getTrialCount(1);
                        trialCountData.m(trialCount);
                        requestDisposable = null;
                    }
                });
    }

    @Override
    public Observable<Map<Long, Map<Integer, Episode>>> loadBatch(List<Long> list) {
        // All requested solution IDs go out as one joined string in a single request. A response
        // that is not successful becomes an ApiException error in the stream.
        return RetrofitFactory.getInstance().create(ApiUrls.withCourse("gwy"), SolutionEpisodeApi.class)
                .getEpisodes(course, ListJoiner.join(list))
                .flatMap(rsp -> {
                    if (!rsp.isSuccess()) {
                        throw new ApiException("error code");
                    }
                    return Observable.just(rsp.getData());
                });
    }

    // Uses up one free trial; the count never drops below zero.
    public void decreaseTrialCount() {
        if (trialCountData.f() == null) {
            return;
        }

        // For example, a count of 3 becomes 2, while a count of 0 would become -1 and is held at
        // 0.
        int count = trialCountData.f() - 1;
        if (count < 0) {
            count = 0;
        }
        trialCountData.m(count);
    }
}
