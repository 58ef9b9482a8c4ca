package com.vallenix.android.essay.feature.jam.activity;

import com.vallenix.android.gwy.mkds.data.JamStatusInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ObservableResult;
import unnamed.TiCourseApiUrl;

/** Where a mock exam stands now (its status and the time to its next change), asked again on refresh. */
public class JamStateViewModel {

    private final String tiCourse;
    private final long jamId;
    private final ObservableResult<JamStatusInfo> statusLiveData = new ObservableResult<>();

    public JamStateViewModel(String tiCourse, long jamId) {
        this.tiCourse = tiCourse;
        this.jamId = jamId;
    }

    public ObservableResult<JamStatusInfo> getStatusLiveData() {
        return statusLiveData;
    }

    public void refresh() {
        TiCourseApiUrl.getApi(tiCourse).getRunningStatus(String.valueOf(jamId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    if (status.getRunning() == null) {
                        return;
                    }
                    for (JamStatusInfo info : status.getRunning()) {
                        if (info.getId() == jamId) {
                            statusLiveData.setValue(info);
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
