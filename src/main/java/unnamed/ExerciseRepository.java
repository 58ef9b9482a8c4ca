package unnamed;

import com.vallenix.android.business.question.data.Exercise;

import io.reactivex.Observable;

/** Where an exercise screen gets its exercise from. */
public interface ExerciseRepository {

    Observable<Exercise> fetch();
}
