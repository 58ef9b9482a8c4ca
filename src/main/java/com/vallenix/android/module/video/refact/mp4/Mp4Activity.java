/*
 * Hosts the MP4 episode player screen opened by either routed path. onCreate forces fullscreen,
 * keep-screen-on and landscape, then asks for storage permission. Only when permission is granted
 * does loadEpisode fetch the episode and its media list off the main thread. On success, initViews
 * builds the controllers and bars, creates the presenter and registers each orientation-dependent
 * component in orientationAwares, and only then does loadPresenterData start the presenter. The
 * orientation field is the shared state that onOrientationChanged pushes to the video layout and
 * every registered component.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.components.InputComponent;
import com.vallenix.android.module.video.mark.CenterBar;
import com.vallenix.android.module.video.mark.MarkViewModel;
import com.vallenix.android.module.video.mark.list.MarkListView;
import com.vallenix.android.module.video.refact.common.BrightnessPresenter;
import com.vallenix.android.module.video.refact.common.TopBarMoreMenuView;
import com.vallenix.android.module.video.refact.common.VolumePresenter;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ViewHelper;
import unnamed.BrightnessController;
import unnamed.VolumeController;
import io.reactivex.schedulers.Schedulers;
import unnamed.VideoGestureHelper;
import unnamed.PlayerContext;
import unnamed.id;
import unnamed.SurfaceController;
import unnamed.PermissionDialogListener;
import unnamed.Router;
import unnamed.OrientationHelper;
import unnamed.Mp4Api;
import unnamed.TeacherPanel;
import unnamed.TopBarView;
import unnamed.PermissionRequester;
import unnamed.ProgressConsumer;
import unnamed.OrientationAware;
import unnamed.ToastUtils;
import unnamed.VideoSession;
import unnamed.WatchProgressStore;
import unnamed.sc;
import unnamed.VideoSurfaceController;
import unnamed.ActivityResultHandler;
import unnamed.ShareHelper;
import unnamed.DebugConfig;
import unnamed.Mp4Analytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.StringUtils;
import unnamed.EventLogger;

@Route({"/mp4/player/{keCourse}/episode/{episodeId}",
        "/{keCourse}/video/replay/{episodeId}"})
public class Mp4Activity extends BaseActivity implements Mp4PlayerPresenter.PlayerCallback {
    // Filled from the route path; used for the episode request, the mark view model, the video
    // session and presenter loading.
    @PathVariable
    public String keCourse;
    @PathVariable
    public long episodeId;

    @RequestParam
    public long bizId;
    @RequestParam
    public int bizType;
    // Starts as true and is handed to the top bar in initViews.
    @RequestParam
    public boolean downloadEnable = true;
    // Fallback resume position; showResumeDialog replaces it with the stored progress for this
    // episode when that value is positive.
    @RequestParam
    public int watchedProgress;

    // All @BindView fields are assigned by Mp4Activity_ViewBinding from the inflated layout and
    // set back to null by its unbind.
    @BindView
    public ConstraintLayout rootContainer;
    @BindView
    public ConstraintLayout videoArea;
    @BindView
    public ViewGroup teacherArea;
    @BindView
    public ViewGroup videoTopBarContainer;
    @BindView
    public ViewGroup bottomBarContainer;
    @BindView
    public ViewGroup qualitySwitchContainer;
    @BindView
    public ViewGroup moreMenuContainer;
    @BindView
    public View loadingDialogBackground;
    @BindView
    public Group loadingDialogGroup;

    // Both stay null until a successful load reaches onEpisodeLoaded.
    public Episode episode;
    public List<MediaMeta> mediaMetas;

    public Mp4TopBar topBar;
    public Mp4BottomBar bottomBar;
    public CenterBar centerBar;
    // Components notified in insertion order by onOrientationChanged; initViews fills it, so it is
    // empty before the episode loads.
    public List<OrientationAware> orientationAwares = new ArrayList<>();
    // Starts as landscape to match the orientation requested in onCreate; in multi-window mode it
    // is the only source of truth, because onConfigurationChanged leaves it unchanged there.
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;

    public VideoSurfaceController surfaceController;
    public SurfaceController videoPresenter;
    public VolumeController volumeController;
    public VolumePresenter volumePresenter;
    public BrightnessController brightnessController;
    public BrightnessPresenter brightnessPresenter;
    public InputComponent inputComponent;

    // Created in initViews; null until the episode loads, which is why the lifecycle methods check
    // it first.
    public Mp4PlayerPresenter presenter;

    // Created at the end of initViews, so results and resumes before the episode loads skip it.
    public ActivityResultHandler activityResultHandler;
    public Runnable permissionRunnable = null;

    @Override
    public int getLayoutId() {
        return R.layout.video_mp4_activity;
    }

    @Override
    public String getPageName() {
        return "video.mp4";
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    // Outside multi-window the screen is rotated through ViewHelper; inside it the field and
    // layout are switched directly, since a configuration change there does not update the field.
    @Override
    public void enterLandscape() {
        if (!isMultiWindow()) {
            ViewHelper.setLandscape(this);
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void enterPortrait() {
        if (!isMultiWindow()) {
            ViewHelper.setPortrait(this);
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            onOrientationChanged(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    public final boolean isMultiWindow() {
        // isInMultiWindowMode exists only from API 24, so the version check must come first.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        EventLogger.track(40011712L, "page", getPageName());

        PermissionRequester requester = new PermissionRequester(this);
        // The callback either loads the episode or shows the permission dialog, so without the
        // grant no episode request is made.
        permissionRunnable = () -> requester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).r0(
                granted -> {
                    if (!granted) {
                        AlertDialog.Creator.create(this, getDialogManager(), "", "",
                                "", "", false, new PermissionDialogListener(this)).show();
                    } else {
                        loadEpisode();
                    }
                });
        permissionRunnable.run();
        if (DebugConfig.getInstance().isEnabled()) {
            DebugConfig.getInstance().apply();
        }
    }

    @Override
    public void onDestroy() {
        // Presenter is still null if the activity is destroyed before a successful load.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityResultHandler != null) {
            activityResultHandler.check();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The handler gets first refusal; a true return means it consumed the result, e.g. the 601
        // request launched from the complaint menu item.
        if (activityResultHandler != null && activityResultHandler.handleResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In multi-window the system orientation is ignored and the last value set by
        // enterLandscape or enterPortrait is reapplied.
        if (!isMultiWindow()) {
            orientation = newConfig.orientation;
        }
        onOrientationChanged(orientation);
    }

    @Override
    public void onBackPressed() {
        // Back in portrait returns to landscape instead of leaving; only back in landscape
        // finishes.
        if (ViewHelper.isLandscape(orientation)) {
            finish();
        } else {
            // The field is set before enterLandscape so it already reads landscape while the
            // rotation outside multi-window is still pending.
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            enterLandscape();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (brightnessPresenter != null) {
            brightnessPresenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void finish() {
        // Lets the presenter act before the activity finishes, including finishes triggered by the
        // error dialogs.
        if (presenter != null) {
            presenter.onFinish(this);
        }
        super.finish();
    }

    // The loading overlay stays up until either callback hides it, or until the user taps its
    // background.
    public void loadEpisode() {
        showLoading();
        Mp4Api.getEpisode(keCourse, episodeId, bizId, bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<Map<String, Object>>(this) {
                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        hideLoading();
                        // Stays empty for any error other than ApiRspContentException, in which
                        // case the dialog shows no message.
                        String message = "";
                        if (throwable instanceof ApiRspContentException) {
                            message = ((ApiRspContentException) throwable).message;
                        }
                        showErrorDialog("", message);
                        Mp4Analytics.logLoadFail(episodeId, message);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        hideLoading();
                        // The response map is keyed by simple class names, one entry for the
                        // episode and one for its media list.
                        Episode episode = (Episode) data.get(Episode.class.getSimpleName());
                        List<MediaMeta> mediaMetas = (List<MediaMeta>) data.get(MediaMeta.class.getSimpleName());
                        onEpisodeLoaded(episode, mediaMetas);
                        Mp4Analytics.logLoadSuccess(episodeId);
                    }
                });
    }

    // Fields are stored before initViews because initViews reads episode and mediaMetas directly.
    public void onEpisodeLoaded(@NonNull Episode episode, @NonNull List<MediaMeta> mediaMetas) {
        this.episode = episode;
        this.mediaMetas = mediaMetas;
        initViews();
        loadPresenterData();
    }

    // Order matters: bottomBar and videoPresenter must exist before createPresenter takes them,
    // inputComponent before the mark list, and every bar before setControlsVisible and
    // onOrientationChanged run near the end.
    public void initViews() {
        // 设置亮度和音量
        brightnessController = new BrightnessController(videoArea);
        brightnessPresenter = new BrightnessPresenter(this, brightnessController);
        brightnessController.setPresenter(brightnessPresenter);

        volumeController = new VolumeController(videoArea);
        volumePresenter = new VolumePresenter(this, volumeController);
        volumeController.setPresenter(volumePresenter);

        loadingDialogBackground.setOnClickListener(v -> {
            hideLoading();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 播放器
        surfaceController = new VideoSurfaceController(videoArea, videoArea);
        orientationAwares.add(surfaceController);
        videoPresenter = new SurfaceController(videoArea);
        orientationAwares.add(videoPresenter);

        // QuailtySwitchView
        final Mp4QualitySwitchView qualitySwitchView = new Mp4QualitySwitchView(qualitySwitchContainer);
        // The presenter is read when a quality is chosen, not here, so using it before its
        // assignment below is harmless.
        qualitySwitchView.setOnQualitySelectedListener(mediaMeta -> presenter.switchQuality(mediaMeta));
        qualitySwitchView.hide();

        bottomBar = createBottomBar(this, bottomBarContainer, () -> {
            setControlsVisible(false);
            qualitySwitchView.setData(presenter.getMediaMetas(),
                    presenter.getCurrentMediaMeta());
            qualitySwitchView.show();
        });
        orientationAwares.add(bottomBar);

        inputComponent = new InputComponent(
                this,
                getWindow(),
                findViewById(R.id.video_input_container)
        );
        orientationAwares.add(inputComponent);

        // list
        final ViewGroup markListContainer = findViewById(R.id.video_mark_list_container);
        // Receives a mark time in milliseconds and seeks with whole seconds, e.g. 90500 becomes 90
        // after integer division, then hides the list.
        final ProgressConsumer<Long> markListHideMethod = new ProgressConsumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (presenter != null) {
                    presenter.seekTo((int) (aLong / 1000));
                }
                markListContainer.setVisibility(View.GONE);
            }
        };
        presenter = createPresenter(this, this, this, videoPresenter, bottomBar,
                episode, mediaMetas);

        MarkListView markListView = new MarkListView(
                this,
                markListContainer,
                false, keCourse, episode, null,
                inputComponent, markListHideMethod, null);
        orientationAwares.add(markListView);
        markListView.hide();

        // center bar
        getActivity();
        MarkViewModel model = id
                .f(this, new MarkViewModel.Factory(keCourse, episodeId, bizId, bizType))
                .a(MarkViewModel.class);
        CenterBar.Listener listener = new CenterBar.Listener() {
            @Override
            public void onMarkImportant() {
                // The position is multiplied by 1000 into the millisecond time the mark calls
                // take, e.g. 75 becomes 75000.
                long absTimeMs = presenter.getCurrentPosition() * 1000;
                model.addMark(2, -1, absTimeMs);
            }

            @Override
            public void onMarkQuestion() {
                long absTimeMs = presenter.getCurrentPosition() * 1000;
                model.addMark(1, -1, absTimeMs);
            }

            @Override
            public void onShare() {
                ShareHelper.share(getActivity());
            }

            @Override
            public void onHide() {
                setControlsVisible(false);
            }

            @Override
            public void onMarkNote() {
                // The time is captured when the button is pressed, so the note is stamped at that
                // moment rather than when the text is submitted.
                long absTimeMs = presenter.getCurrentPosition() * 1000;
                // When canMark rejects the time, a toast is shown instead of opening input.
                if (model.canMark(absTimeMs)) {
                    inputComponent.showInput(
                            250,
                            text -> model.addNoteMark(
                                    3,
                                    -1,
                                    absTimeMs,
                                    text
                            )
                    );
                } else {
                    ToastUtils.show("不要频繁标记");
                }
            }
        };
        centerBar = new CenterBar(true,
                (ViewGroup) findViewById(R.id.video_land_center_bar_container), listener);
        orientationAwares.add(centerBar);

        // bottom bar
        bottomBar.setPresenter(presenter);

        // teacher info
        new TeacherPanel(this, teacherArea, episode);

        // more menu
        final TopBarMoreMenuView moreMenuView = createMoreMenu(moreMenuContainer);
        moreMenuView.init(() -> {
            // With episodeId 42 this yields "/ke/complain/video?type=1&id=42"; the 601 result
            // comes back through onActivityResult.
            String uri = String.format("/ke/complain/video?type=%s&id=%s", 1, episodeId);
            Router.getInstance().open(this, uri, 601);
        }, brightnessPresenter, volumePresenter);
        moreMenuView.hide();

        topBar = createTopBar(videoTopBarContainer, () -> {
            getActivity();
            // The mark list opens only on a landscape screen; in portrait the tap does nothing.
            if (!ViewHelper.isLandscapeScreen(getResources())) {
                return;
            }
            setControlsVisible(false);
            markListView.show();
        }, () -> {
            setControlsVisible(false);
            moreMenuView.show();
        }, () -> {
            presenter.showShare();
        });

        orientationAwares.add(topBar);
        topBar.setDownloadEnable(downloadEnable);
        topBar.setFavoriteEnable(episode.isCanFavorite());

        // The session is attached to the top bar before init so its state can reach the bar.
        VideoSession session = createVideoSession(this, this, topBar, keCourse, bizId, bizType, episode);
        topBar.setVideoSession(session);
        session.init();

        // Controls start hidden; a single tap on the video shows them.
        setControlsVisible(false);

        VideoGestureHelper gestureHelper = createGestureHelper();
        gestureHelper.attach();

        // Runs after every component is registered so each one receives the current orientation.
        onOrientationChanged(orientation);

        activityResultHandler = new ActivityResultHandler(
                this, videoArea, () -> {
            if (presenter != null) {
                presenter.refresh();
            }
        });
        // The handler is created at the end of initViews; a successful result makes it call
        // presenter.refresh.
        activityResultHandler.check();
    }

    public VideoGestureHelper createGestureHelper() {
        return new VideoGestureHelper(videoArea, new VideoGestureHelper.GestureListener() {
            // Gesture state shared by the callbacks: seeking marks a drag in progress, and
            // seekBase holds the progress at its start, with -1 meaning unset.
            boolean seeking = false;
            long seekBase = -1;

            @Override
            public boolean onSingleTap() {
                // The bottom bar's visibility decides the toggle, so all three bars follow it.
                boolean show = !bottomBar.isShowing();
                setControlsVisible(show);
                if (show) {
                    EventLogger.track(40011710L, "page", getPageName());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap() {
                presenter.togglePlay();
                return true;
            }

            @Override
            public void onHorizontalScroll(float adjust) {
                // Only the first scroll of a drag tells the presenter seeking started; the
                // starting progress is captured once.
                if (!seeking) {
                    seeking = true;
                    presenter.onSeekStart();
                }
                int max = bottomBar.progressSeekBar.getMax();
                if (seekBase == -1) {
                    seekBase = bottomBar.progressSeekBar.getProgress();
                }
                // Each unit of adjust moves 180 progress steps from the drag start, clamped to
                // 0..max; e.g. seekBase 600 and adjust 0.5 give 690.
                int progress = (int) (seekBase + adjust * 180.0F);
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > max) {
                    progress = max;
                }
                // Forward when the target is at or past the starting progress.
                onSeekProgress(max, progress, progress - seekBase >= 0);
                bottomBar.updateProgress(progress, max);
            }

            @Override
            public void onBrightnessScroll(float adjust) {
                brightnessController.adjust(adjust);
            }

            @Override
            public void onVolumeScroll(float adjust) {
                volumeController.adjust(adjust);
            }

            @Override
            public void onTouchUp() {
                // Overlays are hidden on every lift, whether or not a seek happened.
                brightnessController.hide();
                volumeController.hide();

                // After a drag the state is reset for the next one, and the presenter seeks to the
                // progress left on the seek bar.
                if (seeking) {
                    seeking = false;
                    seekBase = -1;
                    resetSurface();
                    presenter.seekTo(bottomBar.progressSeekBar.getProgress());
                    presenter.onSeekEnd();
                }
            }
        });
    }

    // Public creation hooks, like those below, so the pieces can be replaced by overriding; each
    // only forwards its arguments to the constructor.
    public Mp4BottomBar createBottomBar(Mp4PlayerPresenter.PlayerCallback playerCallback,
            ViewGroup topBarContainer, Runnable showQualitySwitchView) {
        return new Mp4BottomBar(playerCallback, topBarContainer, showQualitySwitchView);
    }

    public Mp4TopBar createTopBar(ViewGroup topBarContainer, Runnable showMarkListView,
            Runnable showMoreMenuView, Runnable showSystemShareView) {
        return new Mp4TopBar(topBarContainer, showMarkListView, showMoreMenuView, showSystemShareView);
    }

    public VideoSession createVideoSession(FbActivity activity, sc lifecycleOwner,
            TopBarView view, String life, long room, int bizType, Episode episode) {
        return new VideoSession(activity, lifecycleOwner, view, life, room, bizType, episode);
    }

    public Mp4PlayerPresenter createPresenter(
            FbActivity activity, sc lifecycleOwner,
            Mp4PlayerPresenter.PlayerCallback playerCallback, Mp4PlayerPresenter.PlayerDelegate delegate,
            PlayerContext playerContext, Episode episode,
            List<MediaMeta> mediaMetas) {
        return new Mp4PlayerPresenter(
                activity, lifecycleOwner, playerCallback, delegate, playerContext, episode, mediaMetas
        );
    }

    public final void loadPresenterData() {
        // No-op if the episode never loaded and no presenter was created.
        if (presenter != null) {
            presenter.loadData(keCourse, bizId, bizType);
        }
    }

    public TopBarMoreMenuView createMoreMenu(ViewGroup viewGroup) {
        return new TopBarMoreMenuView(viewGroup);
    }

    // The video area is resized first, then each registered component in the order it was added.
    public final void onOrientationChanged(int orientation) {
        updateVideoLayout(orientation);
        for (OrientationAware view : orientationAwares) {
            view.applyOrientation(orientation);
        }
    }

    // Requires initViews to have run, because topBar, bottomBar and centerBar are assigned there.
    public void setControlsVisible(boolean shouldVisible) {
        topBar.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
        bottomBar.setVisible(shouldVisible);
        centerBar.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
    }

    public void showErrorDialog(@NonNull String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager());
        builder.setTitle(title);
        // Not cancelable, so the positive button, which finishes the activity, is the only way
        // out.
        builder.setCancelable(false);
        builder.setNegativeButton(null);
        builder.setPositiveButton("");
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onPositiveClick() {
                finish();
            }
        });
        // The message is set only when non-empty; otherwise only the title shows.
        if (StringUtils.isNotEmpty(msg)) {
            builder.setMessage(msg);
        }
        builder.build().show();
    }

    public void showLoading() {
        loadingDialogGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingDialogGroup.setVisibility(View.GONE);
    }

    @Override
    public void onSeekProgress(long duration, long progress, boolean isForward) {
        surfaceController.showSeekProgress(duration, progress, isForward);
    }

    public void updateVideoLayout(int orientation) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoArea.getLayoutParams();
        // Landscape fills the parent height; portrait sets height 0 with a 16:9 ratio so
        // ConstraintLayout derives height from width, e.g. 1080 wide gives about 607 high.
        if (ViewHelper.isLandscape(orientation)) {
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.dimensionRatio = "";
        } else {
            layoutParams.height = 0;
            layoutParams.dimensionRatio = "16:9";
        }
        videoArea.setLayoutParams(layoutParams);
    }

    @Override
    public void resetSurface() {
        surfaceController.reset();
    }

    public final void showResumeDialog() {
        // Stored progress wins over the routed watchedProgress only when it is positive.
        int p = WatchProgressStore.getProgress(episodeId);
        if (p > 0) {
            watchedProgress = p;
        }
        // The presenter decides whether the position is worth offering; the dialog seeks there
        // only on the positive button.
        boolean needResume = presenter.needResume(watchedProgress);
        if (needResume) {
            AlertDialog.Creator.create(this, getDialogManager(), "", "", "", "", true,
                    new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            presenter.seekTo(watchedProgress);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onPlayError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setDialogManager(getDialogManager());
        builder.setTitle("");
        builder.setPositiveButtonRes(R.string.ok);
        builder.setNegativeButton("");
        builder.setCancelable(false);
        // Dismissing the dialog in any way finishes the activity.
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        builder.build().show();
    }

    @Override
    public void onPlayRequested() {
        Mp4Analytics.logPlay(episodeId);
        // Without the orientation helper the resume dialog shows at once; otherwise it is passed
        // to the helper as its callback, and the helper is shown after a 50 ms post on the root
        // view.
        if (!OrientationHelper.shouldShow()) {
            showResumeDialog();
        } else {
            OrientationHelper inner = new OrientationHelper(this, bottomBar.orientationView, this::showResumeDialog);
            rootContainer.postDelayed(inner::show, 50);
        }
    }
}
