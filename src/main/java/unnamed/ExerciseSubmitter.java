package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseViewModel;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The answer keeper of an exercise that is handed in and redone through calls of its own (a mock
 * exam's): answers are kept as {@link AnswerSaver} keeps them; handing in and redoing use the
 * given calls on the exercise.
 */
public class ExerciseSubmitter extends AnswerSaver {

    private final ShenlunExerciseViewModel.ExerciseState state;
    private final Function<Exercise, Observable<Response<Void>>> submitCall;
    private final Function<Exercise, Observable<Response<Void>>> redoCall;

    public ExerciseSubmitter(String tiCourse, ShenlunExerciseViewModel.ExerciseState state,
                             Function<Exercise, Observable<Response<Void>>> submitCall,
                             Function<Exercise, Observable<Response<Void>>> redoCall) {
        super(tiCourse, state);
        this.state = state;
        this.submitCall = submitCall;
        this.redoCall = redoCall;
    }

    /** Hands the exercise in; the observer gets the server's answer. */
    @Override
    public void submit(ApiObserverNew<ApiResult<Void>> observer) {
        submitCall.apply(state.getExercise())
                .map(ApiResult::of)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Observable<Response<Void>> redo() {
        return redoCall.apply(state.getExercise());
    }
}
