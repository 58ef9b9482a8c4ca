package unnamed;

import com.vallenix.android.business.question.data.Exercise;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** A course's exercise by id (base: the course's {@link TiCourseApiUrl}). */
public interface ExerciseService {

    @GET("exercises/{exerciseId}")
    Observable<Exercise> getExercise(@Path("exerciseId") long exerciseId);
}
