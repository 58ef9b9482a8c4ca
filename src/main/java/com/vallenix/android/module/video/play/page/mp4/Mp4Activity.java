/*
 * Hosts an MP4 episode player screen reached by two route patterns. It asks for storage
 * permission, then loads the episode and its media list, and only after that builds the player.
 * That build creates the gesture, control, mark, settings, top and bottom bar and screen-cast
 * components and wires each to a shared Mp4PlayerPresenter that does the actual playback and
 * seeking. Orientation is kept in one field: outside multi-window it follows configuration changes
 * after the screen is locked, and inside multi-window it is set by hand. Each orientation change
 * resizes the video container and is passed to every view registered in playerComponents.
 */
package com.vallenix.android.module.video.play.page.mp4;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.EpisodeNode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.business.ke.data.NodeWrapper;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.databinding.Mp4ActivityBinding;
import com.vallenix.android.module.video.play.page.BaseVideoActivity;
import com.vallenix.android.module.video.play.page.common.download.DownloadPresenter;
import com.vallenix.android.module.video.play.page.common.input.InputComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkListComponent;
import com.vallenix.android.module.video.play.page.common.mark.MarkViewModel;
import com.vallenix.android.module.video.play.page.common.screencast.ScreenCastComponent;
import com.vallenix.android.module.video.play.page.common.ui.MoreSettingsView;
import com.vallenix.android.module.video.refact.common.BrightnessPresenter;
import com.vallenix.android.module.video.refact.common.EpisodeViewModel;
import com.vallenix.android.module.video.refact.common.VolumePresenter;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.BaseObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.BrightnessGesture;
import unnamed.CenterBarController;
import androidx.core.util.Consumer;
import unnamed.CourseNodeService;
import unnamed.EpisodeListComponent;
import unnamed.FavoritePresenter;
import unnamed.FeedbackHelper;
import unnamed.FloatArrayUtils;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LiveBarView;
import unnamed.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MarkCallback;
import unnamed.MediaLogger;
import unnamed.ViewHelper;
import unnamed.PermissionDialogListener;
import unnamed.PermissionRequest;
import unnamed.PlayerBar;
import unnamed.PlayerControlsView;
import unnamed.ProgressController;
import unnamed.ProgressUtil;
import unnamed.ResumeWatchHelper;
import unnamed.ScreenshotUtils;
import unnamed.ShareHelper2;
import unnamed.SpeedConstants;
import unnamed.SpeedUtil;
import unnamed.EventLogger;
import unnamed.StoragePermissionCallback;
import unnamed.StoragePermissionChecker;
import unnamed.StringUtils;

import unnamed.VideoApi;
import unnamed.VideoGestureDetector;
import androidx.lifecycle.ViewModelProvider;
import unnamed.VolumeGesture;
import io.reactivex.schedulers.Schedulers;

/**
 * Both patterns supply keCourse and episodeId as path variables; bizId, bizType and downloadEnable
 * come from request parameters.
 */
@Route({"/mp4/player/{keCourse}/episode/{episodeId}", "/{keCourse}/video/replay/{episodeId}"})
public class Mp4Activity extends BaseVideoActivity implements Mp4PlayerPresenter.PlayerCallback {
    @ViewBinding
    public Mp4ActivityBinding binding;
    // Defaults to true, so the download button is shown unless the caller passes false.
    @RequestParam
    public boolean downloadEnable = true;
    // Null until loadEpisodeData succeeds; everything built in initPlayerComponents and
    // createTopBar reads it, so they must not run earlier.
    public Episode episode;
    @PathVariable
    public String keCourse;
    @PathVariable
    public long episodeId;
    @RequestParam
    public long bizId;
    @RequestParam
    public int bizType;
    // Created in initPlayerComponents; before that it is null, which is why loadPlayerData, finish
    // and some callbacks check it.
    public Mp4PlayerPresenter presenter;
    public List<MediaMeta> mediaMetas;

    public FavoritePresenter favoritePresenter;
    public DownloadPresenter downloadPresenter;
    // Views that must follow orientation; applyOrientation forwards the current orientation to
    // each one in the order it was added.
    public List<LiveBarView> playerComponents = new ArrayList<>();

