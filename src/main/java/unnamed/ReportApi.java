package unnamed;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The report of a course's exercise (a shared one by its token). */
public interface ReportApi {

    @GET("/android/{tiCourse}/exercises/{exerciseId}/report/v2")
    Observable<BaseRsp<ExerciseReport>> fetchReport(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId,
                                                    @Query("token") String token);
}
