/*
 * Runs a timed mock exam on top of the shared question screen. It reads the exam info from the
 * intent and loads or creates the exercise through exam-specific APIs. Once loading succeeds, a
 * server-time clock drives the exam. Each tick compares server time with the exam start and end
 * times to show a pre-start countdown with answering locked, start the exam timer, and warn once
 * at fifteen minutes left. At the end it either auto-submits or, when the clock is more than two
 * minutes past the end, finishes as if submitted. The flags loadSuccess, examCountDown,
 * timerInited, isEndTimeTipShow and scratchEnable carry this state between ticks and the
 * overridden hooks.
 */
package com.vallenix.android.uni.activity.mokao;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.network.api.AbstractApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.common.network.api.callback.DefaultApiCallback;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.question.QuestionActivity;
import com.vallenix.android.uni.api.mokao.MkdsExerciseApi;
import com.vallenix.android.uni.api.question.MkdsSubmitApi;
import com.vallenix.android.uni.api.question.MkdsUpdateQuestionApi;
import com.vallenix.android.uni.data.question.Exercise;
import com.vallenix.android.uni.data.question.UserAnswer;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.fragment.dialog.QuestionMoreDialogFragment;
import com.vallenix.android.uni.logic.MkdsPreCacheLogic;
import com.vallenix.android.uni.logic.MkdsQuestionLogic;
import com.vallenix.android.uni.logic.MkdsQuestionPrefetcher;
import com.vallenix.android.uni.logic.QuestionLogic;
import com.vallenix.android.uni.synchronize.ServerTimeSynchronizer;
import com.vallenix.android.uni.util.BroadcastUtils;

public class MkdsQuestionActivity extends QuestionActivity {

    private static final String LOG_TAG = MkdsQuestionActivity.class.getSimpleName();

    /**
     * Intent extra key for the MkdsInfo parcelable read in readIntent.
     */
    public static final String KEY_MKDS_DATA = "mkds.data";

    /**
     * Grace period after the end time, 2 × 60 × 1000 = 120000 ms, within which a late tick still
     * auto-submits.
     */
    private static final long SUBMIT_MAX_DEVIATION_TIME = 2 * 60 * 1000;
    /**
     * Width of the window for the fifteen-minute warning. It fires only while between 900000 and
     * 890000 ms remain, so a clock that first ticks later than that skips it.
     */
    private static final long TIP_SHOW_MAX_DEVIATION_TIME = 10 * 1000;
    private static final long EXAM_END_TIP_TIME = 15 * 60 * 1000; //提示时间

    /**
     * Set once the fifteen-minute warning has been shown, so later ticks inside the window do not
     * repeat it.
     */
    private boolean isEndTimeTipShow = false;

    private MkdsInfo mkdsData;
    private ServerTimeSynchronizer serverTimeSynchronizer;

