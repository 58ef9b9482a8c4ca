/*
 * Hosts a question exercise inside a study room. Once the hosting activity's presenter publishes
 * lesson exercise data, the fragment gets an activity-scoped view model, loads the exercise by id
 * or by sheet, and then builds a pager of questions with a bottom bar and a timer. The timer
 * counts down or up depending on answerMode and the sheet type. On pause, its elapsed seconds are
 * written into the current question's answer and sent to the server. Back presses, submission and
 * an already-submitted exercise are all routed to the activity through RoomNavigator, and
 * presenter stays null until the first exercise data arrives, so lifecycle callbacks check it
 * first.
 */
package com.vallenix.android.module.zixi.room.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.scratch.ScratchFragment;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.question.exercise.ketang.KeTangQuestionActivity;
import com.vallenix.android.gwy.question.exercise.question.AnswerCardFragment;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.apis.ZixiTiApi;
import com.vallenix.android.question.common.Api;
import com.vallenix.android.question.common.logic.IExerciseTimer;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.blankj.utilcode.util.FileUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.AnswerSerializer;
import unnamed.AppContext;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.AnswerTypes;
import unnamed.AppConfig;
import unnamed.BarItemFactory;
import unnamed.CountdownPauseGuard;
import unnamed.CountdownTimer;
import unnamed.ErrorReporter;
import unnamed.EventTracker;
import unnamed.RoomNavigator;
import unnamed.ExercisePagerAdapter;
import unnamed.ExercisePageHost;
import unnamed.ExercisePresenter;
import unnamed.FragmentLauncher;
import unnamed.MoreMenu;
import unnamed.PageTracker;
import unnamed.PdfDownloader;
import unnamed.PdfViewerUtils;
import unnamed.QuestionIndexUpdater;
import unnamed.QuestionList;
import unnamed.SheetTypes;
import unnamed.ExerciseTimer;
import unnamed.SubmitResult;
import unnamed.TimeFormatter;
import unnamed.VideoLauncher;
import io.reactivex.Observable;
import androidx.lifecycle.ViewModelProviders;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements ExercisePageHost so that pages and the answer card can read the presenter, the
 * current position and the question ids, and can move the pager.
 */
public class ExerciseFragment extends FbFragment implements ExercisePageHost {
    @BindView
    View barDownload;
    @BindView
    View barScratch;
    @BindView
    View barAnswerCard;
    @BindView
    ExerciseBar exerciseBar;
    @BindView
    View barMore;
    @BindView
    View barMark;
    @BindView
    ViewPager viewPager;
    @BindView
    QuestionIndexView questionIndexView;

    /**
     * Set from the lesson in onExerciseLoaded; it is the prefix for the view model factory, the
     * timing upload, the more menu and the PDF address.
     */
    String tikuPrefix;
    /**
     * Used to fetch the exercise only when exerciseId is not positive.
     */
    long sheetId;
    /**
     * Starts as the lesson's exercise id and is replaced by the loaded exercise's id in
     * onSheetLoaded; it keys scratch data, the cached PDF and the report.
     */
    long exerciseId;
    /**
     * Seconds left according to the lesson; when it is zero, the countdown start is derived from
     * the sheet time instead.
     */
    private int remainTime;

    /**
     * Created in setupPager, and updateBarForPage reads its count, so the bar cannot be updated
     * before setupPager runs.
     */
    ExercisePagerAdapter adapter;

    /**
     * 0:未定义，按卷型区分，1:倒计时，-1：正计时
     */
    int answerMode = 1;
    /**
     * Passed to the view model factory; nothing in this class sets it to anything but false.
     */
    private boolean useLocal = false;
    /**
     * Decided in onSheetLoaded; it selects CountdownTimer or ExerciseTimer and decides whether
     * setupPager adds the finish observer and which start value it uses.
     */
    boolean countdown = false;

    /**
     * Activity-scoped view model, so it outlives this fragment's view; it is null until
     * onExerciseLoaded first runs.
     */
    private ExercisePresenter presenter;

    @Override
    public ExercisePresenter getExercisePresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so fields such as countdown and exerciseId survive
        // together with the activity-scoped view model.
        setRetainInstance(true);

