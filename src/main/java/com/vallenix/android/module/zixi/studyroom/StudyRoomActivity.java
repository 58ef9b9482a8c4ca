/*
 * Runs a study room reached by the route `/studyroom/room/{zixiId}/{lessonId}`, with `bizId` and
 * `tiCourse` as request parameters. `onCreate` turns the user away with a dialog while a live room
 * is playing. Otherwise it builds `StudyRoomViewModel`, observes its room state to switch between
 * the video, exercise and report screens, the QA route or an ended dialog, and starts loading the
 * lesson. Once the lesson is loaded, the activity either redirects to playback or asks for
 * permissions before attaching to the view model and entering the room. Fragments are stacked in
 * `android.R.id.content` and swapped by `switchFragment`, and `currentFragment` records the first
 * one shown so the back callbacks know whether to finish or return.
 */
package com.vallenix.android.module.zixi.studyroom;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.question.exercise.question.ExerciseViewModel;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.apis.ZixiTiApi;
import com.vallenix.android.module.zixi.studyroom.exercise.ExerciseFragment;
import com.vallenix.android.module.zixi.studyroom.report.ReportFragment;
import com.vallenix.android.module.zixi.studyroom.video.VideoFragment;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.module.zixi.data.ZixiLesson;

import java.util.List;
import java.util.Locale;

import unnamed.ExerciseController;
import unnamed.FragmentUtils;
import unnamed.LiveStateManager;
import unnamed.PermissionRequest;
import unnamed.ReservationSource;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.StudyRoomCallback;
import unnamed.StudyRoomLogger;

import androidx.lifecycle.ViewModelProvider;
import unnamed.WindowUtils;

@Route("/studyroom/room/{zixiId}/{lessonId}")
public class StudyRoomActivity extends BaseRoomActivity implements StudyRoomCallback, ReservationSource {


    /**
     * Route path value; zero sends `onCreate` to `handleInvalidParams` instead of building the
     * room.
     */
    @PathVariable
    public long zixiId;
    /**
     * Passed to the view model factory and placed in both the playback redirect path and the QA
     * end-of-class redirect.
     */
    @PathVariable
    public long lessonId;

    /**
     * Only assigned in the normal branch of `onCreate`; it stays null when the live check or the
     * zero-id check fires, which is why `onDestroy` and `resetRoomTimer` test it.
     */
    public StudyRoomViewModel viewModel;
    /**
     * Set only by whichever of `showVideo`, `showReport` or `showExercise` runs first, and never
     * cleared, so it marks the entry screen rather than the visible one.
     */
    public Fragment currentFragment;

