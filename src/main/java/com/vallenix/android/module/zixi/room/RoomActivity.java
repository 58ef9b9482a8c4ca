/*
 * Hosts a study-room lesson as one activity that swaps room, exercise and report fragments inside
 * android.R.id.content. onCreate builds ZixiRoomPresenter, enters the room and observes lesson
 * data. A lesson whose study room has status 3 goes to the playback route. Any other lesson starts
 * a RoomKeepAlive, which onDestroy stops or releaseLesson finishes. The RoomNavigator methods
 * switch pages, and currentFragment remembers the first page shown, which decides whether back
 * finishes or returns there. The QA path releases the presenter, resolves an exercise id, opens
 * the QA route and then finishes.
 */
package com.vallenix.android.module.zixi.room;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.apis.ZixiTiApi;
import com.vallenix.android.module.zixi.room.exercise.ExerciseFragment;
import com.vallenix.android.module.zixi.room.exercise.ExerciseViewModel;
import com.vallenix.android.module.zixi.room.report.ReportFragment;
import com.vallenix.android.module.zixi.room.room.RoomFragment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.module.zixi.data.ZixiLesson;

import java.util.Locale;

import unnamed.FragmentUtils;
import unnamed.LessonExit;
import unnamed.RoomKeepAlive;
import unnamed.RoomNavigator;
import unnamed.RoomPage;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.WindowUtils;
import unnamed.ToastUtils;
import androidx.lifecycle.ViewModelProviders;

public class RoomActivity extends BaseActivity implements RoomPage, RoomNavigator {
    @PathVariable
    private long zixiId;
    @PathVariable
    private long lessonId;

    @RequestParam
    private String tiCourse;

    @RequestParam
    private long bizId;

    /**
     * Holds the first fragment shown, not the latest: each to* method sets it only while it is
     * null, and onExerciseSubmitted clears it when the exercise page was first. Example: entering
     * through toExercise and then toRoom leaves it on the exercise page, so onRoomBack returns
     * there and onExerciseBack finishes.
     */
    private Fragment currentFragment;
    private ZixiRoomPresenter presenter;

