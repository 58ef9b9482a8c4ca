/*
 * Drives the submission of a subjective exercise by reacting to the submit button, the timer
 * running out, answer edits and the back button. Every submit path ends in submitExercise, which
 * calls AnswerState.fetchAnswers, then opens the report and finishes the screen. Before that,
 * onSubmitClick counts real and effective answers with countAnswers to choose one of three
 * dialogs, and sheets of type 3 pass through a membership check first. Submit failures come back
 * through onSubmitFailure, which turns HTTP 423, 402 and 409 into a lock request, a purchase
 * dialog or the report. The submitted flag is seeded from the exercise and set after a successful
 * submit; it blocks answer edits and changes what back does.
 */
package com.vallenix.android.exercise.sujective;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ImagesAnswer;
import com.vallenix.android.business.question.data.answer.SmartpenAnswer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.business.vip.data.EssayMemberWithCount;
import com.vallenix.android.business.vip.data.UniUser;
import com.vallenix.android.exercise.SubjectExerciseEvents;
import com.vallenix.android.exercise.timer.TimerParam;
import com.vallenix.android.gwy.question.R;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import unnamed.AnswerState;
import unnamed.AnswerUtils;
import unnamed.ApiRegistry;
import unnamed.ArrayHelper;
import unnamed.BackPressedCallback;
import unnamed.DataStream;
import unnamed.ExerciseApi;
import unnamed.ExerciseCallbacks;
import unnamed.ExitHandler;
import unnamed.JsonUtils;
import unnamed.LoginHelper;
import unnamed.ReportLauncher;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ServiceFactory;
import unnamed.SheetTypes;
import unnamed.StringHelper;
import unnamed.SubmitActions;
import unnamed.TimerHandle;
import unnamed.UserSession;
import unnamed.ValuePair;
import unnamed.MemberManager;

/**
 * Every collaborator is passed in and held in a final field, so submitted is the only state that
 * changes after construction.
 */
public class SubjectiveSubmitter implements SubmitActions, ExerciseCallbacks {
    public final String exerciseKey;
    public final Exercise exercise;
    public final AnswerState answerState;
    public final List<Solution> solutions;
    public final ReportLauncher resultNavigator;
    public final ExitHandler exitHandler;
    public final SubjectExerciseEvents events;
    /**
     * Only getElapsedTime is read from this handle, in the 409 branch of onSubmitFailure.
     */
    public final TimerHandle memberState;
    public final TimerParam timerParam;
    public final DialogManager dialogManager;
    /**
     * isConflicted stops onAnswerChanged from writing answers, and resolve receives the stream
     * built by requestExerciseLock.
     */
    public final ConflictHandler lockManager;
    public final BaseActivity activity;

    /**
     * This flag is read by onAnswerChanged and the back handler, and it is written by setSubmitted
     * after a successful submit.
     */
    public boolean submitted;

    public SubjectiveSubmitter(String exerciseKey,
                        Exercise exercise,
                        AnswerState answerState,
                        List<Solution> solutions,
                        ReportLauncher resultNavigator,
                        ExitHandler exitHandler,
                        SubjectExerciseEvents events,
                        TimerHandle memberState,
                        TimerParam timerParam,
                        DialogManager dialogManager,
                        ConflictHandler lockManager,
                        BaseActivity activity) {
        this.exerciseKey = exerciseKey;
        this.exercise = exercise;
        this.answerState = answerState;
        this.solutions = solutions;
        this.resultNavigator = resultNavigator;
        this.exitHandler = exitHandler;
        this.events = events;
        this.memberState = memberState;
        this.timerParam = timerParam;
        this.dialogManager = dialogManager;
        this.lockManager = lockManager;
        this.activity = activity;
        // An exercise that is already submitted starts in the submitted state, so edits are
        // ignored and back exits at once.
        this.submitted = exercise.isSubmitted();
    }

