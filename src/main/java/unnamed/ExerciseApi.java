package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * A question bank's exercise service, made for the bank's base url
 * ({@link ExerciseApiPaths#getExercisePath}).
 */
public interface ExerciseApi {

    /** The exercise (its sheet and whether it was submitted). */
    @GET("exercises/{exerciseId}")
    Observable<Exercise> getExercise(@Path("exerciseId") long exerciseId);

    /** The report of an essay exercise of the course {@code tiCourse}. */
    static Observable<ShenlunExerciseReport> getExerciseReport(String tiCourse, long exerciseId) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Reports.class).getReport(tiCourse, exerciseId);
    }

    interface Reports {
        @GET("/android/{tiCourse}/exercises/{exerciseId}/report/v2")
        Observable<ShenlunExerciseReport> getReport(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId);
    }
}
