package unnamed;

import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The study history of a prime lecture on the app's host ({@link ApiHost}), under
 * {@code /primelecture/android/} like the other prime lecture services: the tasks the user has
 * studied, the latest first, a page of len from the offset nextId. Requests run on the io threads
 * and answer on the main thread.
 */
public class HistoryApi {

    private static final HistoryApi INSTANCE = new HistoryApi();

    public interface Service {
        @GET("/primelecture/android/study_history")
        Observable<BaseRsp<List<Task>>> fetchTasks(@Query("lectureId") long lectureId, @Query("nextId") int nextId,
                                                   @Query("len") int len);
    }

    public static HistoryApi getInstance() {
        return INSTANCE;
    }

    public Observable<BaseRsp<List<Task>>> fetchTasks(long lectureId, Integer nextId, int len) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class)
                .fetchTasks(lectureId, nextId == null ? 0 : nextId, len)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