    /**
     * Receives the error code and throwable from submitExercise's failure callback and picks a
     * reaction by code. Any code other than 423, 402 or 409 falls through to a generic toast and
     * an error report.
     */
    public final void onSubmitFailure(int code, Throwable t) {
        switch (code) {
            // 423 is HTTP Locked, and it is answered by asking the server for the exercise lock
            // with the local answers.
            case 423:
                requestExerciseLock();
                break;
            case 402:
                Sheet sheet = exercise.getSheet();
                long courseId;
                // The id passed to the pay dialog prefers the paper id, then the first question
                // id, then -1. For example, paperId 0 with question ids [57, 58] gives 57, and
                // paperId 0 with no question ids gives -1.
                if (sheet.getPaperId() > 0) {
                    courseId = sheet.getPaperId();
                } else if (ArrayHelper.notEmpty(sheet.getQuestionIds())) {
                    courseId = sheet.getQuestionIds()[0];
                } else {
                    courseId = -1;
                }
                // The finish callback runs only after the user picks the purchase button and the
                // pay route has been opened.
                showPayDialog(exerciseKey,
                        activity,
                        sheet.getType(),
                        courseId,
                        () -> exitHandler.finish(0, 0));
                break;
            case 409:
                // A positive elapsed time opens the report straight away. At zero, the user must
                // first confirm a dialog, and the same launch-and-finish then runs.
                if (memberState.getElapsedTime() > 0) {
                    resultNavigator.launch(activity);
                    exitHandler.finish(-1, -1);
                } else {
                    showAlreadyReviewedDialog(activity,
                            () -> {
                                resultNavigator.launch(activity);
                                exitHandler.finish(-1, -1);
                            });
                }
                break;
            default:
                // The Chinese text is the toast message for a failed submission.
                BaseObserver.toastError(code, t, "交卷失败");
                BaseObserver.reportError(code, t);
                break;
        }
    }

    /**
     * Shows a progress dialog and dismisses it on both success and failure. On a failed lookup the
     * base observer's onFailed runs and nothing is submitted. A non-member with a positive
     * free-correction count must confirm a dialog that shows the count, for example 2, before
     * submitting. Members, and non-members whose count is zero, submit at once.
     */
    public final void checkEssayMembership() {
        dialogManager.showProgress(activity, "");
        MemberManager.getInstance().getMemberInfo().subscribe(
                new BaseApiObserver<EssayMemberWithCount>() {
                    @Override
                    public void onFailed(int errCode, Throwable throwable) {
                        super.onFailed(errCode, throwable);
                        dialogManager.dismissProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull EssayMemberWithCount data) {
                        dialogManager.dismissProgress();

                        boolean isMember = data.isMember;
                        UniUser uniUser = data.uniUser;

                        if (!isMember && uniUser.getPdpgCorrectCount() > 0) {
                            String msg = "你的免费片段批改次数为" + uniUser.getPdpgCorrectCount()
                                    + "，提交将消耗1次次数";
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.message(msg);
                            builder.negativeButton("取消");
                            builder.positiveButton("确认提交");
                            builder.dialogManager(dialogManager);
                            builder.listener(new AlertDialog.Listener() {
                                @Override
                                public void onPositiveClick() {
                                    submitAnswers(SubjectiveSubmitter.this);
                                }
                            });
                            builder.create().show();
                        } else {
                            submitAnswers(SubjectiveSubmitter.this);
                        }
                    }
                }
        );
    }

    /**
     * These static helpers let the anonymous listeners below reach fields and methods through an
     * explicit instance. submitAnswers and submitAfterMembershipCheck start the two submit paths.
     */
    public static boolean isSubmitted(SubjectiveSubmitter submitter) {
        return submitter.submitted;
    }

    public static boolean setSubmitted(SubjectiveSubmitter submitter, boolean submitted) {
        submitter.submitted = submitted;
        return submitted;
    }

    public static ExitHandler getExitHandler(SubjectiveSubmitter submitter) {
        return submitter.exitHandler;
    }

    public static void handleSubmitFailure(SubjectiveSubmitter submitter, int code, Throwable t) {
        submitter.onSubmitFailure(code, t);
    }

    public static TimerParam getTimerParam(SubjectiveSubmitter submitter) {
        return submitter.timerParam;
    }

    public static void submitAnswers(SubjectiveSubmitter submitter) {
        submitter.submitExercise();
    }

    public static DialogManager getDialogManager(SubjectiveSubmitter submitter) {
        return submitter.dialogManager;
    }

    public static BaseActivity getActivity(SubjectiveSubmitter submitter) {
        return submitter.activity;
    }

    public static Exercise getExercise(SubjectiveSubmitter submitter) {
        return submitter.exercise;
    }

