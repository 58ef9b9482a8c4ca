package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import io.reactivex.schedulers.Schedulers;

/**
 * The report of a camp's essay exercise, loaded when made; its live data gets the report, or null
 * when it can't be had.
 */
public class ExerciseReportRequest {
    private final MutableLiveData<ShenlunExerciseReport> liveData = new MutableLiveData<>();

    public ExerciseReportRequest(String tiCourse, int productId, long exerciseId) {
        ExerciseApi.getExerciseReport(tiCourse, exerciseId)
                .subscribeOn(Schedulers.io())
                .subscribe(liveData::postValue, error -> liveData.postValue(null));
    }

    public LiveData<ShenlunExerciseReport> getLiveData() {
        return liveData;
    }
}
