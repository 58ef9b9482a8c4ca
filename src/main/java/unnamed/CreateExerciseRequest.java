package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import io.reactivex.Observable;

/** Makes a new exercise of the course from a create form (a keypoint's, a paper's, ...). */
public class CreateExerciseRequest extends ExerciseRequest<Exercise> {
    private final String tiCourse;
    private final CreateExerciseApi.CreateExerciseForm form;

    public CreateExerciseRequest(String tiCourse, CreateExerciseApi.CreateExerciseForm form) {
        super(null);
        this.tiCourse = tiCourse;
        this.form = form;
    }

    @Override
    protected Observable<BaseRsp<Exercise>> request(QuestionApi api) {
        return api.createExercise(tiCourse, form.toMap());
    }
}