    public static void submitAfterMembershipCheck(SubjectiveSubmitter submitter) {
        submitter.checkEssayMembership();
    }

    public static ReportLauncher getResultNavigator(SubjectiveSubmitter submitter) {
        return submitter.resultNavigator;
    }

    public static SubjectExerciseEvents getEvents(SubjectiveSubmitter submitter) {
        return submitter.events;
    }

    // first: 已作答题数，second: 有效作答题数
    public static ValuePair<Integer, Integer> countAnswers(List<Solution> solutions,
                                                       AnswerState answerState) {
        // Counts an answer as real when it has content and as effective when that content is not
        // blank. Smartpen answers count as both whatever their content. Image answers count as
        // both only when isAnswered is true. For example, one answered image, one writing of "   "
        // and one missing answer give (2, 1).
        int realAnswers = 0, effectiveAnswers = 0;
        for (Solution solution : solutions) {
            UserAnswer userAnswer = answerState.getAnswer(solution.getId());
            if (userAnswer == null || userAnswer.getAnswer() == null) {
                continue;
            }
            // A WritingAnswer flagged as smartpen is checked first, so it never reaches the text
            // checks in the WritingAnswer branch below.
            boolean smartpenWriting = userAnswer.getAnswer() instanceof WritingAnswer
                    && ((WritingAnswer) userAnswer.getAnswer()).isSmartpenAnswer();
            boolean onlySmartpen = userAnswer.getAnswer() instanceof SmartpenAnswer;
            if (smartpenWriting || onlySmartpen) {
                realAnswers++;
                effectiveAnswers++;
            } else if (userAnswer.getAnswer() instanceof ImagesAnswer) {
                if (userAnswer.getAnswer().isAnswered()) {
                    realAnswers++;
                    effectiveAnswers++;
                }
            } else if (userAnswer.getAnswer() instanceof WritingAnswer) {
                WritingAnswer writingAnswer = (WritingAnswer) userAnswer.getAnswer();
                // An empty string counts nowhere. A whitespace-only string raises only
                // realAnswers, and any other text raises both counters.
                if (!StringHelper.isEmpty(writingAnswer.getAnswer())) {
                    if (!StringHelper.isBlank(writingAnswer.getAnswer())) {
                        effectiveAnswers++;
                    }
                    realAnswers++;
                }
            }
        }
        return new ValuePair<>(realAnswers, effectiveAnswers);
    }