    // Stays null when the course node request fails or returns no children; showEpisodeEndedDialog
    // and the select-course button depend on it.
    public EpisodeListComponent episodeListComponent;

    public ScreenCastComponent screenCastComponent;
    public Mp4BottomBar bottomBar;

    public MarkViewModel markViewModel;
    public CenterBarController markPanel;
    public MarkListComponent markListComponent;
    public InputComponent inputComponent;
    public BrightnessPresenter brightnessPresenter;
    public BrightnessGesture brightnessGesture;
    public VolumePresenter volumePresenter;
    public VolumeGesture volumeGesture;
    public ProgressController progressController;
    public PlayerControlsView playerControlsView;

    public LoadingDialog loadingDialog;

    // Starts as landscape, so the first applyOrientation lays the video out full screen unless a
    // configuration change says otherwise.
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;

    @Override
    public void setPortrait() {
        // Outside multi-window the screen is only locked here; the field is updated later when
        // onConfigurationChanged reports the new orientation.
        if (!isInMultiWindowMode()) {
            ViewHelper.lockPortrait(this);
            return;
        }

        // In multi-window the configuration does not follow the lock, so the field is set and
        // applied directly.
        orientation = Configuration.ORIENTATION_PORTRAIT;
        applyOrientation(orientation);
    }

    @Override
    public void setLandscape() {
        // Same split as setPortrait: lock and wait for onConfigurationChanged, or in multi-window
        // apply at once.
        if (!isInMultiWindowMode()) {
            ViewHelper.lockLandscape(this);
            return;
        }

        orientation = Configuration.ORIENTATION_LANDSCAPE;
        applyOrientation(orientation);
    }

    // Hides the seek preview shown by updateSeekProgress; called when a gesture or bar drag ends.
    public void clearSeekPreview() {
        progressController.hide();
    }

    // Shows the seek preview; isForward is true when the target is at or after the position where
    // the seek started.
    public void updateSeekProgress(long offset, long total, boolean isForward) {
        progressController.show(offset, total, isForward);
    }

