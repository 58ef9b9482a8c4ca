/*
 * Declares two Observable lookups of an Exercise on the same endpoint path, one by question id and
 * one by paper id.
 */
package unnamed;
import io.reactivex.Observable;

import com.vallenix.android.business.question.data.Exercise;

public interface ShenlunExerciseApi {

    @gbf @pbf("/android/shenlun/shenlunExercise")
    Observable<Exercise> getExerciseByQuestionId(@ebf("questionId") long questionId);

    @gbf @pbf("/android/shenlun/shenlunExercise")
    Observable<Exercise> getExerciseByPaperId(@ebf("paperId") long paperId);

}