        // Every back press is consumed and handed to the activity.
        setBackPressedHandler(() -> {
            return notifyActivityReady();
        });
    }

    public void refreshPresenter() {
        presenter.refresh();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zixi_exercise_fragment, container, false);
    }

    /**
     * Casts the host to RoomNavigator, so this fragment works only in an activity that implements
     * it; returning true marks the back press as handled.
     */
    private boolean notifyActivityReady() {
        ((RoomNavigator) getActivity()).onExerciseBack();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // life_time is in milliseconds, and integer division drops the fraction, so 95500 adds 95
        // seconds to the timer's elapsed time.
        if (requestCode == 2003 && data != null) {
            int exitTime = (int) (data.getLongExtra("life_time", 0) / 1000);
            presenter.getTimer().addElapsed(exitTime);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter == null) {
            return;
        }

        // A paused timer resumes only while no CountdownPauseGuard dialog is showing, so the timer
        // stays paused as long as that dialog is up.
        if (presenter.getTimer() != null
                && IExerciseTimer.State.PAUSE == presenter.getTimer().getState()
                && !getDialogManager().isShowing(CountdownPauseGuard.class)) {
            presenter.getTimer().resume();
        }
        // Syncing restarts here and is paused and flushed in onPause.
        if (presenter.getAnswerSyncer() != null) {
            presenter.getAnswerSyncer().resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenter == null) {
            return;
        }

        // Time is charged to the current answer before the syncer is paused and flushed below, so
        // the flush includes the answer this step just synced.
        if (presenter.getTimer() != null) {
            saveAnswerTime();
        }
        if (presenter.getAnswerSyncer() != null) {
            presenter.getAnswerSyncer().pause();
            presenter.getAnswerSyncer().flush();
        }
    }

    /**
     * Charges the elapsed seconds to the question timed at the current page. An answered question
     * gets the time through the answer syncer. Otherwise a record is stored (created if needed,
     * with a typed placeholder answer) and its time is posted directly. Nothing is saved when
     * there is no syncer, no exercise, a submitted exercise or no question for the timing id.
     */
    private void saveAnswerTime() {
        if (presenter.getAnswerSyncer() == null) {
            return;
        }
        if (presenter.getExercise() == null || presenter.getExercise().isSubmitted()) {
            return;
        }

        int timeToAdd = presenter.getTimer().takeElapsedDelta();
        long questionId = presenter.getQuestionList().getTimingQuestionId(getCurrentPosition());
        Question question = presenter.getQuestion(questionId);
        if (question == null) {
            return;
        }

        UserAnswer ua = presenter.getAnswerStore().get(questionId);
        // Answered questions are synced with the added time, and the early return keeps them away
        // from the direct upload below.
        if (ua != null && ua.answer != null && ua.answer.isAnswered()) {
            ua.time += timeToAdd;
            presenter.getAnswerStore().put(ua);
            presenter.getAnswerSyncer().sync(ua);
            return;
        } else if (ua == null) {
            ua = new UserAnswer();
            ua.questionId = questionId;
            ua.setQuestionIndex(presenter.getQuestionIndex(questionId));
        }

        // An unanswered record still needs an answer object whose type follows the question type,
        // so an unknown-type answer is attached.
        if (ua.answer == null) {
            ua.answer = new Answer.UnknownTypeAnswer();
            ua.answer.setType(AnswerTypes.fromQuestionType(question.type));
        }
        ua.time += timeToAdd;

        presenter.getAnswerStore().put(ua);

        // The serializer takes a list, so the single answer is wrapped in a one-element list.
        List<UserAnswer> ulist = Arrays.asList(ua);
        String jsonText = AnswerSerializer.toJson(ulist);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonText);
        // Subscribes and observes on the io scheduler, and both the success and error handlers are
        // empty, so the response is never read.
        Api.get(tikuPrefix).updateTime(presenter.getExercise().getId(), 1, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(rsp -> {
                }, throwable -> {
                });
    }

    /**
     * Connects the title bar's back button to the same route as the system back press, then
     * observes the activity presenter's exercise data with this fragment as lifecycle owner; every
     * emission runs onExerciseLoaded.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        exerciseBar.setListener(new ActionBar.Listener() {
            @Override
            public boolean onBackClick() {
                notifyActivityReady();
                return true;
            }
        });

        ((RoomNavigator) getActivity()).getPresenter().exerciseData.observe(this, this::onExerciseLoaded);
    }

    /**
     * Copies the lesson's ids and remaining time into fields. The view model is created only on
     * the first call and reused after that, then loading starts.
     */
    private void onExerciseLoaded(final ZixiLesson.Exercise exercise) {
        tikuPrefix = exercise.tikuPrefix;
        sheetId = exercise.tiSheetId;
        exerciseId = exercise.tikuExerciseId;
        remainTime = exercise.exerciseTimeRemain;

        if (presenter == null) {
            // Scoped to the activity with a factory given tikuPrefix and useLocal, so a recreated
            // fragment gets the same instance.
            presenter = ViewModelProviders.of(getActivity(),
                    new ExerciseViewModel.Factory(tikuPrefix, useLocal)).get(ExerciseViewModel.class);
        }

        loadQuestions();
    }

    /**
     * If the view model already holds an exercise, the pager is built at once; otherwise a
     * progress dialog shows, and onSheetLoaded builds the pager when the load state reports.
     */
    private void loadQuestions() {
        if (presenter.getExercise() != null) {
            setupPager();
        } else {
            getDialogManager().showProgress(getFbActivity(), "");

            presenter.getLoadState().observe(this, this::onSheetLoaded);

            // A positive exercise id loads that exercise directly; otherwise the exercise is
            // fetched by sheet, and extractExercise turns an unsuccessful response into a stream
            // error.
            if (exerciseId > 0) {
                ((ExerciseViewModel) presenter).loadExerciseById(exerciseId);
            } else {
                Observable call = ZixiTiApi.create().getExercise(tikuPrefix, sheetId, 115, "ubb")
                        .map(ExerciseFragment::extractExercise);

                ((ExerciseViewModel) presenter).loadExercise(call);
            }
        }
    }

    /**
     * Runs on every load-state emission; the progress dialog is dismissed whether or not loading
     * succeeded, and only success picks a timer and builds the pager.
     */
    private void onSheetLoaded(SubmitResult submitResult) {
        if (submitResult.isSuccess()) {
            exerciseId = presenter.getExercise().getId();

            // Any value other than 1 and -1, not just 0, falls through to the sheet type.
            if (1 == answerMode) {
                countdown = true;
            } else if (-1 == answerMode) {
                countdown = false;
            } else {
                countdown = SheetTypes.isCountDownSheet(presenter.getExercise().sheet.type);
            }
            // The timer must be set before setupPager, which reads it from the presenter and
            // starts it.
            presenter.setTimer(countdown ? new CountdownTimer() : new ExerciseTimer());

            setupPager();
        }

        getDialogManager().dismissProgress();
    }

    /**
     * Returns the response data, or throws ApiRspContentException with the response's code and
     * message so that the stream fails.
     */
    private static Exercise extractExercise(BaseRsp<Exercise> rsp) throws Exception {
        if (!rsp.isSuccess()) {
            throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
        } else {
            return rsp.getData();
        }
    }

    /**
     * For a submitted exercise, shows only a non-cancelable dialog whose positive button opens the
     * report, and sets up nothing else. Otherwise wires the adapter, page listeners, bar actions
     * and submit observer, starts the timer and opens the page after the last answered question.
     */
    private void setupPager() {
        if (presenter.getExercise().isSubmitted()) {
            new AlertDialog.Builder(getActivity())
                    .dialogManager(getDialogManager())
                    .message("试卷已提交，查看报告")
                    .negativeButton(null)
                    .cancelable(false)
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            openReport();
                        }
                    })
                    .build()
                    .show();
            return;
        }

        adapter = new ExercisePagerAdapter(getChildFragmentManager(), presenter);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageTracker(viewPager));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            // Each page change refreshes which bar items are visible, resets the mark target and
            // updates the index view.
            @Override
            public void onPageSelected(int position) {
                updateBarForPage(position);
                QuestionIndexUpdater.update(questionIndexView, presenter, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        barDownload.setVisibility(View.VISIBLE);
        barDownload.setOnClickListener(this::onDownloadClick);
        barScratch.setOnClickListener(this::onScratchClick);
        barAnswerCard.setOnClickListener(this::onAnswerCardClick);
        exerciseBar
                .setBarItemFactory((BarItemFactory<FrameLayout>) KeTangQuestionActivity::buildBarItem)
                .setTimerVisible(true)
                .setTimerClickListener((View.OnClickListener) this::onReportClick);
        barMore.setOnClickListener(this::onMoreClick);
        // Prepares the bar for page 0; if setCurrentItem below moves to another page, the page
        // listener updates it again.
        updateBarForPage(0);

        presenter.getSubmitState().observe(this, this::onSubmitResult);

        // Two observers watch the same time stream: one draws the clock, and in countdown mode a
        // second one finishes the timer at zero.
        IExerciseTimer timer = presenter.getTimer();
        timer.getTimeLiveData().observe(this, this::onCountdownTick);
        if (countdown) {
            int totalTime = presenter.getExercise().sheet.time;
            if (countdown && totalTime <= 0) {
                ErrorReporter.getInstance().report("warning", null, "QuestionActivity countdown totalTime:" + totalTime);
            }
            timer.getTimeLiveData().observe(this, timingSeconds -> onTimerFinished(timer, timingSeconds));
            // A countdown starts at remainTime when it is nonzero, otherwise at the sheet time
            // minus the used time; for example, a 3600-second sheet with 600 seconds used starts
            // at 3000. Counting up starts from the used time.
            timer.start(remainTime == 0 ? totalTime - calcUsedTime(presenter) : remainTime);
        } else {
            timer.start(calcUsedTime(presenter));
        }

        // Opens the page after the last answered question, limited to the final page: if that
        // question sits at position 9 of a 10-item list, 10 is clamped to 9; with nothing answered
        // (-1), page 0 opens.
        int indicatePosition = 0;
        int lastPosition = ExerciseViewModel.getLastAnsweredIndex(presenter);
        if (lastPosition >= 0) {
            indicatePosition = presenter.getQuestionList().getPosition(lastPosition) + 1;
            if (indicatePosition >= presenter.getQuestionList().size()) {
                indicatePosition = presenter.getQuestionList().size() - 1;
            }
        }

        viewPager.setCurrentItem(indicatePosition);
        QuestionIndexUpdater.update(questionIndexView, presenter, indicatePosition);
        presenter.getAnswerSyncer().resume();

        VideoLauncher.launch(getActivity(), viewPager, presenter, indicatePosition);
    }

    /**
     * Opens or downloads the PDF for the current exerciseId.
     */
    private void onDownloadClick(final View view) {
        downloadPdf(getActivity(), getDialogManager(), tikuPrefix, exerciseId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Scratch notes are keyed by exercise and the current question through buildNormalKey, the
     * same key that is cleared after a successful submit.
     */
    private void onScratchClick(final View view) {
        ScratchFragment.show(getChildFragmentManager(),
                buildNormalKey(exerciseId, getCurrentQuestionId()),
                R.id.content);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAnswerCardClick(final View view) {
        FragmentLauncher.show(getChildFragmentManager(), AnswerCardFragment.newInstance(false), R.id.content, 0, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onReportClick(final View view) {
        QuestionIndexUpdater.showExerciseDialog(getActivity(), getDialogManager(), presenter);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Pages that are not questions get the basic menu; question pages get the full menu tied to
     * the current question id, with this fragment as host, dropped 6 dp below the more button.
     */
    private void onMoreClick(final View view) {
        PopupWindow menu;
        if (!presenter.getQuestionList().isQuestion(getCurrentPosition())) {
            menu = new MoreMenu.Basic().create(getActivity());
        } else {
            menu = new MoreMenu.Full().create(getActivity(), tikuPrefix, getCurrentQuestionId(), this);
        }
        menu.showAsDropDown(barMore, 0, DisplayUtils.dp2px(6.0F));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * State 0 shows progress, and any other state dismisses it. On success, scratch data is
     * cleared for every question id, the event is tracked and the report opens; on failure, a
     * toast is shown.
     */
    private void onSubmitResult(SubmitResult result) {
        if (result.getState() == 0) {
            getDialogManager().showProgress(getActivity(), "");
        } else {
            getDialogManager().dismissProgress();
            if (result.isSuccess()) {
                // remove scratch data
                for (long questionId : this.presenter.getQuestionIds()) {
                    ScratchFragment.ScratchStore.getInstance().clear(buildNormalKey(exerciseId, questionId));
                }
                EventTracker.getInstance().track("question.submit.succ");
                openReport();
            } else {
                ToastUtils.show("提交失败，请检查网络");
            }
        }
    }

    /**
     * Negative remaining time is displayed as zero.
     */
    private void onCountdownTick(Integer timingSeconds) {
        Integer seconds = timingSeconds;
        if (seconds <= 0) {
            seconds = 0;
        }
        exerciseBar.setTimerText(TimeFormatter.formatDuration(seconds));
    }

    /**
     * At zero or below, the timer is finished; if the exercise was already submitted, a warning is
     * reported first, but finish still runs.
     */
    private void onTimerFinished(IExerciseTimer timer, Integer timingSeconds) {
        if (timingSeconds <= 0) {
            if (presenter.getExercise().isSubmitted()) {
                ErrorReporter.getInstance().report("warning", null, "QuestionActivity countdown submit repeat");
            }
            timer.finish();
        }
    }

    /**
     * Used time is the larger of the total computed from stored answers and the exercise's elapsed
     * time; for example, 420 against 500 gives 500.
     */
    private int calcUsedTime(ExercisePresenter presenter) {
        int serverTime = Exercise.calculateAnswerTotalTime(
                presenter.getAnswerStore().getAll().values());
        return Math.max(serverTime, presenter.getExercise().getElapsedTime());
    }

    /**
     * The last adapter page hides the answer card, download and more items. Scratch and mark show
     * only when the page has a positive mark question id, and a position at or beyond the question
     * list size gives id 0.
     */
    private void updateBarForPage(int newPosition) {
        boolean isEnd = newPosition == adapter.getCount() - 1;
        QuestionList questionList = presenter.getQuestionList();
        long questionId = questionList.size() > newPosition
                ? questionList.getMarkQuestionId(newPosition) : 0;
        boolean hasMark = questionId > 0;

        exerciseBar
                .setItemVisible(R.id.question_bar_scratch, hasMark)
                .setItemVisible(R.id.question_bar_answercard, !isEnd)
                .setItemVisible(R.id.question_bar_mark, hasMark)
                .setItemVisible(R.id.question_bar_download, !isEnd)
                .setItemVisible(R.id.question_bar_more, !isEnd);

        // The mark listener is replaced on each marked page so that it targets that page's
        // question; on pages without a mark id the old listener stays but the item is hidden.
        if (questionId > 0) {
            barMark.setSelected(presenter.isMarked(questionId));
            exerciseBar.setItemClickListener(R.id.question_bar_mark, view -> onMarkClick(questionId, view));
        }
    }

    /**
     * Flips the stored mark and mirrors the new state in the button's selected state.
     */
    private void onMarkClick(long questionId, View view) {
        boolean marked = presenter.isMarked(questionId);
        presenter.setMarked(questionId, !marked);
        barMark.setSelected(!marked);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Used both after a successful submit and for an exercise that was already submitted.
     */
    private void openReport() {
        ((RoomNavigator) getActivity()).onExerciseSubmitted(exerciseId);
    }

    @Override
    public String getTikuPrefix() {
        return tikuPrefix;
    }

    //**********************************************************************************************
    //       implement ExercisePageHost
    //**********************************************************************************************

    @Override
    public List<Long> getSubmitIds() {
        return presenter.getQuestionIds();
    }

    @Override
    public void setPosition(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Maps the pager position to a question id through the question list.
     */
    public long getCurrentQuestionId() {
        return presenter.getQuestionList().getQuestionId(getCurrentPosition());
    }

    /**
     * Shows a progress dialog and downloads from the host path built from keCheng and exerciseId,
     * updating the percentage as it goes and capping it at 100. Completion dismisses the dialog
     * and opens the file; an error dismisses it, shows a toast and deletes the file.
     */
    private static void downloadPdf(final Activity activity,
                                    final DialogManager dialogManager,
                                    final String keCheng, final long exerciseId) {
        // The file is cached per exercise id under studyRoom. When the file is already there,
        // it opens without a download.
        final File pdf = new File(AppContext.get().getExternalCacheDir(),
                String.format(Locale.CHINESE, "studyRoom/%d.pdf", exerciseId));
        if (FileUtils.isFileExists(pdf)) {
            PdfViewerUtils.open(activity, pdf);
            return;
        }
        FileUtils.createOrExistsDir(pdf.getParentFile());

        dialogManager.showProgress(activity, "正在下载试卷");
        String pdfUrl = String.format("%s/exercises/%s/pdf",
                AppConfig.getHost() + "/android/" + keCheng, exerciseId);
        PdfDownloader.download(pdfUrl, pdf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Integer>() {
                    // Progress arrives through onNext and opening happens in onComplete, so this
                    // callback has nothing to do.
                    @Override
                    public void onSuccess(Integer code) {
                        // ignore
                    }

                    @Override
                    public void onNext(Integer percent) {
                        dialogManager.showProgress(activity,
                                String.format(Locale.CHINESE, "正在下载试卷 %d%%", Math.min(percent, 100)));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dialogManager.dismissProgress();
                        PdfViewerUtils.open(activity, pdf);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogManager.dismissProgress();
                        ToastUtils.show("下载失败，请重试");
                        // Without this delete, the existence check above would open a partly
                        // written file on the next tap.
                        FileUtils.delete(pdf);
                    }
                });
    }

    /**
     * For example, exercise 12 and question 34 give exercise_normal_12_34.
     */
    private static String buildNormalKey(long exerciseId, long questionId) {
        return String.format("exercise_normal_%s_%s", exerciseId, questionId);
    }
}