    // Creates the dialog once and reuses it; the cancelable flag is set on every call, and show is
    // skipped if the dialog is already up so it is never shown twice.
    public void showLoadingDialog(boolean isCancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), null);
        }
        loadingDialog.setCancelable(isCancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // Landscape fills the parent and clears the ratio; portrait sets height 0 with a 16:9 ratio so
    // ConstraintLayout derives the height from the width, e.g. 1080 px wide gives about 607 px
    // tall.
    public void updateVideoLayout(int orientation) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.videoContainer.getLayoutParams();
        if (ViewHelper.isLandscape(orientation)) {
            // 全屏
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.dimensionRatio = "";
        } else {
            // 竖屏
            params.height = 0;
            params.dimensionRatio = "16:9";
        }
        binding.videoContainer.setLayoutParams(params);
    }

    // Passed to the mark, episode-list and analytics calls as this screen's source type.
    public int getSourceType() {
        return 3;
    }

    @Override
    public void checkMobileNetwork() {
        MediaLogger.logPlay(episodeId);
        if (ResumeWatchHelper.shouldShow()) {
            ResumeWatchHelper resumeWatchHelper = new ResumeWatchHelper(this, bottomBar.getOrientationSwitchView(),
                    this::promptResumeWatch);
            // The helper is anchored to the bottom bar's orientation switch view and shown after a
            // 50 ms post on the root container rather than immediately.
            binding.rootContainer.postDelayed(resumeWatchHelper::show, 50);
        } else {
            promptResumeWatch();
        }
    }

    public final void promptResumeWatch() {
        // The value kept in contentType is the stored last position for this episode, and the
        // positive button seeks to it.
        int contentType = ProgressUtil.getLastPosition(episode);
        // The dialog appears only when the presenter decides that position is worth resuming;
        // otherwise nothing is shown.
        if (presenter.shouldResume(ProgressUtil.getLastPosition(episode))) {
            AlertDialog.Factory.create(this, getDialogManager(), "", "是否继续上一次的观看",
                    "继续", "取消", true,
                    new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            presenter.seekTo(contentType);
                        }
                    })
                    .show();
        }
    }

    @Override
    public String getPageName() {
        return "video.mp4";
    }

    public VideoGestureDetector createGestureListener() {
        // Turns touches on the video container into control toggles, play or pause, brightness,
        // volume and seeking; attached once from initPlayerComponents.
        return new VideoGestureDetector(binding.videoContainer, new VideoGestureDetector.Listener() {
            // -1 means "no base position captured yet". It is reset to -1 when the scroll ends
            // so the next gesture reads a fresh base.
            public long seekProgressPos = -1;
            // True from the first horizontal scroll of a gesture until onScrollEnd, so startSeek
            // and endSeek run once per gesture.
            public boolean isSeek = false;

            @Override
            public boolean onSingleTap() {
                // 设置控制栏显示隐藏
                boolean visibility = binding.topBarContainer.getVisibility() != View.VISIBLE;
                // A tap shows the controls if the top bar is hidden and hides them otherwise; the
                // event is logged only when showing.
                setControlsVisible(visibility);
                if (visibility) {
                    EventLogger.log(40011710L, "page", getPageName());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap() {
                presenter.togglePlay();
                return true;
            }

            @Override
            public void onBrightnessScroll(float distanceY) {
                brightnessGesture.onScroll(distanceY);
            }

            @Override
            public void onVolumeScroll(float distanceY) {
                volumeGesture.onScroll(distanceY);
            }

            @Override
            public void onHorizontalScroll(float distanceX) {
                // The first horizontal movement of a gesture opens a seek on the presenter before
                // any progress is drawn.
                if (!isSeek) {
                    isSeek = true;
                    presenter.startSeek();
                }

                int total = bottomBar.getTotalSeconds();
                // -1 means "not captured", so a base of second 0 is kept for the whole gesture.
                if (seekProgressPos == -1) {
                    seekProgressPos = bottomBar.getCurrentSeconds();
                }

                // Each unit of distanceX moves the target by 180 seconds from the base captured at
                // the start of the gesture, e.g. base 100 and distanceX 0.5 give 190.
                int currentPos = (int) (seekProgressPos + distanceX * 180);
                // Clamped to the range 0 to total; with total 150 the 190 above becomes 150, and a
                // negative result becomes 0.
                if (currentPos < 0) {
                    currentPos = 0;
                }
                if (currentPos > total) {
                    currentPos = total;
                }

                updateSeekProgress(currentPos, total, currentPos - seekProgressPos >= 0);
                // Only the preview and bar move during the scroll; the player itself is not sought
                // until onScrollEnd.
                bottomBar.setProgress(currentPos, total);
            }

            @Override
            public void onScrollEnd() {
                // Brightness and volume overlays are hidden at the end of any scroll, seek or not.
                brightnessGesture.hide();
                volumeGesture.hide();
                if (isSeek) {
                    isSeek = false;
                    // Resetting the base here makes the next gesture capture a fresh starting
                    // position.
                    seekProgressPos = -1;

                    clearSeekPreview();
                    // Seeks to the bar's current seconds, the same place the scroll wrote its
                    // clamped target, then closes the seek.
                    presenter.seekTo(bottomBar.getCurrentSeconds());
                    presenter.endSeek();
                }
            }
        });
    }

    // Factory hooks for the top bar, bottom bar and presenter so a subclass can supply its own
    // versions.
    public Mp4TopBar createTopBarView(Context context) {
        return new Mp4TopBar(context);
    }

    public Mp4BottomBar createBottomBarView(Context context) {
        return new Mp4BottomBar(context);
    }

    public Mp4PlayerPresenter createPlayerPresenter(FbActivity activity, final LifecycleOwner host,
                                                    Mp4PlayerPresenter.PlayerCallback playerCallback,
                                                    Mp4PlayerPresenter.PlayerPresenterListener playerActivityCallback,
                                                    PlayerBar playerBar,
                                                    Episode episode, List<MediaMeta> mediaMetas) {
        return new Mp4PlayerPresenter(activity, host, playerCallback, playerActivityCallback, playerBar, episode,
                mediaMetas);
    }

    // Called last in onEpisodeDataLoaded, after the presenter exists; the null check makes an
    // early call do nothing.
    public final void loadPlayerData() {
        if (presenter != null) {
            presenter.load(keCourse, bizId, bizType);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen from landscape; from portrait it first returns to landscape
        // instead of closing.
        if (ViewHelper.isLandscape(orientation)) {
            finish();
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            setLandscape();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.log(40011712L, "page", getPageName());

        // Nothing else is started here; data loading waits for the outcome of the permission
        // request.
        requestStoragePermission();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In multi-window the reported orientation is ignored and the value set by setPortrait or
        // setLandscape is kept.
        if (!isInMultiWindowMode()) {
            orientation = newConfig.orientation;
        }
        // Reapplied on every configuration change so the layout and all registered bars match the
        // field.
        applyOrientation(orientation);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The screen-cast component gets the first chance at the result; if it handles it, the
        // superclass never sees it.
        if (screenCastComponent != null && screenCastComponent.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Null until the player is built, so focus changes before the episode loads are ignored.
        if (brightnessPresenter != null) {
            brightnessPresenter.onFocusChanged(hasFocus);
        }
    }

    @Override
    public void finish() {
        if (presenter != null) {
            // The presenter is released before the superclass finish, so playback is stopped on
            // each of the several paths that end the screen.
            presenter.release(this);
        }
        super.finish();
    }

    public final void requestStoragePermission() {
        PermissionRequest permissionRequest = PermissionRequest.with(this);
        permissionRequest.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionRequest.request(new StoragePermissionCallback(this));
    }

    // Granted loads the episode; a permanent denial shows a toast and closes; any other denial
    // shows a non-cancelable dialog handled by PermissionDialogListener.
    public void onStoragePermissionResult(boolean granted) {
        if (!granted) {
            if (StoragePermissionChecker.getInstance().isDeniedForever()) {
                ToastUtils.showShort("此功能需要允许读写存储权限");
                finish();
            } else {
                AlertDialog.Factory.create(this, getDialogManager(), "播放需要读写存储权限",
                        "", "允许权限", "退出播放", false, new PermissionDialogListener(this))
                        .show();
            }
            return;
        }
        loadEpisodeData();
    }

    public void loadEpisodeData() {
        // The loading dialog cannot be cancelled, so the user waits for success or failure; both
        // callbacks dismiss it.
        showLoadingDialog(false);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the views are touched.
        VideoApi.loadEpisode(keCourse, episodeId, bizId, bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Map<String, Object>>(this) {
                    @Override
                    public void onSuccess(@NonNull Map<String, Object> map) {
                        dismissLoadingDialog();
                        // The result map is keyed by simple class names: Episode for the episode
                        // and MediaMeta for the list of media entries.
                        Episode episode = (Episode) map.get(Episode.class.getSimpleName());
                        // noinspection unchecked
                        List<MediaMeta> mediaMetas = (List<MediaMeta>) map.get(MediaMeta.class.getSimpleName());
                        onEpisodeDataLoaded(episode, mediaMetas);
                        MediaLogger.logLoadSuccess(episodeId);
                    }

                    @Override
                    public void onFailed(int code, Throwable error) {
                        dismissLoadingDialog();
                        // Stays empty unless the error is an ApiRspContentException, and
                        // showLoadError adds no message body when it is empty.
                        String message = "";
                        if (error instanceof ApiRspContentException) {
                            message = ((ApiRspContentException) error).message;
                        }
                        MediaLogger.logLoadFailed(episodeId, message);
                        // Errors that BaseObserver classes as common skip this screen's error
                        // dialog.
                        if (!BaseObserver.isCommonError(code, error)) {
                            showLoadError("数据加载失败", message);
                        }
                    }
                });
    }

    // Stores the loaded data and then builds in a fixed order: the mark view model first, because
    // the mark panel callbacks use it, then the player, then the load request.
    public void onEpisodeDataLoaded(@NonNull Episode episode, @NonNull List<MediaMeta> mediaMetas) {
        this.episode = episode;
        this.mediaMetas = mediaMetas;

        int position = -1;
        AnalyticsLogger.log(episode, "fb_course_livepage_show", null, getSourceType(), position);

        initMarkViewModel();
        initPlayerComponents();
        loadPlayerData();
    }

    public void initMarkViewModel() {
        MarkViewModel.Factory args = new MarkViewModel.Factory(keCourse, episodeId, bizId, bizType);
        // Scoped to the activity through ViewModelProvider, so repeated calls get the same
        // instance for these route values.
        markViewModel = new ViewModelProvider(getActivity(), args).get(MarkViewModel.class);
    }

    public void initPlayerComponents() {
        // 亮度
        this.brightnessGesture = new BrightnessGesture(binding.videoContainer);
        this.brightnessPresenter = new BrightnessPresenter(this, brightnessGesture);
        brightnessGesture.setPresenter(brightnessPresenter);
        // 音量
        this.volumeGesture = new VolumeGesture(binding.videoContainer);
        this.volumePresenter = new VolumePresenter(this, volumeGesture);
        volumeGesture.setPresenter(volumePresenter);

        // 全屏遮罩，锁屏时使用
        binding.lockMask.setOnClickListener(v -> {
            if (binding.centerBarContainer.getVisibility() != View.VISIBLE) {
                binding.centerBarContainer.setVisibility(View.VISIBLE);
            } else {
                binding.centerBarContainer.setVisibility(View.GONE);
            }
        });

        // 滑动屏幕显示进度条
        progressController = new ProgressController(binding.videoContainer, binding.videoContainer);
        playerComponents.add(progressController);

        // 播放/暂停对话框
        playerControlsView = new PlayerControlsView(binding.videoContainer);
        playerComponents.add(playerControlsView);

        // 输入控件，用于输入笔记
        inputComponent = new InputComponent(this, getWindow(), findViewById(R.id.video_input_container));
        playerComponents.add(inputComponent);

        //add 下边栏
        bottomBar = createBottomBar();

        // 视频相关逻辑
        presenter = createPlayerPresenter(this, this, this, playerControlsView, bottomBar, episode, mediaMetas);
        // Started once the presenter and bottom bar exist, since its success handler attaches to
        // the bottom bar.
        loadCourseNodes();

        // mark 笔记相关
        markListComponent = new MarkListComponent(getActivity(), getSourceType(), keCourse, episode,
                binding.markListView, null, inputComponent,
                position -> {
                    if (presenter != null) {
                        // Mark positions are in milliseconds and the presenter seeks in seconds,
                        // so 125400 becomes 125 after truncation.
                        presenter.seekTo((int) (position / 1000));
                    }
                }, null);
        markPanel = new CenterBarController(episode, getSourceType(), binding.centerBarContainer, new CenterBarController.CenterBarListener() {
            @Override
            public void onSelfDefinedClick() {
                // Seconds from the presenter are turned into milliseconds for the mark view model,
                // e.g. 42 becomes 42000.
                long cp = presenter.getCurrentSeconds() * 1000;
                // A custom note opens the input box only when canMark allows it; otherwise a toast
                // asks the user not to mark too often.
                if (markViewModel.canMark(cp)) {
                    inputComponent.showInput(250, content ->
                            markViewModel.addNoteMark(3, -1, cp, content, new MarkCallback(this)));
                } else {
                    unnamed.ToastUtils.show("不要频繁标记");
                }
            }

            @Override
            public void onKeypointClick() {
                long cp = presenter.getCurrentSeconds() * 1000;
                // Key-point, doubt and custom note marks are saved with different type codes and
                // the same -1 argument.
                markViewModel.addMark(1, -1, cp);
            }

            @Override
            public void onDoubtClick() {
                long cp = presenter.getCurrentSeconds() * 1000;
                markViewModel.addMark(2, -1, cp);
            }

            @Override
            public void onScreenshotClick() {
                ScreenshotUtils.saveScreenshot(getActivity());
            }

            @Override
            public void onMainClick() {
                setControlsVisible(false);
            }

            @Override
            public void onLockChanged(boolean isLock) {
                setControlsVisible(false);
                // Locking hides all controls and shows the mask that catches touches; unlocking
                // removes it.
                binding.lockMask.setVisibility(isLock ? View.VISIBLE : View.GONE);
                unnamed.ToastUtils.show(isLock ? "屏幕已锁定" : "屏幕已解锁");
            }
        });
        // Registered after creation so setControlsVisible, which is called later in this method,
        // finds markPanel non-null.
        playerComponents.add(markPanel);
        binding.episodeView.setEpisode(episode);
        // 更多设置面板
        binding.moreSettingsView.setListener(new MoreSettingsView.Listener() {

            @Override
            public void onReportClick() {
                FeedbackHelper.open(getActivity(), episode.getId());
            }

            @Override
            public void onBrightnessChanged(int brightness) {
                brightnessPresenter.onBrightnessChanged(brightness, true, true);
            }

            @Override
            public void onVolumeChanged(int currentVolume) {
                volumePresenter.setVolume(currentVolume, 0);
            }
        });

        // One part of the settings panel is hidden on this screen.
        binding.moreSettingsView.setOptionVisible(false);

        // top bar
        createTopBar();

        // 不显示 control
        setControlsVisible(false);

        // 手势
        createGestureListener().attach();

        // 设置竖屏还是横屏
        applyOrientation(orientation);

        // 投屏
        screenCastComponent = new ScreenCastComponent(
                this,
                this,
                binding.videoContainer,
                () -> {
                    if (presenter != null) {
                        presenter.pause();
                    }
                });
        screenCastComponent.onResume();
    }

    // Builds the top bar, wires its buttons and turns favorite, download and share on or off for
    // this episode, then registers the bar for orientation changes.
    public void createTopBar() {
        Mp4TopBar topBar = createTopBarView(this);
        binding.topBarContainer.addView(topBar);
        topBar.setTitle(episode.getTitle());
        topBar.setListener(new Mp4TopBar.Listener() {
            @Override
            public void onBackClick() {
                onBackPressed();
                // Analytics calls pass 12 when in landscape and 11 otherwise.
                AnalyticsLogger.log(episode, "fb_course_live_click", "live.back", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public void onMoreClick() {
                setControlsVisible(false);
                // The settings panel is filled with the current volume range and brightness, out
                // of 255, just before it is shown.
                binding.moreSettingsView.setVolume(volumePresenter.getMaxVolume(), volumePresenter.getCurrentVolume(), volumePresenter.getMinVolume());
                binding.moreSettingsView.setBrightness(brightnessPresenter.getCurrentBrightness(), 255);
                binding.moreSettingsView.setVisibility(View.VISIBLE);
                AnalyticsLogger.log(episode, "fb_course_live_click", "live.more", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public void onScreenCastClick() {
                setControlsVisible(false);
                presenter.startScreenCast();
                AnalyticsLogger.log(episode, "fb_course_live_click", "live.tv", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public void onShareClick() {
                // downloadPresenter is null here when downloadEnable is false.
                ShareHelper2.share(getActivity(), keCourse, episode, downloadPresenter);
                AnalyticsLogger.log(episode, "fb_course_live_click", "live.back", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public void onReportClick() {
                FeedbackHelper.open(getActivity(), episode.getId());
                AnalyticsLogger.log(episode, "fb_course_live_click", "report", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public void onNotesClick() {
                setControlsVisible(false);
                markListComponent.show();
                AnalyticsLogger.log(episode, "fb_course_live_click", "live.record", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public void onFavoriteClick() {
                // favoritePresenter exists only when the episode allows favorites, so the click
                // does nothing else otherwise.
                if (favoritePresenter != null) {
                    favoritePresenter.toggle();
                }
                AnalyticsLogger.log(episode, "fb_course_live_click", "live.collect", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }
        });
        // 是否加入收藏
        if (episode.isCanFavorite()) {
            favoritePresenter = new FavoritePresenter(this, topBar, keCourse, episodeId, bizId, bizType);
            // The favorite state is observed with this activity as lifecycle owner and pushed into
            // the presenter; loadFavorite then starts the load that fills it.
            EpisodeViewModel favorites = new ViewModelProvider(this, new EpisodeViewModel.Factory(keCourse, bizId, bizType, episode))
                    .get(EpisodeViewModel.class);
            favorites.favoriteState.observe(this, favoritePresenter::setFavorite);
            favorites.loadFavorite();
            topBar.setFavoriteEnable(true);
        } else {
            topBar.setFavoriteEnable(false);
        }
        // 是否可下载
        if (downloadEnable) {
            topBar.setDownloadEnable(true);
            downloadPresenter = new DownloadPresenter(this, topBar, keCourse, episode);
            // The button's first state comes from the download presenter for this course and
            // episode.
            topBar.setDownloadState(downloadPresenter.getDownloadState(keCourse, episode.getId()));
        } else {
            topBar.setDownloadEnable(false);
        }
        //分享默认打开
        topBar.setShareEnable(true);
        playerComponents.add(topBar);
    }

    // Adds the bottom bar, wires media switching, playback, orientation, seek and speed handlers,
    // and registers it for orientation changes.
    public Mp4BottomBar createBottomBar() {
        Mp4BottomBar bottomBar = createBottomBarView(this);
        binding.bottomBarContainer.addView(bottomBar);
        binding.mediaSelectView.setListener(mediaMeta -> {
            // Switching media goes through the presenter and then closes the selection view.
            presenter.switchMedia(mediaMeta);
            binding.mediaSelectView.setVisibility(View.GONE);
        });
        bottomBar.setListener(new Mp4BottomBar.Listener() {
            @Override
            public void onPlayClick(boolean isPlaying) {
                // isPlaying is the state the bar reports after the click: true starts playback and
                // false pauses it.
                if (isPlaying) {
                    presenter.play();
                } else {
                    presenter.pause();
                }
                AnalyticsLogger.log(episode, "fb_course_live_click", isPlaying ? "play" : "suspend", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public void onOrientationClick() {
                if (ViewHelper.isLandscape(orientation)) {
                    // 全屏 --> 竖屏
                    setPortrait();
                } else {
                    // 竖屏 --> 全屏
                    setLandscape();
                }
                AnalyticsLogger.log(episode, "fb_course_live_click", "change.direction", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }

            @Override
            public void onSeekStart() {
                presenter.startSeek();
            }

            @Override
            public void onSeeking(long position, long total, long distance) {
                // A bar drag reports a signed distance; zero or more counts as forward.
                updateSeekProgress(position, total, distance >= 0);
            }

            @Override
            public void onSeekEnd(int position) {
                // A bar drag ends the same way a gesture seek ends: clear the preview, seek, end
                // the seek.
                seekToPosition(position);
            }

            @Override
            public void onMediaClick() {
                setControlsVisible(false);
                binding.mediaSelectView.setData(presenter.getMediaMetas(), presenter.getCurrentMediaMeta());
                binding.mediaSelectView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpeedClick() {
                EventLogger.log(40011723L);
                // Landscape shows a picker with the speed list in reverse order; portrait skips
                // the picker and steps to the next speed.
                if (ViewHelper.isLandscape(orientation)) {
                    float[] floats = FloatArrayUtils.copyOf(SpeedConstants.SPEEDS);
                    FloatArrayUtils.reverse(floats);
                    binding.speedSelectView.setData(floats, presenter.getSpeed(),
                            speed -> {
                                presenter.setSpeed(speed);
                                binding.speedSelectView.setVisibility(View.GONE);
                                String eventName = "";
                                // Only these exact speeds have an analytics name; any other speed
                                // logs nothing here, while live.speed below is still logged.
                                if (speed == 1.0f) {
                                    eventName = "speed1.0";
                                } else if (speed == 1.25f) {
                                    eventName = "speed1.25";
                                } else if (speed == 1.5f) {
                                    eventName = "speed1.5";
                                } else if (speed == 1.75f) {
                                    eventName = "speed1.75";
                                } else if (speed == 2f) {
                                    eventName = "speed2.0";
                                } else if (speed == 3f) {
                                    eventName = "speed3.0";
                                }
                                if (!StringUtils.isEmpty(eventName)) {
                                    AnalyticsLogger.log(episode, "fb_course_live_click", eventName, getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
                                }
                            });
                    binding.speedSelectView.setVisibility(View.VISIBLE);
                } else {
                    presenter.setSpeed(SpeedUtil.next(presenter.getSpeed()));
                }
                AnalyticsLogger.log(episode, "fb_course_live_click", "live.speed", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
            }
        });
        playerComponents.add(bottomBar);
        return bottomBar;
    }

    // Shows or hides the top bar, the bottom bar and the mark panel together; it needs markPanel
    // to exist, so it cannot run before initPlayerComponents has built it.
    public void setControlsVisible(boolean visibility) {
        if (visibility) {
            AnalyticsLogger.log(episode, "fb_course_live_show", "显示控制栏", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
        }
        binding.topBarContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        binding.bottomBarContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
        markPanel.setVisibility(visibility ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showEpisodeEndedDialog() {
        // Playback moves to the next episode when the episode list can do it; without a list, or
        // when playNext returns false, an ended dialog appears.
        if (episodeListComponent == null || !episodeListComponent.playNext(episodeId)) {
            new AlertDialog
                    .Builder(this)
                    .dialogManager(getDialogManager())
                    .title("课程回放已结束")
                    .positiveButton("返回列表")
                    .negativeButton("")
                    .cancelable(false)
                    .listener(new AlertDialog.Listener() {
                        // The dialog cannot be cancelled, and dismissing it closes the screen.
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    })
                    .build()
                    .show();
        }
    }

    // Resizes the video first, then tells each registered view the new orientation.
    public final void applyOrientation(int orientation) {
        updateVideoLayout(orientation);
        for (LiveBarView bar : playerComponents) {
            bar.onOrientationChanged(orientation);
        }
    }

    public void loadCourseNodes() {
        CourseNodeService.getInstance().getEpisodeNodes(keCourse, episodeId, bizId, bizType)
                .subscribe(new BaseRspObserver<NodeWrapper<EpisodeNode>>(this) {
                    @Override
                    public void onSuccess(@NonNull NodeWrapper<EpisodeNode> nodeWrapper) {
                        // A null wrapper or empty child list leaves episodeListComponent null and
                        // the select-course button unwired.
                        if (nodeWrapper == null || CollectionUtils.isEmpty(nodeWrapper.getChildren())) {
                            return;
                        }
                        episodeListComponent = new EpisodeListComponent(getActivity(),
                                binding.episodeListContainer, getSourceType(), keCourse, episode, nodeWrapper);
                        // The bottom bar is built before this request starts, so the check only
                        // matters if the two are created in another order.
                        if (bottomBar != null) {
                            bottomBar.setSelectCourseListener(aVoid -> {
                                AnalyticsLogger.log(episode, "fb_course_live_click", "select.course", getSourceType(), ViewHelper.isLandscape(orientation) ? 12 : 11);
                                episodeListComponent.show();
                                setControlsVisible(false);
                            });
                        }
                    }

                    @Override
                    public void onFailed(int code, Throwable error) {
                        super.onFailed(code, error);
                    }
                });
    }

    // Non-cancelable error dialog whose only button closes the screen; the message line is added
    // only when innerMsg has text.
    public void showLoadError(@NonNull String errMsg, String innerMsg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                .dialogManager(getDialogManager())
                .title(errMsg)
                .cancelable(false)
                .negativeButton(null)
                .positiveButton("确定")
                .listener(new AlertDialog.Listener() {

                    @Override
                    public void onPositiveClick() {
                        finish();
                    }
                });
        if (!StringUtils.isEmpty(innerMsg)) {
            dialogBuilder.message(innerMsg);
        }
        dialogBuilder
                .build()
                .show();
    }

    // Shared end-of-seek path used by the bottom bar: hide the preview, seek to the given seconds,
    // then end the seek.
    public void seekToPosition(int position) {
        clearSeekPreview();
        presenter.seekTo(position);
        presenter.endSeek();
    }
}
