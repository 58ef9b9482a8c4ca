package unnamed;

import com.vallenix.android.business.advert.RecLectureWrapper;
import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.ke.data.LectureMyEntrance;
import com.vallenix.android.module.jingpinban.xuanke.history.XuankeSummary;
import com.vallenix.android.one_to_one.lecture.report.data.O2OLectureReport;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The lecture calls of prime lectures on the app's host ({@link ApiHost}): requests run on the io
 * threads and answer on the main thread.
 */
public class LectureApi {

    private static final LectureApi INSTANCE = new LectureApi();

    /** The Retrofit service; its paths sit under {@code /primelecture/android/} like the other prime lecture services. */
    public interface Service {
        @GET("/primelecture/android/xuanke/history")
        Observable<BaseRsp<List<XuankeSummary>>> getXuankeHistory(@Query("lectureId") long lectureId);

        /** The user's lectures of a course, pinned first, a page of {@code len} from {@code start}. */
        @GET("/android/{kePrefix}/v3/my/lectures")
        Observable<BaseRsp<List<Lecture>>> listMine(@Path("kePrefix") String kePrefix, @Query("start") int start,
                                                  @Query("len") int len);

        /** The entrances above the user's lectures of a course (hidden ones, interview tutor, today's episodes). */
        @GET("/android/{kePrefix}/v3/my/lectures/entrance")
        Observable<BaseRsp<LectureMyEntrance>> getEntrance(@Path("kePrefix") String kePrefix);

        /** Hides a lecture from the user's list; answers whether it was hidden. */
        @POST("/android/{kePrefix}/v3/my/lectures/{lectureId}/hide")
        Observable<BaseRsp<Boolean>> hide(@Path("kePrefix") String kePrefix, @Path("lectureId") long lectureId);

        /** Pins a lecture to the top of the user's list; fails with code -1 past the limit of pinned lectures. */
        @POST("/android/{kePrefix}/v3/my/lectures/{lectureId}/pin")
        Observable<BaseRsp<Boolean>> pin(@Path("kePrefix") String kePrefix, @Path("lectureId") long lectureId);

        @POST("/android/{kePrefix}/v3/my/lectures/{lectureId}/unpin")
        Observable<BaseRsp<Boolean>> unpin(@Path("kePrefix") String kePrefix, @Path("lectureId") long lectureId);

        /** The lectures recommended after an exercise's report. */
        @GET("/android/{tiCourse}/exercises/{exerciseId}/rec-lectures")
        Observable<RecLectureWrapper> listRecLectures(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId);

        /** A one-to-one lecture's report for the user. */
        @GET("/android/v3/one2one/lectures/{lectureId}/report")
        Observable<BaseRsp<O2OLectureReport>> getLectureReport(@Path("lectureId") long lectureId);
    }

    public static LectureApi getInstance() {
        return INSTANCE;
    }

    public static Service getService() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class);
    }

    /** The course selection tasks the lecture has had, for the selection history. */
    public Observable<BaseRsp<List<XuankeSummary>>> getXuankeHistory(long lectureId) {
        return getService().getXuankeHistory(lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The lectures recommended after the exercise's report (the caller picks the threads). */
    public static Observable<RecLectureWrapper> listRecLectures(long exerciseId, String tiCourse) {
        return getService().listRecLectures(tiCourse, exerciseId);
    }

    /** A one-to-one lecture's report (the caller picks the threads). */
    public Observable<BaseRsp<O2OLectureReport>> getLectureReport(long lectureId) {
        return getService().getLectureReport(lectureId);
    }
}
