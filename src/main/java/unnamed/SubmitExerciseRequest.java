package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;

/** Hands an exercise in (status 1) with the answers the server already keeps. */
public class SubmitExerciseRequest extends ExerciseRequest<Exercise> {
    private final String tiCourse;
    private final int exerciseId;

    public SubmitExerciseRequest(String tiCourse, int exerciseId, SubmitCallback callback) {
        super(callback);
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
    }

    @Override
    protected Observable<BaseRsp<Exercise>> request(QuestionApi api) {
        return api.submitExercise(tiCourse, exerciseId, "[]", Exercise.STATUS_SUBMITTED);
    }
}
