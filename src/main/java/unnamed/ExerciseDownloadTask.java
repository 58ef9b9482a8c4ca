package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.uni.activity.papers.api.PapersApis;
import com.vallenix.android.uni.data.paper.ExerciseInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Makes a new exercise of a paper for the user to print (POST /android/{course}/exercises/pdf) and
 * hands it to {@link #onSuccess}; a failed request goes to {@link #onFailed}.
 */
public class ExerciseDownloadTask {
    protected final String tiCourse;
    private final int paperId;

    public ExerciseDownloadTask(String tiCourse, int paperId) {
        this.tiCourse = tiCourse;
        this.paperId = paperId;
    }

    public ExerciseDownloadTask(int courseId, int paperId) {
        this(CourseManager.getInstance().getTiCourse(courseId), paperId);
    }

    protected void onSuccess(ExerciseInfo exerciseInfo) {
    }

    public void onFailed(ApiException e) {
        Logger.log(this, e);
    }

    public void call(FbActivity activity) {
        PapersApis.getInstance().getPaperExerciseInfo(tiCourse, paperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, e -> onFailed(e instanceof ApiException ? (ApiException) e : new ApiException(e)));
    }
}
