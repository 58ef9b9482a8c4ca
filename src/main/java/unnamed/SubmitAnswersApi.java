package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Arrays;

import io.reactivex.Observable;

/** Sends answers of the user's exercise of a mock exam (loaded by {@link ExerciseDataManager}); the server keeps them. */
public class SubmitAnswersApi extends ExerciseRequest<Exercise> {
    private final int jamId;
    private final UserAnswer[] answers;

    public SubmitAnswersApi(int userId, int jamId, UserAnswer[] answers, SubmitCallback callback) {
        super(callback);
        this.jamId = jamId;
        this.answers = answers;
    }

    @Override
    protected Observable<BaseRsp<Exercise>> request(QuestionApi api) {
        ExerciseDataManager data = ExerciseDataManager.getInstance();
        return api.submitExercise(data.courseOf(jamId), data.exerciseOf(jamId).getId(),
                AnswerSerializer.toJson(Arrays.asList(answers)), 0);
    }
}
