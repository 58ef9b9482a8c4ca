/*
 * Submits a subjective mock exam. onSubmitClick checks login and asks for confirmation, then
 * submitAnswers sends the saved answers through the answer repository. handleSubmitError turns a
 * failure into one of three outcomes: the report notice, a lock-then-submit retry, or an error
 * toast. The submitted flag is read first from the exercise and later set by a successful submit.
 * onAnswerChanged shares it and stops saving edits once it is true, or while the conflict handler
 * reports a conflict. Answers live in the repository keyed by question id, and both submit paths
 * read them from there.
 */
package com.vallenix.android.gwy.mkds.exercise;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.exercise.sujective.ConflictHandler;
import com.vallenix.android.exercise.sujective.SubjectiveSubmitter;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.R;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import unnamed.AnswerFactory;
import unnamed.AnswerRepository;
import unnamed.ExerciseSubmitter;
import unnamed.JsonUtils;
import unnamed.LoginNavigator;
import unnamed.Navigator;
import io.reactivex.Observable;
import unnamed.ServiceFactory;
import unnamed.TiCourseApiUrl;
import unnamed.UserSession;

public class SubjectiveMkdsSubmitter implements ExerciseSubmitter {

    public final String prefix;
    public final Exercise exercise;
    public final AnswerRepository answerRepository;
    public final List<Solution> solutions;
    public final Navigator navigator;
    public final DialogManager dialogManager;
    public final ConflictHandler conflictHandler;
    public final BaseActivity activity;

    /**
     * Mutable: it starts from exercise.isSubmitted() and is overwritten with the repository's
     * result after a submit. onAnswerChanged checks it before saving.
     */
    public boolean submitted;

    public SubjectiveMkdsSubmitter(final String prefix,
                                   final Exercise exercise,
                                   final AnswerRepository answerRepository,
                                   final List<Solution> solutions,
                                   final Navigator navigator,
                                   final ConflictHandler conflictHandler,
                                   final DialogManager dialogManager,
                                   final BaseActivity activity) {
        this.prefix = prefix;
        this.exercise = exercise;
        this.answerRepository = answerRepository;
        this.solutions = solutions;
        this.navigator = navigator;
        this.dialogManager = dialogManager;
        this.conflictHandler = conflictHandler;
        this.activity = activity;
        submitted = exercise.isSubmitted();
    }

    @Override
    public void onSubmitClick() {
        // A logged-out user is sent to login, and nothing is submitted.
        if (!UserSession.getInstance().isLogin()) {
            LoginNavigator.launch(activity, false);
            return;
        }

        // The first element of getAnswerCount's pair is compared with the number of questions. For
        // example, 2 answered out of 3 shows the unfinished warning, while 3 of 3 shows the final
        // confirmation. Both dialogs lead to the same submitAnswers call.
        if ((Integer) SubjectiveSubmitter.getAnswerCount(solutions, answerRepository).first < solutions.size()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.dialogManager(dialogManager);
            builder.message("你还有题目未做完，确定交卷吗？");
            builder.negativeButton("取消");
            builder.positiveButton("确定");
            builder.listener(new AlertDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    submitAnswers();
                }
            });
            builder.create().show();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.dialogManager(dialogManager);
            builder.message("确定提交答案？交卷后将无法修改");
            builder.negativeButton("取消");
            builder.positiveButton("确定");
            builder.listener(new AlertDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    submitAnswers();
                }
            });
            builder.create().show();
        }
    }

    /**
     * The dialog cannot be dismissed, and confirming it calls navigator.navigate(-1, -1). Nothing
     * is submitted from here.
     */
    @Override
    public void showTimeUpNotice() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialogManager(dialogManager);
        builder.message("考试时间到，申论模考报告将在全部考试结束约30分钟内完成，可在“模考报告”中查看。");
        builder.cancelable(false);
        builder.negativeButton(null);
        builder.positiveButton("确定");
        builder.listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                navigator.navigate(-1, -1);
            }
        });
        builder.create().show();
    }

    @Override
    public void onAnswerChanged(int position) {
        // position indexes solutions. The new answer is built from the question's previously saved
        // answer, or from null when there is none, and replaces it in the repository under the
        // same question id.
        if (!submitted && !conflictHandler.isConflicting()) {
            final long questionId = solutions.get(position).getId();
            final UserAnswer last = answerRepository.getUserAnswer(questionId);
            final Answer answer = AnswerFactory.createAnswer(exercise, solutions.get(position), last == null ? null :
                    last.getAnswer());
            final UserAnswer userAnswer = AnswerFactory.createUserAnswer(questionId, position, prefix, last, answer);
            answerRepository.saveAnswer(questionId, userAnswer);
        }
    }

    public final void submitWithLock() {
        // Only questions with a saved answer are collected, in the order of solutions, and
        // unanswered ones are left out of the body.
        final List<UserAnswer> userAnswers = new LinkedList<>();
        for (Solution solution : solutions) {
            final UserAnswer userAnswer = answerRepository.getUserAnswer(solution.getId());
            if (userAnswer != null) {
                userAnswers.add(userAnswer);
            }
        }

        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                JsonUtils.toJson(userAnswers));
        final Api api = ServiceFactory.create(TiCourseApiUrl.getBaseUrl(prefix), Api.class);
        Observable observable =
                api.lockExercise(exercise.getId(), body).flatMap(response -> {
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        throw new HttpException(response);
                    }
                    if (!response.body()) {
                        throw new ApiRspContentException(0, "require exercise lock fail");
                    }

                    return api.submitExercise(exercise.getId());
                });
        conflictHandler.handle(observable);
    }

    @Override
    public void onDestroy() {
        // pass
    }

    public final void submitAnswers() {
        // The progress dialog is dismissed on both success and failure, before any follow-up
        // dialog appears.
        dialogManager.showProgress(activity, activity.getString(R.string.submitting));

        answerRepository.submit(new BaseRspObserver<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean result) {
                dialogManager.dismissProgress();
                // submitted takes the returned value, and the report notice is shown whatever that
                // value is.
                submitted = result;
                showReportNotice();
            }

            @Override
            public void onFailed(int code, Throwable e) {
                dialogManager.dismissProgress();
                handleSubmitError(code, e);
            }
        });
    }

    /**
     * Used after a successful submit and for a 409 reply. It has the same exit as
     * showTimeUpNotice, without the time-up wording.
     */
    public final void showReportNotice() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialogManager(dialogManager);
        builder.message("申论模考报告将在全部考试结束约30分钟内完成，可在“模考报告”中查看。");
        builder.cancelable(false);
        builder.negativeButton(null);
        builder.positiveButton("确定");
        builder.listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                navigator.navigate(-1, -1);
            }
        });
        builder.create().show();
    }

    public final void handleSubmitError(int code, Throwable e) {
        // A 409 reply is handled like a finished submission and shows the report notice. A 423
        // reply means the exercise is locked and retries through submitWithLock. Any other code
        // shows an error toast with a fallback message and is reported.
        if (code == HttpURLConnection.HTTP_CONFLICT) {
            showReportNotice();
        } else if (code == 423) {
            // exercise is locked;
            submitWithLock();
        } else {
            BaseObserver.toastError(code, e, "交卷失败");
            BaseObserver.reportError(code, e);
        }
    }
}
