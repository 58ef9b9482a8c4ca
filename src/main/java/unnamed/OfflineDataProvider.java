package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * What a practice-class (shuatiban) part of an offline room reads and does: the exercises of the
 * class's task (each with whether the user has handed it in), and the room's replay.
 */
public class OfflineDataProvider {

    private FbActivity activity;
    private OfflineCallback callback;

    public void init(FbActivity activity, OfflineCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public FbActivity getActivity() {
        return activity;
    }

    /** The task's exercises, answered on the main thread. */
    public Observable<List<TaskExercise>> loadExercises(long shuatiId, long taskId) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Api.class)
                .getTaskExercises(shuatiId, taskId)
                .map(BaseRsp::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void pausePlayback() {
        if (callback != null) {
            callback.pausePlayback();
        }
    }

    interface Api {
        @GET("/android/shuatiban/{shuatiId}/tasks/{taskId}/exercises")
        Observable<BaseRsp<List<TaskExercise>>> getTaskExercises(@Path("shuatiId") long shuatiId,
                                                                 @Path("taskId") long taskId);
    }

    /** One exercise of a task: the sheet it is made from, in its course, and whether it is handed in. */
    public static class TaskExercise extends BaseData {
        public long sheetId;
        public String tiCourse;
        public String title;
        public boolean finished;
    }
}
