package unnamed;

import com.vallenix.android.module.jingpinban.training.shenlunword.data.FormatWord;
import com.vallenix.android.module.jingpinban.training.shenlunword.data.UserStepRequest;
import com.vallenix.android.module.article_training.home.data.TrainingPhaseDetail;
import com.vallenix.android.module.article_training.home.data.TrainingTaskDetail;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The training calls of prime lectures on the app's host ({@link ApiHost}), under
 * {@code /primelecture/android/} like the other prime lecture services; requests run on the io
 * threads and answer on the main thread. As a view model of a screen it keeps the task details it
 * loaded for that screen.
 */
public class TrainingApi extends ViewModel {

    private static final TrainingApi INSTANCE = new TrainingApi();

    public interface Service {
        @POST("/primelecture/android/training/format_word")
        Observable<BaseRsp<FormatWord>> getFormatWord(@Body UserStepRequest request);

        @GET("/primelecture/android/user_article_trainings/user_phase")
        Observable<BaseRsp<TrainingPhaseDetail>> getPhaseDetail(@Query("user_phase_id") long phaseId);

        @GET("/primelecture/android/user_article_trainings/user_task")
        Observable<BaseRsp<TrainingTaskDetail>> getTaskDetail(@Query("user_task_id") long taskId);
    }

    private final Map<Long, TrainingTaskDetail> taskDetails = Collections.synchronizedMap(new HashMap<>());

    private Service service() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class);
    }

    public static TrainingApi getInstance() {
        return INSTANCE;
    }

    /** The essay format word tree of a kind of step. */
    public Observable<BaseRsp<FormatWord>> getFormatWord(UserStepRequest request) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class)
                .getFormatWord(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The phase with the user's tasks. */
    public Observable<TrainingPhaseDetail> getPhaseDetail(long phaseId) {
        return service().getPhaseDetail(phaseId).map(BaseRsp::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The task with its steps, from what this screen loaded before where it has it. */
    public Observable<TrainingTaskDetail> getTaskDetail(long taskId) {
        return reloadTaskDetail(taskId, false);
    }

    /** The task with its steps; {@code force} asks the server again. */
    public Observable<TrainingTaskDetail> reloadTaskDetail(long taskId, boolean force) {
        TrainingTaskDetail cached = taskDetails.get(taskId);
        if (!force && cached != null) {
            return Observable.just(cached);
        }
        return service().getTaskDetail(taskId).map(BaseRsp::getData)
                .doOnNext(detail -> taskDetails.put(taskId, detail))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
