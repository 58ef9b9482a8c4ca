package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;

/** Hands in the user's exercise of a mock exam with the answers the server keeps. */
public class SubmitExerciseApi extends ExerciseRequest<Exercise> {
    private final int jamId;

    public SubmitExerciseApi(int userId, int jamId, SubmitCallback callback) {
        super(callback);
        this.jamId = jamId;
    }

    @Override
    protected Observable<BaseRsp<Exercise>> request(QuestionApi api) {
        ExerciseDataManager data = ExerciseDataManager.getInstance();
        return api.submitExercise(data.courseOf(jamId), data.exerciseOf(jamId).getId(), "[]", Exercise.STATUS_SUBMITTED);
    }
}