    /**
     * Static so it can be used without an instance; it takes the dialog manager from the activity.
     * Only the purchase button has a listener, and that listener builds the tracking source, opens
     * the pay route and then runs onSuccess.
     */
    public static void showPayDialog(String paperKey, BaseActivity activity, int sheetType,
                                      long id, Runnable onSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialogManager(activity.getDialogManager());
        builder.message("当前账号仅可以练习，购买会员后可提交答案并批改");
        builder.negativeButton("先保存");
        builder.positiveButton("去购买");
        builder.listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                String source;
                // The source encodes the sheet kind, the paper key and the id, except that the
                // pdpg form leaves the id out. For example, key "k" with id 12 gives
                // "tjpg_jiaojuan_k_12" for a tjpg sheet and "pdpg_jiaojuan_k" for a pdpg sheet.
                if (SheetTypes.isTjpg(sheetType)) {
                    source = String.format("tjpg_jiaojuan_%s_%s",
                            paperKey, id);
                } else if (SheetTypes.isPdpg(sheetType)) {
                    source = String.format("pdpg_jiaojuan_%s",
                            paperKey);
                } else {
                    source = String.format("dtpg_jiaojuan_%s_%s",
                            paperKey, id);
                }

                RouteRequest.Builder requestBuilder = new RouteRequest.Builder();
                requestBuilder.path("/member/pay");
                requestBuilder.param("tiCourse", "shenlun");
                requestBuilder.param("fb_source", source);
                RouteRequest request = requestBuilder.build();
                Router.getInstance().open(activity, request);
                // onSuccess runs right after the route is opened; onSubmitFailure passes a
                // callback that finishes with (0, 0).
                onSuccess.run();
            }
        });
        builder.create().show();
    }

    /**
     * The dialog has only a confirm button because the negative button is set to null. onConfirm
     * runs when that button is pressed.
     */
    public static void showAlreadyReviewedDialog(BaseActivity activity,
                                                  Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialogManager(activity.getDialogManager());
        builder.message("该套试卷已在其它设备上完成批改，请在批改历史中查看报告");
        builder.negativeButton(null);
        builder.positiveButton("确定");
        builder.listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                onConfirm.run();
            }
        });
        builder.create().show();
    }

    /**
     * The time-up dialog cannot be cancelled and has only a confirm button. That button submits
     * directly, with no answer count check and no membership check.
     */
    @Override
    public void onTimeUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialogManager(dialogManager);
        builder.message("考试时间到");
        builder.cancelable(false);
        builder.negativeButton(null);
        builder.positiveButton("确定");
        builder.listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                submitAnswers(SubjectiveSubmitter.this);
            }
        });
        builder.create().show();
    }

    /**
     * Anonymous users are sent to login and nothing else happens. Otherwise the answer counts
     * choose a blocking dialog, a blank-answers confirmation or a final confirmation.
     */
    @Override
    public void onSubmitClick() {
        // 未登录
        if (UserSession.getInstance().isAnonymous()) {
            LoginHelper.toLogin(activity, false);
            return;
        }
        ValuePair<Integer, Integer> answerCount = countAnswers(solutions, answerState);
        int realAnswers = answerCount.first, effectiveAnswers = answerCount.second;
        // With a sheet type that needs complete answers or a complete submission, every question
        // must have an effective answer, so whitespace-only writing blocks submission.
        boolean hasWriting = getExercise(this).getSheet() != null
                && (SheetTypes.requiresCompleteAnswers(getExercise(this).getSheet().type)
                || SheetTypes.requiresCompleteSubmission(getExercise(this).getSheet().type));

        // 有未作答题目时不可提交批改，拦截
        if (hasWriting && effectiveAnswers < solutions.size()) {
            // For example, with 3 solutions and 2 effective answers the submission is blocked. No
            // listener is set, so the button only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.dialogManager(dialogManager);
            builder.message("你有未作答的题目，老师无法为你批改。请检查并作答后重新提交。");
            builder.positiveButton("我知道了");
            builder.negativeButton(null);
            builder.create().show();
            return;
        }

        // 有空题，提示是否提交
        boolean isBlank = realAnswers < solutions.size();
        if (isBlank) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.dialogManager(dialogManager);
            builder.message("你还有题目未做完，确定交卷吗？");
            builder.negativeButton("取消");
            builder.positiveButton("确定");
            builder.listener(new AlertDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    submitAnswers(SubjectiveSubmitter.this);
                }
            });
            builder.create().show();
            return;
        }
        // Reached only when every solution has a real answer.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialogManager(dialogManager);
        builder.message("确定提交答案？交卷后将无法修改");
        builder.negativeButton("取消");
        builder.positiveButton("确定");
        builder.listener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                // 片段批改需先确认剩余批改次数
                if (getExercise(SubjectiveSubmitter.this).getSheet() != null
                        && getExercise(SubjectiveSubmitter.this).getSheet().getType() == 3) {
                    // checkEssayMembership ends in submitAnswers itself, either directly or after
                    // its own confirmation.
                    submitAfterMembershipCheck(SubjectiveSubmitter.this);
                } else {
                    submitAnswers(SubjectiveSubmitter.this);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Rebuilds and stores the answer for the question at index. It does nothing once the exercise
     * is submitted or the lock is in conflict, so index must be a valid position in solutions.
     */
    @Override
    public void onAnswerChanged(int index) {
        if (submitted || lockManager.isConflicted()) {
            return;
        }
        long solutionId = solutions.get(index).getId();
        UserAnswer answer = answerState.getAnswer(solutionId);
        // The previous Answer, or null when none exists, is passed so buildAnswer can start from
        // it.
        Answer newAnswer = AnswerUtils.buildAnswer(exercise,
                solutions.get(index),
                answer != null ? answer.getAnswer() : null);
        answer = AnswerUtils.buildUserAnswer(solutionId, index, exerciseKey, answer, newAnswer);
        // The answer goes back through AnswerState.updateAnswer and is not saved to the repository
        // here directly.
        answerState.updateAnswer(solutionId, answer);
    }

    /**
     * Registers the callback through the dispatcher's a method, as the method stands.
     */
    @Override
    public void registerBackHandler() {
        activity.getOnBackPressedDispatcher()
                .a(new BackPressedCallback(true) {
                    @Override
                    public void onBackPressed() {
                        // After submission, back finishes at once with (-1, -1), the same values
                        // the post-submit paths use.
                        if (isSubmitted(SubjectiveSubmitter.this)) {
                            getExitHandler(SubjectiveSubmitter.this).finish(-1, -1);
                        } else {
                            // 屏蔽中途退出
                            if (getTimerParam(SubjectiveSubmitter.this).forbiddenQuit) {
                                // When quitting is forbidden, confirming this dialog submits the
                                // answers rather than leaving without submitting.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.dialogManager(dialogManager);
                                builder.message("挑战过程中不可中途退出，否则将自动收卷");
                                builder.positiveButton("确认退出");
                                builder.negativeButton("继续做题");
                                builder.listener(new AlertDialog.Listener() {
                                    @Override
                                    public void onPositiveClick() {
                                        submitAnswers(SubjectiveSubmitter.this);
                                    }
                                });
                                builder.create().show();
                                return;
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.dialogManager(dialogManager);
                            builder.message("退出后答案将会保存，确定退出？");
                            builder.negativeButton("取消");
                            builder.positiveButton("确定");
                            builder.listener(new AlertDialog.Listener() {
                                @Override
                                public void onPositiveClick() {
                                    // Leaving here finishes with (0, 0) and does not submit.
                                    getExitHandler(SubjectiveSubmitter.this).finish(0, 0);
                                }
                            });
                            builder.create().show();
                        }
                    }
                });
    }

    /**
     * Sends every non-null local answer in solution order as a JSON body to the exercise's host.
     * Once the lock is granted, it reloads the exercise so the server's user answers can be used.
     */
    public final void requestExerciseLock() {
        ExerciseApi api = ServiceFactory.create(ApiRegistry.getHost(exerciseKey), ExerciseApi.class);
        List<UserAnswer> answerList = new LinkedList<>();
        for (Solution solution : solutions) {
            UserAnswer answer = answerState.getAnswer(solution.getId());
            if (answer != null) {
                answerList.add(answer);
            }
        }
        // Uses the okhttp3 create(MediaType, String) overload with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                JsonUtils.toJson(answerList));
        DataStream observable = api.requireLock(exercise.getId(), requestBody)
                .flatMap(res -> {
                    // A non-200 status becomes an HttpException, and a 200 response whose body is
                    // false becomes an ApiRspContentException. Both fail the stream.
                    if (res.code() != 200) {
                        throw new HttpException(res);
                    }
                    if (!res.body()) {
                        throw new ApiRspContentException(0, "require exercise lock fail");
                    }
                    // Only after the lock succeeds is the exercise fetched again, and the stream
                    // emits the values of its user-answer map.
                    return api.getExercise(exercise.getId())
                            .map(exercise -> exercise.getUserAnswers().values());
                });
        // The lock and reload stream is handed to the conflict handler; nothing in this method
        // subscribes to it.
        lockManager.resolve(observable);
    }

    /**
     * Shows a submitting progress dialog and calls AnswerState.fetchAnswers, and both callbacks
     * dismiss the progress first.
     */
    public final void submitExercise() {
        dialogManager.showProgress(activity, activity.getString(R.string.submitting));
        answerState.fetchAnswers(new BaseRspObserver<Boolean>() {
            @Override
            public void onFailed(int i, Throwable throwable) {
                dialogManager.dismissProgress();
                // Failures go to onSubmitFailure with the error code, which picks the reaction.
                handleSubmitFailure(SubjectiveSubmitter.this, i, throwable);
            }

            @Override
            public void onSuccess(@NonNull Boolean o) {
                dialogManager.dismissProgress();
                // The flag takes the returned Boolean, but the report, the finish and the
                // onSubmitted event run whether it is true or false.
                setSubmitted(SubjectiveSubmitter.this, o);
                getResultNavigator(SubjectiveSubmitter.this).launch(getActivity(SubjectiveSubmitter.this));
                getExitHandler(SubjectiveSubmitter.this).finish(-1, -1);
                getEvents(SubjectiveSubmitter.this).onSubmitted();
            }
        });
    }
}
