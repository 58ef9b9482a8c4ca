package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.question.common.view.OptionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The questions of a browse screen (of one course), by id; a question added later is loaded too.
 * Made for a mock exam ({@link Factory#Factory(String, long)}), it holds the user's exercise of the
 * exam for the essay exam screen: the answers kept so far, each answer saved and the hand-in.
 */
public class ExerciseViewModel extends QuestionViewModel implements ExerciseProvider {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Map<Long, OptionButton.QuestionState[]> optionStates = new HashMap<>();
    private final Map<Long, Bundle> extras = new HashMap<>();
    private final ExerciseHolder exerciseData = new ExerciseHolder();
    private long jamId;

    public void addQuestion(long questionId) {
        refreshQuestion(questionId);
    }

    /** The answers given on the pages, by question id. */
    public QuestionViewModel getAnswerStore() {
        return this;
    }

    public OptionButton.QuestionState[] getOptionStates(long questionId) {
        return optionStates.get(questionId);
    }

    public void setOptionStates(long questionId, OptionButton.QuestionState[] states) {
        optionStates.put(questionId, states);
    }

    /** What a question's page keeps beside its answer, made on first asking. */
    public Bundle getQuestionExtras(long questionId) {
        Bundle bundle = extras.get(questionId);
        if (bundle == null) {
            bundle = new Bundle();
            extras.put(questionId, bundle);
        }
        return bundle;
    }

    @Override
    public ExerciseHolder getExerciseData() {
        return exerciseData;
    }

    /** Loads the user's exercise of the mock exam with the answers kept so far, by question id. */
    public void loadExercise() {
        EssayTikuApis.getApi().getJamAnswers(tiCourse, jamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    Exercise exercise = new Exercise();
                    exercise.setId((int) jamId);
                    Map<Long, UserAnswer> answers = new HashMap<>();
                    if (rsp.getData() != null) {
                        for (UserAnswer answer : rsp.getData()) {
                            answers.put(answer.getQuestionId(), answer);
                        }
                    }
                    exercise.setUserAnswers(answers);
                    exerciseData.setValue(exercise);
                }, error -> exerciseData.setValue(null));
    }

    @Override
    public void saveAnswer(int questionIndex, long questionId, String answer, int time, boolean syncedToServer,
                           SaveCallback callback) {
        Exercise exercise = exerciseData.getValue();
        if (exercise == null) {
            return;
        }
        UserAnswer userAnswer = exercise.getUserAnswers().get(questionId);
        if (userAnswer == null) {
            userAnswer = new UserAnswer();
            userAnswer.setQuestionId(questionId);
            userAnswer.setQuestionIndex(questionIndex);
            exercise.getUserAnswers().put(questionId, userAnswer);
        }
        userAnswer.setAnswer(new WritingAnswer(answer));
        userAnswer.setTime(time);
        callback.onSaveStart();
        sendAnswers(Collections.singletonList(userAnswer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> callback.onSaved(syncedToServer),
                        error -> callback.onSaveFailed(error, syncedToServer));
    }

    /** Sends every answer kept, then hands the exercise in (status 1). */
    @Override
    public void submit(SubmitCallback callback) {
        Exercise exercise = exerciseData.getValue();
        List<UserAnswer> answers = exercise == null ? new ArrayList<>() : new ArrayList<>(exercise.getUserAnswers().values());
        sendAnswers(answers)
                .flatMap(r -> EssayTikuApis.getApi().submitJamExercise(jamId, 1).map(ExerciseViewModel::checked))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    callback.onSubmitSuccess();
                    callback.onSubmitFinished();
                }, error -> {
                    callback.onSubmitError(error instanceof HttpException ? ((HttpException) error).code() : 0);
                    callback.onSubmitFinished();
                });
    }

    private Observable<Response<Void>> sendAnswers(Collection<UserAnswer> answers) {
        RequestBody body = RequestBody.create(JSON, JsonUtils.toJson(answers));
        return EssayTikuApis.getApi().incrJamAnswers(jamId, body).map(ExerciseViewModel::checked);
    }

    /** A refusal of the server fails with its HTTP status. */
    private static Response<Void> checked(Response<Void> response) {
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        return response;
    }

    /** Makes the model for one course (and one mock exam, for its exam screen). */
    public static class Factory implements ViewModelProvider.Factory {
        private final String tiCourse;
        private long jamId;

        public Factory(String tiCourse) {
            this.tiCourse = tiCourse;
        }

        public Factory(String tiCourse, long jamId) {
            this.tiCourse = tiCourse;
            this.jamId = jamId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            ExerciseViewModel model = new ExerciseViewModel();
            model.setTiCourse(tiCourse);
            model.jamId = jamId;
            return (T) model;
        }
    }
}
