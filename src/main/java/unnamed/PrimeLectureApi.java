package unnamed;
import io.reactivex.Observable;

import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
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
}
