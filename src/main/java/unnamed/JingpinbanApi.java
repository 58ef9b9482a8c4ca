package unnamed;

import com.vallenix.android.module.jingpinban.home.data.EnrollRequest;
import com.vallenix.android.module.jingpinban.interview.InterviewTutorshipRouter;
import com.vallenix.android.module.jingpinban.common.TaskSelection;
import com.vallenix.android.module.jingpinban.tasks.benefit_lecture.BenefitLecture;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Calls of a prime lecture ("jingpinban") on the app's host ({@link ApiHost}), under
 * {@code /primelecture/android/} like the other prime lecture services; requests run on the io
 * threads and answer on the main thread.
 */
public class JingpinbanApi {

    private static final JingpinbanApi INSTANCE = new JingpinbanApi();

    public interface Service {
        @GET("/primelecture/android/benefit_lectures")
        Observable<BaseRsp<List<BenefitLecture>>> getBenefitLectures(@Query("lectureId") long lectureId);

        @GET("/primelecture/android/task_selection")
        Observable<BaseRsp<TaskSelection>> getTaskSelection(@Query("courseId") long courseId);

        @POST("/primelecture/android/enroll")
        Observable<BaseRsp<InterviewTutorshipRouter.TutorshipEpisode>> enroll(@Body EnrollRequest request);
    }

    public static JingpinbanApi getInstance() {
        return INSTANCE;
    }

    public Service getService() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class);
    }

    /** What the prime lecture's tasks can be filtered by (its subjects). */
    public Observable<BaseRsp<TaskSelection>> getTaskSelection(long courseId) {
        return getService().getTaskSelection(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Enrols the user in a task of the prime lecture (with the user's choices in the payload);
     * answers the episode the task opens.
     */
    public Observable<BaseRsp<InterviewTutorshipRouter.TutorshipEpisode>> enroll(EnrollRequest request) {
        return getService().enroll(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The free bonus lectures that come with the prime lecture. */
    public Observable<BaseRsp<List<BenefitLecture>>> getBenefitLectures(long lectureId) {
        return getService().getBenefitLectures(lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
