package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends an exercise's answers with its status (1 hands it in). An exercise the server already holds
 * as handed in (from elsewhere) is a conflict and is not sent; a handed-in one answers its report.
 */
public class CommitExerciseRequest {

    /** The request's outcome, on the main thread. */
    public abstract static class Callback {
        /** Sent; the report when the exercise was handed in, else null. */
        public abstract void onSuccess(ExerciseReport report);

        public abstract void onError(ApiException e);

        /** The server already holds the exercise as handed in. */
        public abstract void onConflict();
    }

    private final String tiCourse;
    private final long exerciseId;
    private final UserAnswer[] answers;
    private final int status;
    private final Callback callback;
    private Class<? extends FbProgressDialogFragment> progressDialogClass;

    public CommitExerciseRequest(String tiCourse, Exercise exercise, long exerciseId, UserAnswer[] answers,
                                 int version, int status, Callback callback) {
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
        this.answers = answers;
        this.status = status;
        this.callback = callback;
    }

    /** The dialog shown while the request runs. */
    void setProgressDialogClass(Class<? extends FbProgressDialogFragment> dialogClass) {
        this.progressDialogClass = dialogClass;
    }

    /** Runs the request; the screen shows the progress dialog meanwhile. */
    public void call(FragmentActivity activity) {
        com.vallenix.android.app.ui.dialog.DialogManager dialogs =
                new com.vallenix.android.app.ui.dialog.DialogManager(activity);
        if (progressDialogClass != null) {
            dialogs.show(progressDialogClass);
        }
        QuestionApi api = QuestionApi.get();
        api.getExerciseRsp(tiCourse, exerciseId)
                .flatMap(current -> {
                    if (!current.isSuccess()) {
                        return Observable.error(new ApiException(current.getMsg()));
                    }
                    if (current.getData().isSubmitted()) {
                        return Observable.just(new Outcome(true, null));
                    }
                    return api.submitExercise(tiCourse, exerciseId, answersJson(answers), status)
                            .flatMap(sent -> {
                                if (!sent.isSuccess()) {
                                    return Observable.error(new ApiException(sent.getMsg()));
                                }
                                if (status != Exercise.STATUS_SUBMITTED) {
                                    return Observable.just(new Outcome(false, null));
                                }
                                return api.getReport(tiCourse, exerciseId)
                                        .map(report -> new Outcome(false, report.getData()));
                            });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outcome -> {
                    if (progressDialogClass != null) {
                        dialogs.dismiss(progressDialogClass);
                    }
                    if (outcome.conflict) {
                        callback.onConflict();
                    } else {
                        callback.onSuccess(outcome.report);
                    }
                }, e -> {
                    if (progressDialogClass != null) {
                        dialogs.dismiss(progressDialogClass);
                    }
                    callback.onError(e instanceof ApiException ? (ApiException) e : new ApiException(e));
                });
    }

    /** The answers as a JSON array, each answer written as its own type (choice, blanks, ...). */
    private static String answersJson(UserAnswer[] answers) {
        Gson gson = JsonMapper.getGson();
        JsonArray array = new JsonArray();
        for (UserAnswer userAnswer : answers) {
            JsonObject item = new JsonObject();
            item.addProperty("questionId", userAnswer.getQuestionId());
            item.addProperty("questionIndex", userAnswer.getQuestionIndex());
            item.addProperty("time", userAnswer.getTime());
            if (userAnswer.getAnswer() != null) {
                item.add("answer", gson.toJsonTree(userAnswer.getAnswer(), userAnswer.getAnswer().getClass()));
            }
            array.add(item);
        }
        return array.toString();
    }

    private static final class Outcome {
        final boolean conflict;
        final ExerciseReport report;

        Outcome(boolean conflict, ExerciseReport report) {
            this.conflict = conflict;
            this.report = report;
        }
    }
}
