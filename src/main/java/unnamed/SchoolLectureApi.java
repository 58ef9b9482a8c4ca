package unnamed;

import com.vallenix.android.module.offlinejingpinban.services.SchoolLecture;
import com.vallenix.android.module.offlinejingpinban.services.SchoolSeat;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Locale;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The school side of an offline premium lecture, on the app's host: the school lecture it belongs
 * to (none: the class has no school service, such as asking for leave) and the user's seat in it.
 */
public interface SchoolLectureApi {

    static SchoolLectureApi getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/primelecture/", SchoolLectureApi.class);
    }

    /** The school lecture's page (asking for leave), by its id. */
    static RouteRequest buildPageRoute(long schoolLectureId) {
        return new RouteRequest.RouteRequestBuilder()
                .path(String.format(Locale.CHINESE, "/offline/school/lecture/%d", schoolLectureId))
                .build();
    }

    @GET("android/offline/school_lecture")
    Observable<BaseRsp<SchoolLecture>> getSchoolLecture(@Query("prime_lecture_id") long primeLectureId);

    @GET("android/offline/school_seat")
    Observable<BaseRsp<SchoolSeat>> getSchoolSeat(@Query("prime_lecture_id") long primeLectureId);
}
