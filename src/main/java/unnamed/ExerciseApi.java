package unnamed;

import com.vallenix.android.business.question.data.Exercise;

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
}
