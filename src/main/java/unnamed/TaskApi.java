package unnamed;

import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;
import com.vallenix.android.module.jingpinban.search.FilterItems;
import com.vallenix.android.module.jingpinban.tasks.task_set.TaskSetDetail;
import com.vallenix.android.module.jingpinban.tasks.header.fudaoke.descrip.FudaokeTimeDes;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The tasks of a prime lecture on the app's host ({@link ApiHost}), under
 * {@code /primelecture/android/} like the other prime lecture services: one task, what the tasks
 * can be filtered by, and a search of them by day. Requests run on the io threads and answer on
 * the main thread.
 */
public class TaskApi {

    private static final TaskApi INSTANCE = new TaskApi();

    public interface Service {
        @GET("/primelecture/android/task_detail")
        Observable<BaseRsp<Task>> getTaskDetail(@Query("lectureId") long lectureId, @Query("taskId") long taskId);

        @GET("/primelecture/android/task_statistics")
        Observable<BaseRsp<TaskStatistics>> getTaskStatistics(@Query("lectureId") long lectureId,
                                                              @Query("taskType") int taskType);

        @GET("/primelecture/android/type_tasks")
        Observable<BaseRsp<List<DayTask>>> listDayTasks(@Query("lectureId") long lectureId, @Query("taskType") int taskType,
                                                        @Query("cursor") long cursor, @Query("len") int len,
                                                        @Query("status") int status, @Query("subjectId") long subjectId);

        @GET("/primelecture/android/fudaoke_teachers")
        Observable<BaseRsp<FudaokeTimeDes>> getFudaokeTimeDes(@Query("lectureId") long lectureId);

        @GET("/primelecture/android/task_filter_items")
        Observable<BaseRsp<FilterItems>> getFilterItems(@Query("lectureId") long lectureId);

        @GET("/primelecture/android/search_tasks")
        Observable<BaseRsp<List<DayTask>>> searchTasks(@Query("lectureId") long lectureId, @Query("cursor") long cursor,
                                                       @Query("len") int len, @QueryMap Map<String, String> filters);

        @GET("/primelecture/android/task_set_detail")
        Observable<BaseRsp<TaskSetDetail>> getTaskSetDetail(@Query("lectureId") long lectureId, @Query("taskSetId") long taskSetId);
    }

    public static TaskApi getInstance() {
        return INSTANCE;
    }

    private Service service() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class);
    }

    public Observable<BaseRsp<Task>> getTaskDetail(long lectureId, long taskId) {
        return service().getTaskDetail(lectureId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** What the user did of the lecture's tasks of a type: the figures and the daily stats the page shows. */
    public Observable<BaseRsp<TaskStatistics>> getTaskStatistics(long lectureId, int taskType) {
        return service().getTaskStatistics(lectureId, taskType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The lecture's tasks of a type by day, the days at or before cursor, len of them, newest
     * first; a status or subject of -1 takes them all.
     */
    public Observable<BaseRsp<List<DayTask>>> listDayTasks(long lectureId, int taskType, long cursor, int len,
                                                          int status, long subjectId) {
        return service().listDayTasks(lectureId, taskType, cursor, len, status, subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The lecture's tutoring teachers, each with the subject he tutors. */
    public Observable<BaseRsp<FudaokeTimeDes>> getFudaokeTimeDes(long lectureId) {
        return service().getFudaokeTimeDes(lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<FilterItems>> getFilterItems(long lectureId) {
        return service().getFilterItems(lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The tasks of the days before cursor (a time; the first page starts at today's end), len of
     * them, matching the selected filters (parameter name to the selected values).
     */
    public Observable<BaseRsp<List<DayTask>>> searchTasks(long lectureId, long cursor, int len, Map<String, String> filters) {
        return service().searchTasks(lectureId, cursor, len, filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** A set of the lecture's tasks: its title and its tasks. */
    public Observable<BaseRsp<TaskSetDetail>> getTaskSetDetail(long lectureId, long taskSetId) {
        return service().getTaskSetDetail(lectureId, taskSetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