    /**
     * Forwarded only to the `StudyRoomViewModel` factory.
     */
    @RequestParam
    public long bizId;
    /**
     * Question-bank course used as the key for the `ExerciseViewModel` in `getIds` and forwarded
     * to the playback route.
     */
    @RequestParam
    public String tiCourse;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry is blocked only when both a current room exists and it is marked as living.
        if (LiveStateManager.getInstance().getCurrentRoom() != null && LiveStateManager.getInstance().isLiving()) {
            // 当前正在直播中，不允许跳入教室
            prepareContent();
            // The dialog cannot be cancelled and has only a confirm button, so confirming and
            // finishing is the only way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setDialogManager(getDialogManager());
            builder.setTitle("进入教室失败");
            builder.setMessage("当前正在直播，无法观看其他课程");
            builder.setCancelable(false);
            builder.setNegativeButton(null);
            builder.setPositiveButton("确定");
            builder.setListener(new AlertDialog.Listener() {
                @Override
                public void onDismiss() {
                    AlertDialog.Listener.super.onDismiss();
                }

                @Override
                public void onCancel() {
                    AlertDialog.Listener.super.onCancel();
                }

                @Override
                public void onPositiveClick() {
                    finish();
                }

                @Override
                public void onNegativeClick() {
                    AlertDialog.Listener.super.onNegativeClick();
                }
            });
            builder.create().show();
        } else if (zixiId == 0) {
            handleInvalidParams();
        } else {
            // `ViewModelProvider` keeps the view model across configuration changes, so the
            // factory's route values only matter on the first creation.
            StudyRoomViewModel.Factory studyRoomModelBuilder = new StudyRoomViewModel.Factory(this, zixiId, lessonId, bizId);
            viewModel = new ViewModelProvider(this, studyRoomModelBuilder).get(StudyRoomViewModel.class);
            // Each state emission swaps the screen: `IDLE`, `EXERCISE` and `REPORT` show
            // fragments, `QA` leaves for another route and `END` shows a closing dialog.
            viewModel.roomStateData.observe(this, roomState -> {
                switch (roomState) {
                    case IDLE:
                        showVideo();
                        break;
                    case EXERCISE:
                        showExercise();
                        break;
                    case REPORT:
                        showReport();
                        break;
                    case QA:
                        openQa();
                        break;
                    case END:
                        showCourseEnded();
                        break;
                    default:
                        break;
                }
            });
            // Every error emission closes the room after logging; the toast is skipped for an
            // empty message but `finish` still runs.
            viewModel.getErrorMessage().observe(this, error -> {
                StudyRoomLogger.logRoomError(zixiId, viewModel.getLessonId(), "study_room", error);
                if (StringUtils.isNotEmpty(error)) {
                    unnamed.ToastUtils.show(error);
                }
                finish();
            });
            // `onLessonLoaded` reads `lessonData`, so it relies on this load having filled it.
            viewModel.loadLesson();
            initExerciseViewModel(savedInstanceState);
        }
    }

    /**
     * After process recreation, rebuilds the `ExerciseViewModel` in this activity's store from the
     * prefix saved in `onSaveInstanceState`; the local `tiCourse` shadows the field here.
     */
    private void initExerciseViewModel(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String tiCourse = savedInstanceState.getString("tiCourse");
            if (!TextUtils.isEmpty(tiCourse)) {
                prepareContent();
                ExerciseViewModel.Factory factory = new ExerciseViewModel.Factory(tiCourse, false);
                new ViewModelProvider(this, factory).get(ExerciseViewModel.class);
            }
        }
    }

    @Override
    public void onLessonLoaded() {
        StudyRoomLogger.logLessonLoaded(zixiId, viewModel.getLessonId(), "study_room");
        dismissLoading();
        ZixiLesson zixiLesson = viewModel.lessonData.getValue();
        // Status 3 redirects to playback instead of entering, e.g. lesson id 12 and `lessonId` 7
        // give `/studyroom/playback/12/7`, carrying the lesson object and `tiCourse`.
        if (zixiLesson != null && zixiLesson.getStudyRoom().getStatus() == 3) {
            RouteRequest.RouteRequestBuilder requestBuilder = new RouteRequest.RouteRequestBuilder();
            requestBuilder.path(String.format(Locale.CHINESE, "/studyroom/playback/%d/%s", zixiLesson.getId(), lessonId));
            requestBuilder.addParam("zixiRoomDetail", zixiLesson);
            requestBuilder.addParam("tiCourse", tiCourse);
            RouteRequest req = requestBuilder.build();
            Router.getInstance().open(this, req);
            finish();
        } else {
            // Entry only proceeds after permissions are granted: loading is shown, the view model
            // is attached, then any unsubmitted exercise is resumed before `enterRoom`.
            requestPermissions(() -> {
                showLoading();
                viewModel.attach(this);
                finishUnsubmittedExercise();
                viewModel.enterRoom();
            });
        }
    }

    /**
     * Builds a fresh request each time, so the retry in `handlePermissionResult` asks again from
     * scratch.
     */
    private void requestPermissions(Runnable runnable) {
        PermissionRequest rq = PermissionRequest.with(this);
        rq.permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rq.request(granted -> handlePermissionResult(runnable, granted));
    }

    /**
     * On denial the dialog loops back into `requestPermissions` or finishes, so the room is never
     * entered without a grant.
     */
    void handlePermissionResult(Runnable runnable, boolean grantOrNot) {
        if (grantOrNot) {
            reportPermissions();
            runnable.run();
        } else {
            // 给出提示框
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setDialogManager(getDialogManager());
            builder.setMessage("此功能需要允许录音、存储和视频权限");
            builder.setCancelable(false);
            builder.setPositiveButton("申请权限");
            builder.setNegativeButton("拒绝");
            builder.setListener(new AlertDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    requestPermissions(runnable);
                }

                @Override
                public void onNegativeClick() {
                    finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Checks only audio and camera after the grant and logs only when at least one is missing,
     * e.g. audio granted and camera not logs `(true, false)`.
     */
    private void reportPermissions() {
        boolean audioOk = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        boolean videoOk = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!audioOk || !videoOk){
            StudyRoomLogger.logPermissionDenied(zixiId, viewModel.getLessonId(), "study_room", audioOk, videoOk);
        }
    }

    /**
     * If the report was the entry screen the room closes; otherwise back returns to the video.
     */
    @Override
    public void onReportBack() {
        ReportFragment reportFragment = (ReportFragment) getSupportFragmentManager().findFragmentByTag(ReportFragment.class.getName());
        if (currentFragment == reportFragment) {
            finish();
        } else {
            showVideo();
        }
    }

    /**
     * Reuses the fragment found under its class-name tag or adds a new one, so repeated calls do
     * not stack duplicates.
     */
    @Override
    public void showVideo() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(VideoFragment.class.getName());
        if (videoFragment == null) {
            videoFragment = new VideoFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), videoFragment, android.R.id.content, R.anim.activity_in, false);
        }
        if (currentFragment == null) {
            currentFragment = videoFragment;
        }
        switchFragment(videoFragment);
        // Video uses the dark window style; exercise and report switch to the light one.
        WindowUtils.useDarkStyle(getWindow());
    }

    @Override
    public void onLessonLoadFailed(String error) {
        StudyRoomLogger.logLessonLoadFailed(zixiId, viewModel.getLessonId(), "study_room", error);
        dismissLoading();
        showErrorDialog("数据加载失败", error);
    }

    /**
     * Submits and removes any exercise fragment before setting `REPORT`, so the state observer
     * then brings up the report screen.
     */
    @Override
    public void onExerciseEnd() {
        StudyRoomLogger.logExerciseEnd(zixiId, viewModel.getLessonId(), viewModel.getSheetId(), "study_room");
        resetRoomTimer();
        ExerciseFragment exerciseFragment = (ExerciseFragment) getSupportFragmentManager().findFragmentByTag(ExerciseFragment.class.getName());
        if (exerciseFragment != null) {
            exerciseFragment.submit();
            FragmentUtils.removeFragment(exerciseFragment, R.anim.activity_out);
        }
        viewModel.roomStateData.setValue(StudyRoomViewModel.RoomState.REPORT);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void setStatus(int status) {

    }

    /**
     * Fetches the `ExerciseViewModel` keyed by the `tiCourse` field from this activity's store and
     * reads question ids through the `ExerciseController` cast, which needs that view model to
     * implement it.
     */
    @Override
    public List<Long> getIds() {
        ViewModel viewMode = new ViewModelProvider(this, new ExerciseViewModel.Factory(tiCourse, false))
                .get(ExerciseViewModel.class);
        return ((ExerciseController) viewMode).getQuestionIds();
    }

    /**
     * Resumes only an exercise that exists and is not yet submitted; called between `attach` and
     * `enterRoom`.
     */
    public void finishUnsubmittedExercise() {
        ZixiLesson.Exercise exercise = viewModel.exerciseData.getValue();
        if (exercise != null && !exercise.isSubmit) {
            if (viewModel != null) {
                viewModel.resumeExercise();
            }
        }
    }

    /**
     * Returning to the entry fragment fades it in and slides the others out; any other target
     * slides in while the others fade.
     */
    private void switchFragment(Fragment to) {
        int enter = R.anim.activity_in;
        int exit = android.R.anim.fade_out;
        if (to == currentFragment) {
            enter = android.R.anim.fade_in;
            exit = R.anim.activity_out;
        }
        // Every other visible fragment is hidden, so only the target stays visible in the shared
        // container.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != to && fragment.isVisible()) {
                FragmentUtils.hideFragment(getSupportFragmentManager(), fragment, exit);
            }
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), to, enter);


        // Re-dispatch window insets once the switch has been applied
        final View decorView = findViewById(android.R.id.content);
        // Posted so the inset request runs after the fragment transaction is applied; API 20 and
        // up uses `requestApplyInsets`, older versions fall back to `requestFitSystemWindows`.
        decorView.post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                decorView.requestApplyInsets();
            } else {
                decorView.requestFitSystemWindows();
            }
        });
    }

    /**
     * Reads the lesson episode and current exercise directly, so it expects both live values to be
     * set when the `QA` state arrives.
     */
    public void openQa() {
        PrefixEpisode prefixEpisode = viewModel.lessonData.getValue().getStudyRoom().getEpisode();
        ZixiLesson.Exercise exercise = viewModel.exerciseData.getValue();
        long tikuExerciseId = exercise.getTikuExerciseId();
        String tikuPrefix = exercise.getTikuPrefix();
        // A known positive exercise id opens QA at once; otherwise the exercise is fetched by
        // prefix and sheet id and its id is used.
        if (tikuExerciseId > 0) {
            openQaExercise(prefixEpisode, tikuPrefix, tikuExerciseId);
        } else {
            ZixiTiApi.create().getExercise(tikuPrefix, exercise.tiSheetId, 115, "ubb")
                    .subscribe(new ApiObserverNew<BaseRsp<Exercise>>() {
                        @Override
                        public void onSuccess(BaseRsp<Exercise> dataBaseRsp) {
                            openQaExercise(prefixEpisode, tikuPrefix, dataBaseRsp.getData().getId());
                        }
                    });
        }
    }

    /**
     * A non-positive id shows a toast and keeps the room open; otherwise it routes to the QA page
     * and closes the room.
     */
    private void openQaExercise(PrefixEpisode prefixEpisode, String tikuPrefix, long exerciseId) {
        if (exerciseId <= 0) {
            ToastUtils.showShort("练习创建失败，请尝试重新进入自习室");
            return;
        }
        Router router = Router.getInstance();
        RouteRequest.RouteRequestBuilder requestBuilder = new RouteRequest.RouteRequestBuilder();
        requestBuilder.path(String.format("/zixi/qa/%s/%s", prefixEpisode.getKePrefix(), prefixEpisode.getId()));
        requestBuilder.addParam("bizId", prefixEpisode.getBizId());
        requestBuilder.addParam("bizType", prefixEpisode.getBizType());
        requestBuilder.addParam("tiCourse", tikuPrefix);
        requestBuilder.addParam("exerciseId", exerciseId);
        requestBuilder.addParam("favoriteEnable", Boolean.FALSE);
        // Redirect after class, e.g. `zixiId` 5, `lessonId` 9 and prefix `abc` give
        // `/studyroom/playback/5/9?tiCourse=abc`.
        requestBuilder.addParam("endClassRedirectUrl", String.format("/studyroom/playback/%s/%s?tiCourse=%s", zixiId, lessonId, tikuPrefix));
        router.open(this, requestBuilder.build());
        finish();
    }

    /**
     * A non-cancellable dialog whose confirm button finishes the room.
     */
    public void showCourseEnded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager());
        builder.setTitle("课程已结束");
        builder.setCancelable(false);
        builder.setPositiveButton(com.vallenix.android.module.video.R.string.ok);
        builder.setNegativeButton("");
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {
                AlertDialog.Listener.super.onNegativeClick();
            }

            @Override
            public void onCancel() {
                AlertDialog.Listener.super.onCancel();
            }

            @Override
            public void onDismiss() {
                AlertDialog.Listener.super.onDismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Null-safe so it can be called from callbacks in rooms that never built a view model.
     */
    public void resetRoomTimer() {
        if (viewModel != null) {
            viewModel.resetTimer();
        }
    }

    @Override
    public String getTiCourse() {
        return tiCourse;
    }

    /**
     * Same reuse-or-add flow as `showVideo`, but with the light window style.
     */
    @Override
    public void showReport() {
        ReportFragment reportFragment = (ReportFragment) getSupportFragmentManager().findFragmentByTag(ReportFragment.class.getName());
        if (reportFragment == null) {
            reportFragment = new ReportFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), reportFragment, android.R.id.content, R.anim.activity_in, false);
        }

        if (currentFragment == null) {
            currentFragment = reportFragment;
        }
        switchFragment(reportFragment);
        WindowUtils.useLightStyle(getWindow());
    }

    /**
     * The error dialog's confirm button finishes the activity, so a failed entry always ends the
     * room.
     */
    @Override
    public void onEnterRoomFailed() {
        StudyRoomLogger.logEnterRoomFailed(zixiId, viewModel.getLessonId(), "study_room");
        dismissLoading();
        showError("进入教室失败，请稍后重试");
    }

    /**
     * Same reuse-or-add flow as `showReport`, shared through `switchFragment`.
     */
    @Override
    public void showExercise() {
        ExerciseFragment exerciseFragment = (ExerciseFragment) getSupportFragmentManager().findFragmentByTag(ExerciseFragment.class.getName());
        if (exerciseFragment == null) {
            exerciseFragment = new ExerciseFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), exerciseFragment, android.R.id.content, R.anim.activity_in, false);
        }

        if (currentFragment == null) {
            currentFragment = exerciseFragment;
        }
        switchFragment(exerciseFragment);
        WindowUtils.useLightStyle(getWindow());
    }

    @Override
    public void dismissLoading() {
        getDialogManager().dismissProgress();
    }

    @Override
    public void showLoading() {
        getDialogManager().showProgress(this, "");
    }

    /**
     * Every dialog built here finishes the activity on confirm; the message is set only when
     * non-empty, so `showError` yields a title-only dialog.
     */
    public void showErrorDialog(@NonNull String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager());
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setNegativeButton(null);
        builder.setPositiveButton("确定");
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onDismiss() {
                AlertDialog.Listener.super.onDismiss();
            }

            @Override
            public void onCancel() {
                AlertDialog.Listener.super.onCancel();
            }

            @Override
            public void onPositiveClick() {
                finish();
            }

            @Override
            public void onNegativeClick() {
                AlertDialog.Listener.super.onNegativeClick();
            }
        });
        if (StringUtils.isNotEmpty(message)) {
            builder.setMessage(message);
        }
        builder.create().show();
    }

    @Override
    public void showError(@NonNull String message) {
        showErrorDialog(message, null);
    }

    /**
     * Stores `examId` as the exercise's `tikuExerciseId` so a later `openQa` can skip the fetch,
     * then removes the exercise fragment and moves the state to `REPORT`.
     */
    @Override
    public void onExerciseSubmitted(long examId) {
        StudyRoomLogger.logExerciseSubmitted(zixiId, examId, viewModel.getSheetId(), "study_room");
        resetRoomTimer();
        if (viewModel != null) {
            if (viewModel.exerciseData.getValue() != null) {
                viewModel.exerciseData.getValue().tikuExerciseId = examId;
                viewModel.roomStateData.setValue(StudyRoomViewModel.RoomState.REPORT);
            }
        }
        ExerciseFragment exerciseFragment = (ExerciseFragment) getSupportFragmentManager().findFragmentByTag(ExerciseFragment.class.getName());
        if (exerciseFragment != null) {
            FragmentUtils.removeFragment(exerciseFragment, R.anim.activity_out);
        }
        viewModel.roomStateData.setValue(StudyRoomViewModel.RoomState.REPORT);
    }

    /**
     * Finishes when video was the entry screen or none was recorded; otherwise it returns to the
     * entry exercise or report screen with the light style.
     */
    @Override
    public void onVideoBack() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(VideoFragment.class.getName());
        if (currentFragment == videoFragment || currentFragment == null) {
            finish();
        } else {
            switchFragment(currentFragment);
            WindowUtils.useLightStyle(getWindow());
        }
    }

    @Override
    public void onEnterRoomSuccess() {
        StudyRoomLogger.logEnterRoomSuccess(zixiId, viewModel.getLessonId(), "study_room");
        dismissLoading();
    }

    /**
     * The saved prefix is what `initExerciseViewModel` reads back on recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null && viewModel.exerciseData.getValue() != null) {
            outState.putString("tiCourse", viewModel.exerciseData.getValue().getTikuPrefix());
        }
    }

    /**
     * Releases the view model before the base teardown; the null check covers the early-exit
     * branches of `onCreate`.
     */
    @Override
    public void onDestroy() {
        if (viewModel != null) {
            viewModel.release();
        }
        super.onDestroy();
    }

    /**
     * Keeps the interface's default behaviour unchanged.
     */
    @Override
    public void updateState(boolean lock, long lockId) {
        ReservationSource.super.updateState(lock, lockId);
    }
}
