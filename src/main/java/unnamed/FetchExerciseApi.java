package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;

/** Loads an exercise of the course with its sheet and the answers the server keeps. */
public class FetchExerciseApi extends ExerciseRequest<Exercise> {
    private final String tiCourse;
    private final int exerciseId;

    public FetchExerciseApi(String tiCourse, int exerciseId, SubmitCallback callback) {
        super(callback);
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
    }

    @Override
    protected Observable<BaseRsp<Exercise>> request(QuestionApi api) {
        return api.getExerciseRsp(tiCourse, exerciseId);
    }
}