    private boolean loadSuccess = false; //数据就绪， 开始进行时钟同步
    private boolean examCountDown = false; //当前考试是否进行的非正式计时阶段
    private boolean timerInited = false; //考试没有开始时， 不应该显示计时
    /**
     * Cleared during the pre-start countdown and ANDed into scratchEnable(int), so the scratch pad
     * stays off until the exam begins.
     */
    private boolean scratchEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without mkdsData the activity finishes and skips the exam's setup; super.onCreate still
        // runs, as Android requires of every activity.
        if (readIntent()) {
            super.onCreate(savedInstanceState);
            Statistics.getInstance().onZhugeEvent("参加模考");

            enableTime = false; // 不显示正向时间
        } else {
            super.onCreate(savedInstanceState);
        }
    }
    private boolean readIntent(){
        // A missing extra shows a toast and finishes the activity; the caller must then skip the
        // exam-specific setup.
        mkdsData = getIntent().getParcelableExtra(KEY_MKDS_DATA);
        if(mkdsData == null) {
            Toast.makeText(getActivity(), R.string.illegal_call, Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the exercise is loaded there is nothing to time. After that, returning to the
        // screen restarts the clock so ticks resume.
        if(loadSuccess){
            syncServerTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock, if one was started, when the screen is destroyed.
        if(serverTimeSynchronizer != null)
            serverTimeSynchronizer.stop();
    }

    @Override
    protected boolean hasCollectFeature() {
        return false; // 无收藏功能
    }

    @Override
    protected MkdsQuestionPrefetcher makeQuestionPrefetcher(int[] questionIds) {
        return new MkdsQuestionPrefetcher(mkdsData.getId(), getCourseId(), questionIds);
    }

    @Override
    protected void prepareData(Bundle savedInstanceState){
        super.prepareData(savedInstanceState);
        // With no exercise id yet, this falls back to one pre-cached for this exam (none when the
        // screen was opened without it). The exercise stays null if it is not stored locally,
        // which makes needCreateExercise return true.
        if(exerciseId <= 0 && mkdsData != null){
            int mkdsId = mkdsData.getId();
            if(MkdsPreCacheLogic.getInstance().getExerciseId(mkdsId) > 0){
                exerciseId = MkdsPreCacheLogic.getInstance().getExerciseId(mkdsId);
                exercise = MkdsQuestionLogic.getInstance().getExerciseFromLocal(getCourseId(), exerciseId);
            }
        }
    }

    @Override
    protected boolean needCreateExercise() {
        return exercise == null;
    }

    @Override
    protected AbstractApi genCreateExerciseApi() {
        L.d(LOG_TAG, "genCreateExerciseApi");
        // Builds the same exam request class as genGetExerciseApi, here without a callback.
        return new MkdsExerciseApi(mkdsData.getCoursePrefix(), mkdsData.getId()){};
    }

    @Override
    protected QuestionLogic getQuestionLogic() {
        return MkdsQuestionLogic.getInstance();
    }

    @Override
    protected void loaderSuccess() {
        super.loaderSuccess();
        loadSuccess = true;
        // Server-time sync starts only after loading succeeds, and loadSuccess lets onResume
        // restart it later.
        syncServerTime();
    }

    private void syncServerTime(){
        // 时钟同步
        if(serverTimeSynchronizer != null) {
            serverTimeSynchronizer.stop();
            serverTimeSynchronizer = null;
        }
        serverTimeSynchronizer = new ServerTimeSynchronizer(new ServerTimeSynchronizer.IServerTimeSynchronizer() {
            @Override
            public void onTick(long time) {
                if(time < mkdsData.getStartTime()){ //考试没有开始， 倒数指定时间在开始
                    // The countdown is started once; later pre-start ticks leave it running rather
                    // than restarting it.
                    if(!examCountDown){
                        renderPrepareExam(mkdsData.getStartTime() - time);
                    }
                }
                else {
                    // The first tick at or after the start time turns the exam timer on, and a
                    // countdown still showing is removed.
                    if(!timerInited){
                        timerInited = true;
                        enableTime(true);
                    }
                    if(examCountDown){
                        removePrepareExam();
                    }

                    long remainTime = mkdsData.getEndTime() - time;
                    // Example: with 895000 ms left the warning shows. With 880000 ms left it never
                    // will, because the window has passed.
                    if(!isEndTimeTipShow && remainTime <EXAM_END_TIP_TIME && remainTime > (EXAM_END_TIP_TIME - TIP_SHOW_MAX_DEVIATION_TIME)){
                        isEndTimeTipShow = true;
                        Toast.makeText(getActivity(), R.string.mkds_report_exam_remain_15min_tip, Toast.LENGTH_LONG).show();
                    }
                    else  if (remainTime <= 0){
                        // Example: 30000 ms past the end auto-submits. 150000 ms past exceeds the
                        // 120000 ms grace, so the screen closes through onExerciseSubmitSuccess
                        // without a submit request here.
                        if(Math.abs(remainTime) > SUBMIT_MAX_DEVIATION_TIME){ // 超出最大偏差，不再提交
                            onExerciseSubmitSuccess();
                        }
                        else { // 自动提交
                            // The clock is stopped before submitting so that later ticks do not
                            // submit again.
                            serverTimeSynchronizer.stop();
                            submitExercise(true);
                        }
                    }
                }
            }

            @Override
            public void onStop() {

            }
        });
        serverTimeSynchronizer.start();
    }

    //显示时间倒计时
    private void renderPrepareExam(long remainTime){
        examCountDown = true;
        countDownView.setVisibility(View.VISIBLE);
        // Remaining milliseconds are cut to whole seconds; for example, 65500 ms gives 65.
        countDownView.start((int)(remainTime / 1000));
        enableAnswer(false);
        scratchEnable = false;
        questionBar.enableScratch(false);
        enableTime(false);
    }

    //移除时间倒计时
    private void removePrepareExam(){
        examCountDown = false;
        countDownView.stop();
        countDownView.setVisibility(View.GONE);
        enableAnswer(true);
        scratchEnable = true;
        // Re-renders the question bar now that scratchEnable is true again, because
        // renderPrepareExam turned scratch off directly on the bar.
        renderQuestionBar();
        enableTime(true);
        UIUtils.toast(getActivity(),"考试开始, 可以答题啦");
    }

    @Override
    protected boolean scratchEnable(int questionType) {
        return scratchEnable && super.scratchEnable(questionType);
    }

    @Override
    protected Class<? extends FbProgressDialogFragment> getSubmitDialog(boolean autoSubmit) {
        // onTick calls submitExercise(true), so the timer path gets the auto-submit message.
        return autoSubmit ? AutoSubmitDialog.class : SubmitDialog.class;
    }

    @Override
    protected AbstractApi genSubmitExerciseApi() {
        L.d(LOG_TAG, "genSubmitExerciseApi");
        // Routes the server reply to onExerciseSubmitSuccess or onExerciseSubmitFailed.
        ApiCallback callback = new DefaultApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onExerciseSubmitSuccess();
            }

            @Override
            public void onFailed(ApiException e) {
                onExerciseSubmitFailed();
            }
        };
        return new MkdsSubmitApi(mkdsData.getCoursePrefix(), mkdsData.getId(), callback);
    }

    @Override
    protected AbstractApi genIncrUpdateExerciseApi(UserAnswer[] userAnswers, ApiCallback callback) {
        // Bumps the local exercise version before each incremental answer upload, so exercise must
        // already be loaded here.
        exercise.increaseVersion();
        return new MkdsUpdateQuestionApi(mkdsData.getCoursePrefix(), mkdsData.getId(), userAnswers, callback);
    }

    @Override
    protected AbstractApi genGetExerciseApi(ApiCallback callback) {
        L.d(LOG_TAG, "genGetExerciseApi");
        return new MkdsExerciseApi(mkdsData.getCoursePrefix(), mkdsData.getId(), callback);
    }

    @Override
    protected Exercise syncGetExerciseFromServer() throws RequestAbortedException, ApiException {
        return getQuestionLogic().getExerciseFromServer(getCourseId(), mkdsData.getId());
    }

    public static class SubmitDialog extends FbProgressDialogFragment{
        @Override
        protected String getMessage() {
            return getString(R.string.mkds_question_submit);
        }
    }

    public static class AutoSubmitDialog extends FbProgressDialogFragment{
        @Override
        protected String getMessage() {
            return getString(R.string.mkds_report_auto_submit_tip);
        }
    }

    @Override
    protected void onExerciseSubmitSuccess() {
        L.d(LOG_TAG, "onExerciseSubmitSuccess");
        super.onExerciseSubmitSuccess();
        // Closes the auto-submit dialog, broadcasts the exam id as submitted and finishes. This is
        // also reached from onTick when the end is past the grace period.
        mContextDelegate.dismissDialog(AutoSubmitDialog.class);
        BroadcastUtils.mkdsSubmit(mkdsData.getId());
        justFinish();
    }

    @Override
    protected boolean isNeedShowExitWarning() {
        return false;
    }

    @Override
    protected void onExitOkClick() {
        // Confirming exit submits the paper instead of just leaving it.
        submitExercise();
    }

    @Override
    protected Bundle genMoreDialogBundle(int courseId, int questionId, int position, boolean isQuestion, int from) {
        return QuestionMoreDialogFragment.newMkdsQuestionBundle(courseId, questionId, position, isQuestion, from);
    }
}
