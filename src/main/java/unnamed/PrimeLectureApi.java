package unnamed;
import io.reactivex.Observable;

import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.module.jingpinban.common.DayTask;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.home.data.PopEntry;
import com.vallenix.android.module.jingpinban.common.PrimeLectureBrief;
import com.vallenix.android.module.jingpinban.common.PrimeLectureItem;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each call returns a BaseRsp wrapper. The IDs go out under the snake_case names given in the
 * annotations, so those names must match what the server expects.
 */
public interface PrimeLectureApi {

    /** The prime lecture service on the app's host; the paths below are relative to it. */
    static PrimeLectureApi getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/primelecture/", PrimeLectureApi.class);
    }

    /** A page of the user's prime lectures of the course; the answer's total counts them all. */
    @GET("android/prime_lectures/list")
    Observable<BaseRsp<List<PrimeLectureItem>>> listLectures(@Query("tiku_prefix") String tiCourse,
                                                             @Query("start") int start, @Query("len") int len);

    /** The prime lecture a bought product opens. */
    @GET("android/prime_lectures/brief")
    Observable<BaseRsp<PrimeLectureBrief>> getLectureBrief(@Query("product_id") long productId,
                                                           @Query("content_type") int contentType);

    @GET("android/prime_lectures/get_syllabus")
    Observable<BaseRsp<Syllabus>> getSyllabus(@Query("prime_lecture_id") long primeLectureId);

    @GET("android/prime_lectures/get_syllabus_phase")
    Observable<BaseRsp<Syllabus.Phase>> getSyllabusPhase(
            @Query("prime_lecture_id") long primeLectureId,
            @Query("phase_id") long phaseId);

    @GET("android/prime_lectures/content_prime_lecture")
    Observable<BaseRsp<Long>> getPrimeLectureByContent(
            @Query("content_type") long contentType,
            @Query("content_id") long contentId);

    /**
     * A page of the user's prime lectures of the exam course (tiCourse) or of the lecture course
     * (keCourse, the other one null); filter -1 takes them all.
     */
    @GET("android/prime_lectures/list")
    Observable<BaseRsp<List<PrimeLectureItem>>> listLectures(@Query("tiku_prefix") String tiCourse,
                                                             @Query("ke_prefix") String keCourse,
                                                             @Query("start") int start, @Query("len") int len,
                                                             @Query("filter") int filter);

    /** One of the user's prime lectures, with its course lecture, teachers and messages. */
    @GET("android/prime_lectures/detail")
    Observable<BaseRsp<PrimeLecture>> getPrimeLecture(@Query("prime_lecture_id") long primeLectureId);

    /** The user's figures in a prime lecture: the charts' data and the services' counts. */
    @GET("android/prime_lectures/overall")
    Observable<BaseRsp<Overall>> getOverall(@Query("prime_lecture_id") long primeLectureId);

    /** The notice that pops up on the lecture's home (none: no notice). */
    @GET("android/prime_lectures/pop_entry")
    Observable<BaseRsp<PopEntry>> getPopEntry(@Query("prime_lecture_id") long primeLectureId);

    /** The lecture's tasks by day, the days at or before cursor (ms), newest first, len days at most. */
    @GET("android/prime_lectures/day_tasks")
    Observable<BaseRsp<List<DayTask>>> getDayTasks(@Query("prime_lecture_id") long primeLectureId,
                                                   @Query("cursor") long cursor, @Query("len") int len);
}
