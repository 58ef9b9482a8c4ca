package unnamed;

import android.util.Pair;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.essay.feature.exercise.activity.ShenlunExerciseViewModel;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Keeps an essay exercise's answers: each answer goes into the exercise and up to the server
 * (the question bank's incremental update), and handing in sends them all and then submits.
 */
public class AnswerSaver {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final String tiCourse;
    private final ShenlunExerciseViewModel.ExerciseState state;
    /** The text last sent for each question, so an unchanged answer isn't sent again. */
    private final Map<Long, String> sentTexts = Collections.synchronizedMap(new HashMap<>());

    public AnswerSaver(String tiCourse, ShenlunExerciseViewModel.ExerciseState state) {
        this.tiCourse = tiCourse;
        this.state = state;
    }

    /**
     * Keeps the text written for the index-th question ({@code smartpen}: written with the smart
     * pen) and sends it unless it is what was sent last, or at once when {@code immediately}. The
     * observer gets whether it was sent and whether it was asked for at once; a refusal of the
     * server fails with its HTTP status.
     */
    public void save(int index, String text, int elapsedSeconds, boolean smartpen,
                     ApiObserverNew<Pair<Boolean, Boolean>> observer, boolean immediately) {
        WritingAnswer answer = new WritingAnswer(text);
        answer.setSmartpenAnswer(smartpen);
        ShenlunQuestion question = state.questions.get(index);
        boolean unchanged = text != null && text.equals(sentTexts.get((long) question.getId()));
        Observable<Pair<Boolean, Boolean>> result;
        if (unchanged && !immediately) {
            put(index, answer, elapsedSeconds);
            result = Observable.just(new Pair<>(false, false));
        } else {
            result = saveAnswer(index, answer, elapsedSeconds).map(r -> {
                if (!r.isSuccess()) {
                    throw new HttpException(Response.error(r.getCode(), ResponseBody.create(JSON, "")));
                }
                return new Pair<>(true, immediately);
            });
        }
        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** Keeps the answer of the index-th question in the exercise and sends it; the server's status comes back. */
    public Observable<ApiResult<Void>> saveAnswer(int index, Answer answer, int elapsedSeconds) {
        UserAnswer userAnswer = put(index, answer, elapsedSeconds);
        String text = answer instanceof WritingAnswer ? ((WritingAnswer) answer).getAnswer() : null;
        return send(Collections.singletonList(userAnswer)).map(r -> {
            if (r.isSuccess() && text != null) {
                sentTexts.put(userAnswer.getQuestionId(), text);
            }
            return r;
        });
    }

    /** Sends every answer of the exercise and hands it in; the observer gets the server's status of the hand-in. */
    public void submit(ApiObserverNew<ApiResult<Void>> observer) {
        Exercise exercise = state.getExercise();
        send(new ArrayList<>(exercise.getUserAnswers().values()))
                .flatMap(r -> r.isSuccess()
                        ? EssayTikuApis.getInstance().submitExercise(tiCourse, exercise.getId(), Exercise.STATUS_SUBMITTED, 0)
                        .map(ApiResult::of)
                        : Observable.just(r))
                .map(r -> {
                    if (r.isSuccess()) {
                        exercise.setStatus(Exercise.STATUS_SUBMITTED);
                    }
                    return r;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private UserAnswer put(int index, Answer answer, int elapsedSeconds) {
        ShenlunQuestion question = state.questions.get(index);
        Map<Long, UserAnswer> answers = state.getExercise().getUserAnswers();
        UserAnswer userAnswer = null;
        for (UserAnswer a : answers.values()) {
            if (a.getQuestionId() == question.getId()) {
                userAnswer = a;
            }
        }
        if (userAnswer == null) {
            userAnswer = new UserAnswer();
            userAnswer.setQuestionId(question.getId());
            userAnswer.setQuestionIndex(index);
            answers.put((long) index, userAnswer);
        }
        userAnswer.setAnswer(answer);
        userAnswer.setTime(elapsedSeconds);
        return userAnswer;
    }

    private Observable<ApiResult<Void>> send(Collection<UserAnswer> answers) {
        RequestBody body = RequestBody.create(JSON, JsonUtils.toJson(answers));
        return EssayTikuApis.getInstance().incrAnswers(tiCourse, state.getExercise().getId(), body).map(ApiResult::of);
    }
}
