package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The solutions of one handed-in exercise: the exercise (its sheet and the user's answers, kept
 * under their sheet index) and its questions with their right answers. {@link #loadState} turns 1
 * once both are loaded, 2 when either fails.
 */
public class ExerciseSolutionViewModel extends SolutionViewModel implements QuestionSource, AnswerSource {

    public Exercise exercise;
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>();
    private final List<Long> questionIds = new ArrayList<>();
    private final Map<Long, Solution> solutions = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** {@code token} is for a shared exercise seen by another user; the user's own need none. */
    public void load(String tiCourse, long exerciseId, String token) {
        QuestionApi api = QuestionApi.get();
        disposables.add(api.getExerciseRsp(tiCourse, exerciseId)
                .flatMap(rsp -> {
                    Exercise loaded = rsp.getData();
                    StringBuilder ids = new StringBuilder();
                    for (int id : loaded.sheet.questionIds) {
                        ids.append(ids.length() == 0 ? "" : ",").append(id);
                    }
                    return api.listSolutions(tiCourse, ids.toString())
                            .observeOn(AndroidSchedulers.mainThread()).map(list -> {
                        exercise = loaded;
                        questionIds.clear();
                        for (int id : loaded.sheet.questionIds) {
                            questionIds.add((long) id);
                        }
                        solutions.clear();
                        for (Solution solution : list.getData()) {
                            solutions.put((long) solution.getId(), solution);
                        }
                        return 1;
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadState::setValue, e -> loadState.setValue(2)));
    }

    /** Kept across a configuration change: the loaded exercise stays. */
    public void onRetain() {
    }

    public Exercise getExercise() {
        return exercise;
    }

    @Override
    public Exercise getData() {
        return exercise;
    }

    @Override
    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    @Override
    public List<Long> getQuestionIds() {
        return questionIds;
    }

    @Override
    public Solution getQuestion(long questionId) {
        return solutions.get(questionId);
    }

    @Override
    public Solution getSolution(long questionId) {
        return solutions.get(questionId);
    }

    /** The user's answer to the question, kept in the exercise under the question's sheet index. */
    @Override
    public UserAnswer getAnswer(long questionId) {
        int index = questionIds.indexOf(questionId);
        return exercise == null || index < 0 ? null : exercise.getUserAnswer(index);
    }

    @Override
    public UserAnswer getUserAnswer(long questionId) {
        return getAnswer(questionId);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
