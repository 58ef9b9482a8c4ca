package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.Arrays;

import io.reactivex.Observable;

/** Sends answers of an exercise still being answered (status 0): the server keeps them. */
public class SaveAnswersRequest extends ExerciseRequest<Exercise> {
    private final String tiCourse;
    private final int exerciseId;
    private final UserAnswer[] answers;

    public SaveAnswersRequest(String tiCourse, int exerciseId, UserAnswer[] answers, SubmitCallback callback) {
        super(callback);
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
        this.answers = answers;
    }

    @Override
    protected Observable<BaseRsp<Exercise>> request(QuestionApi api) {
        return api.submitExercise(tiCourse, exerciseId, AnswerSerializer.toJson(Arrays.asList(answers)), 0);
    }
}
