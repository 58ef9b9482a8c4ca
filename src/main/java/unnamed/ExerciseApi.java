package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * A question bank's exercise service, made for the bank's base url
 * ({@link ExerciseApiPaths#getExercisePath}).
 */
public interface ExerciseApi {

    /** The exercise (its sheet and whether it was submitted). */
    @GET("exercises/{exerciseId}")
    Observable<Exercise> getExercise(@Path("exerciseId") long exerciseId);

    /** The exercise opened by a shared link: the token stands in for its owner. */
    @GET("exercises/{exerciseId}")
    Observable<Exercise> getExerciseByToken(@Path("exerciseId") long exerciseId, @retrofit2.http.Query("paramToken") String token);

    /** A new exercise of what the fields name (sheet type, paper, sheet, keypoint or question ids). */
    @FormUrlEncoded
    @POST("exercises")
    Observable<Exercise> createExercise(@FieldMap Map<String, String> fields);

    /**
     * Takes the exercise over for this device, sending the answers it holds (a JSON array of user
     * answers); the body says whether the lock was given.
     */
    @POST("exercises/{exerciseId}/lock")
    Observable<Response<Boolean>> lock(@Path("exerciseId") long exerciseId, @Body RequestBody answers);

    /** The report of an essay exercise of the course {@code tiCourse}. */
    static Observable<ShenlunExerciseReport> getExerciseReport(String tiCourse, long exerciseId) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Reports.class).getReport(tiCourse, exerciseId);
    }

    interface Reports {
        @GET("/android/{tiCourse}/exercises/{exerciseId}/report/v2")
        Observable<ShenlunExerciseReport> getReport(@Path("tiCourse") String tiCourse, @Path("exerciseId") long exerciseId);
    }
}
