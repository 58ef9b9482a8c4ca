package unnamed;

import com.vallenix.android.question.common.data.MixReport;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The reports of a course's exercises, on the course's services. */
public interface ReportApis {

    static ReportApis create(String tiCourse) {
        return RetrofitFactory.getInstance().create(ApiUrls.getBaseUrl(tiCourse), ReportApis.class);
    }

    /** The report of a handed-in exercise, with the essay questions' analyses where it has some. */
    @GET("exercises/{exerciseId}/report/v2")
    Observable<MixReport> getMixReport(@Path("exerciseId") long exerciseId);
}
