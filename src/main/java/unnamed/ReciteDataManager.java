package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.question.common.view.OptionButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A recite exercise's data: its questions' solutions (a recite exercise's come with their right
 * answers), the user's answers, each kept on the server as it is given, and each question's option
 * states.
 */
public class ReciteDataManager extends ViewModel {

    /** The user's answers of the exercise, by question. */
    public class AnswerStore {
        public UserAnswer getAnswer(long questionId) {
            synchronized (exercise.userAnswers) {
                for (UserAnswer answer : exercise.userAnswers.values()) {
                    if (answer.getQuestionId() == questionId) {
                        return answer;
                    }
                }
            }
            return null;
        }
    }

    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.LOADING);
    private final Map<Long, Solution> solutions = new HashMap<>();
    private final Map<Long, OptionButton.QuestionState[]> optionStates = new HashMap<>();
    private final AnswerStore answerStore = new AnswerStore();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String tiCourse;
    private Exercise exercise;

    /** Loads the solutions of the exercise's questions. */
    public void load(String tiCourse, Exercise exercise, List<Long> questionIds) {
        this.tiCourse = tiCourse;
        this.exercise = exercise;
        StringBuilder ids = new StringBuilder();
        for (Long id : questionIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        disposables.add(QuestionApi.get().listSolutions(tiCourse, ids.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() != null) {
                        for (Solution solution : rsp.getData()) {
                            solutions.put((long) solution.getId(), solution);
                        }
                    }
                    loadState.setValue(LoadState.SUCCESS);
                }, e -> loadState.setValue(LoadState.FAILED)));
    }

    public Exercise getExercise() {
        return exercise;
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

    public Solution getSolution(long questionId) {
        return solutions.get(questionId);
    }

    public AnswerStore getAnswerStore() {
        return answerStore;
    }

    public OptionButton.QuestionState[] getOptionStates(long questionId) {
        return optionStates.get(questionId);
    }

    public void saveOptionStates(long questionId, OptionButton.QuestionState[] states) {
        optionStates.put(questionId, states);
    }

    /** Keeps the answer to the question and sends it to the server (the exercise stays open). */
    public void saveAnswer(long questionId, Answer answer) {
        int index = indexOf(questionId);
        UserAnswer userAnswer = new UserAnswer();
        userAnswer.setQuestionId(questionId);
        userAnswer.setQuestionIndex(index);
        userAnswer.setAnswer(answer);
        synchronized (exercise.userAnswers) {
            exercise.userAnswers.put((long) index, userAnswer);
        }
        JsonArray answers = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("questionId", questionId);
        item.addProperty("questionIndex", index);
        item.addProperty("time", 0);
        if (answer != null) {
            item.add("answer", JsonMapper.getGson().toJsonTree(answer, answer.getClass()));
        }
        answers.add(item);
        disposables.add(QuestionApi.get().submitExercise(tiCourse, exercise.getId(), answers.toString(), 0)
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> { }, e -> { }));
    }

    private int indexOf(long questionId) {
        int[] ids = exercise.getSheet().questionIds;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == questionId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