    private RoomKeepAlive keepAlive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a zixiId nothing is set up and presenter stays null, which onSaveInstanceState
        // checks for.
        if (zixiId == 0) {
            onInvalidParams();
            return;
        }
        WindowUtils.setTransparent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);

        presenter = new ZixiRoomPresenter(this, zixiId, lessonId, bizId);
        presenter.setView(this);
        presenter.loadAndEnterRoom();
        presenter.lessonData.observe(this, this::showLesson);
        loadTiku(savedInstanceState);
    }

    private void showLesson(ZixiLesson lesson) {
        // Status 3 goes to playback: observers are removed first so later lesson updates cannot
        // route again, the lesson and tiCourse travel as route params, and this activity finishes.
        if (lesson.getStudyRoom().getStatus() == 3) {
            presenter.lessonData.removeObservers(this);
            RouteRequest request = new RouteRequest.Builder()
                    .path(String.format(Locale.CHINESE,
                            "/studyroom/playback/%d/%s", lesson.getId(), lessonId))
                    .param("zixiRoomDetail", lesson)
                    .param("tiCourse", tiCourse)
                    .build();
            RouteNavigator.getInstance().open(this, request);
            finish();
        } else {
            // Every other status starts a keep-alive for this zixiId with the presenter's live
            // instance.
            keepAlive = new RoomKeepAlive(zixiId);
            keepAlive.start(presenter.getLive());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter == null) {
            return;
        }
        // Saves the exercise's tiku prefix so loadTiku can rebuild the exercise view model with it
        // after recreation; nothing is saved before exercise data exists.
        if (presenter.exerciseData.getValue() != null) {
            outState.putString("tiCourse", presenter.exerciseData.getValue().getTikuPrefix());
        }
    }

    private void loadTiku(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String tiCourse = savedInstanceState.getString("tiCourse");
            // The returned instance is discarded; the get call matters because the provider stores
            // the model in the activity's ViewModelStore, so later lookups there receive the one
            // built with this course factory.
            if (!TextUtils.isEmpty(tiCourse)) {
                // recreate the course view model after a restore
                ViewModelProviders.of(getActivity(),
                        new ExerciseViewModel.Factory(tiCourse, false)).get(ExerciseViewModel.class);
            }
        }
    }

    @Override
    public void onDestroy() {
        // keepAlive is null when the lesson went to playback or releaseLesson already finished it.
        if (keepAlive != null) {
            keepAlive.stop();
        }
        super.onDestroy();
    }

    @Override
    public void resetStatusBar() {
        WindowUtils.setTransparent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
    }

    @Override
    public void showLoading() {
        getDialogManager().showProgress(this, "");
    }

    @Override
    public void hideLoading() {
        getDialogManager().dismissProgress();
    }

    @Override
    public void onEnterFailed(Throwable throwable) {
        getDialogManager().dismissProgress();
        ToastUtils.showLong("进入教室失败，请稍后重试");
        finish();
    }

    @Override
    public void onLessonError(int lessonStatus) {
        // 404 toasts and finishes; any other status only shows a toast with the code and keeps the
        // activity open.
        if (404 == lessonStatus) {
            ToastUtils.showLong("课程还未开始");
            finish();
        } else {
            ToastUtils.showLong("直播课出错:" + lessonStatus);
        }
    }

    @Override
    public void toRoom() {
        logStep("toRoom");
        // An existing RoomFragment found by its class-name tag is reused; otherwise a new one is
        // added into android.R.id.content.
        RoomFragment fragment = (RoomFragment) getSupportFragmentManager()
                .findFragmentByTag(RoomFragment.class.getName());
        if (fragment == null) {
            fragment = new RoomFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, android.R.id.content,
                    R.anim.activity_in, false);
        }
        if (currentFragment == null) {
            currentFragment = fragment;
        }
        switchFragment(fragment);
        WindowUtils.setLightIcons(getWindow());
    }

    @Override
    public void onRoomBack() {
        RoomFragment room = (RoomFragment) getSupportFragmentManager()
                .findFragmentByTag(RoomFragment.class.getName());
        // Leaving the room finishes when the room was the first page or none was recorded;
        // otherwise it returns to the first page.
        if (currentFragment == room || currentFragment == null) {
            finish();
        } else {
            switchFragment(currentFragment);
            WindowUtils.setLightIcons(getWindow());
        }
    }

    @Override
    public void toExercise() {
        logStep("toExercise");
        ExerciseFragment fragment = (ExerciseFragment) getSupportFragmentManager()
                .findFragmentByTag(ExerciseFragment.class.getName());
        if (fragment == null) {
            fragment = new ExerciseFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, android.R.id.content,
                    R.anim.activity_in, false);
        }
        if (currentFragment == null) {
            currentFragment = fragment;
        }
        switchFragment(fragment);
        WindowUtils.setDarkIcons(getWindow());
    }

    @Override
    public void refreshExercise() {
        ExerciseFragment fragment = (ExerciseFragment) getSupportFragmentManager()
                .findFragmentByTag(ExerciseFragment.class.getName());
        if (fragment != null) {
            fragment.refreshPresenter();
        }
    }

    @Override
    public void onExerciseSubmitted(long tikuExerciseId) {
        // The lesson is finished before leaving the exercise page, so onDestroy has no keep-alive
        // left to stop.
        releaseLesson();
        ExerciseFragment fragment = (ExerciseFragment) getSupportFragmentManager()
                .findFragmentByTag(ExerciseFragment.class.getName());

        // Clearing currentFragment lets toReport record the report as the new first page, so back
        // from there finishes the activity.
        if (currentFragment == fragment) {
            currentFragment = null;
        }
        FragmentUtils.removeFragment(fragment, R.anim.activity_out);

        // The submitted id is stored on the exercise data so a later toQa uses it instead of
        // fetching the exercise.
        ZixiLesson.Exercise exercise = presenter.exerciseData.getValue();
        exercise.tikuExerciseId = tikuExerciseId;
        presenter.stateData.setValue(ZixiRoomPresenter.RoomState.REPORT);
        toReport();
    }

    @Override
    public void onExerciseBack() {
        ExerciseFragment fragment = (ExerciseFragment) getSupportFragmentManager()
                .findFragmentByTag(ExerciseFragment.class.getName());
        if (currentFragment == fragment) {
            finish();
        } else {
            toRoom();
        }
    }

    @Override
    public void toReport() {
        logStep("toReport");
        ReportFragment fragment = (ReportFragment) getSupportFragmentManager()
                .findFragmentByTag(ReportFragment.class.getName());
        if (fragment == null) {
            fragment = new ReportFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, android.R.id.content,
                    R.anim.activity_in, false);
        }
        if (currentFragment == null) {
            currentFragment = fragment;
        }
        switchFragment(fragment);
        WindowUtils.setDarkIcons(getWindow());
    }

    private void switchFragment(Fragment fragment) {
        int enter;
        int exit;
        // Returning to the first page uses fade_in for it and activity_out for the pages hidden;
        // any other page enters with activity_in while the rest use fade_out.
        if (fragment == currentFragment) {
            enter = android.R.anim.fade_in;
            exit = R.anim.activity_out;
        } else {
            enter = R.anim.activity_in;
            exit = android.R.anim.fade_out;
        }

        // Every other visible fragment is hidden rather than removed, so its state survives a
        // later switch back.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != fragment && f.isVisible()) {
                FragmentUtils.hideFragment(getSupportFragmentManager(), f, exit);
            }
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, enter);

        // Insets are requested in a posted runnable so the newly shown fragment receives window
        // insets; requestApplyInsets needs API 20 (KITKAT_WATCH), and older devices use
        // requestFitSystemWindows.
        View content = findViewById(android.R.id.content);
        content.post(() -> requestInsets(content));
    }

    private static void requestInsets(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            view.requestApplyInsets();
        } else {
            view.requestFitSystemWindows();
        }
    }

    @Override
    public void onReportBack() {
        ReportFragment fragment = (ReportFragment) getSupportFragmentManager()
                .findFragmentByTag(ReportFragment.class.getName());
        // Finishes when the report was the first page, as after a submit; otherwise returns to the
        // room.
        if (currentFragment == fragment) {
            finish();
        } else {
            toRoom();
        }
    }

    @Override
    public void toQa() {
        logStep("toQA");
        // The presenter is released before routing away. A stored tikuExerciseId above 0 is used
        // directly; otherwise the exercise is fetched by prefix and sheet id and the returned id
        // is used.
        presenter.release();
        final PrefixEpisode episode = presenter.lessonData.getValue().getStudyRoom().getEpisode();
        ZixiLesson.Exercise exercise = presenter.exerciseData.getValue();
        final long tikuExerciseId = exercise.getTikuExerciseId();
        final String tikuPrefix = exercise.getTikuPrefix();
        if (tikuExerciseId > 0) {
            startQa(episode, tikuPrefix, tikuExerciseId);
        } else {
            ZixiTiApi.create().getExercise(tikuPrefix,
                    exercise.tiSheetId, 115, "ubb")
                    .subscribe(new ApiObserverNew<BaseRsp<Exercise>>() {
                        @Override
                        public void onSuccess(BaseRsp<Exercise> rsp) {
                            startQa(episode, tikuPrefix, rsp.getData().getId());
                        }
                    });
        }
    }

    private void startQa(final PrefixEpisode episode, final String tikuPrefix, final long exerciseId) {
        // A stored or fetched id of 0 or less shows a toast and leaves the activity open.
        if (exerciseId <= 0) {
            ToastUtils.show("练习创建失败，请尝试重新进入自习室");
            return;
        }

        // The QA route carries the tiku prefix, exercise id and the episode's biz fields, plus a
        // playback path built from zixiId, lessonId and the prefix for when the class ends.
        RouteRequest req = new RouteRequest.Builder()
                .path(String.format("/zixi/qa/%s/%s",
                        episode.getKePrefix(), episode.getId()))
                .param("tiCourse", tikuPrefix)
                .param("exerciseId", exerciseId)
                .param("favoriteEnable", false)
                .param("endClassRedirectUrl", String.format(
                        "/studyroom/playback/%s/%s?tiCourse=%s", zixiId, lessonId, tikuPrefix))
                .param("bizId", episode.getBizId())
                .param("bizType", episode.getBizType())
                .build();
        RouteNavigator.getInstance().open(this, req);
        // Finishing waits 300 ms, posted on the content view, after the QA route has been opened.
        findViewById(android.R.id.content).postDelayed(this::finishDelayed, 300);
    }

    private void finishDelayed() {
        finish();
    }

    @Override
    public void endClass() {
        logStep("endClass");
        ToastUtils.show("下课啦");
        finish();
    }

    @Override
    public ZixiRoomPresenter getPresenter() {
        return presenter;
    }

    /**
     * Finishes the keep-alive with this zixiId and lessonId and drops it, so a second call or
     * onDestroy does nothing to it.
     */
    private void releaseLesson() {
        if (keepAlive != null) {
            keepAlive.finish(LessonExit.of(zixiId, lessonId));
            keepAlive = null;
        }
    }

    @Override
    public int getLayoutId() {
        // No layout: every page is a fragment added to android.R.id.content.
        return 0;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean keepScreenOn() {
        return true;
    }
}
