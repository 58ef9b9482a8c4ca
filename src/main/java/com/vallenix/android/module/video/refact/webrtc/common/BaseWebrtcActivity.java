/*
 * Base activity for WebRTC class screens: it opens fullscreen in landscape, sets up the controls,
 * loading, brightness and volume gesture presenters, and sizes the video area for the current
 * orientation. The orientation field holds the Configuration value in use. onConfigurationChanged
 * updates it and calls applyOrientation; in multi-window mode, setLandscape and setPortrait do the
 * same. applyOrientation lays out the video first and then notifies each PlayerView in
 * orientationListeners. Subclasses supply getPlayerPresenter, whose keynote size sets the video
 * container's shape. They also provide videoContainer, which is not assigned here.
 */
package com.vallenix.android.module.video.refact.webrtc.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.module.video.refact.common.BrightnessPresenter;
import com.vallenix.android.module.video.refact.common.VolumePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BrightnessGesture;
import unnamed.ControlsPresenter;
import unnamed.JsonUtils;
import unnamed.LoadingPresenter;
import unnamed.Logger;
import unnamed.PlayerView;
import unnamed.R;
import unnamed.ScreenSize;
import unnamed.WindowUtils;
import unnamed.VolumeGesture;
import unnamed.ViewHelper;
import unnamed.WebrtcView;

public abstract class BaseWebrtcActivity extends BaseActivity implements WebrtcView, PlayerPresenter.Callback {

    @BindView
    public ConstraintLayout rootContainer;
    @BindView
    protected ConstraintLayout videoArea;
    @BindView
    protected LinearLayout questionContainer;
    @BindView
    protected ViewGroup portBottomArea;
    @BindView
    protected ViewGroup landRightArea;
    @BindView
    protected ViewGroup landChatArea;
    @BindView
    protected ViewGroup inputContainer;

    protected BrightnessPresenter brightnessPresenter;
    protected VolumePresenter volumePresenter;
    protected ControlsPresenter controlsPresenter;
    protected LoadingPresenter loadingPresenter;
    public BrightnessGesture brightnessView;
    public VolumeGesture volumeView;
    /**
     * Holds a Configuration.ORIENTATION_* value and starts as landscape in onCreate.
     */
    protected int orientation;
    /**
     * Listeners are notified in insertion order after the layout is done; onCreate registers
     * controlsPresenter first.
     */
    protected List<PlayerView> orientationListeners = new ArrayList<>();
    protected ViewGroup videoContainer;
    /**
     * When true, the landscape layout hides the right area and gives the video the full width.
     */
    protected boolean isRightAreaHidden;


    @Override
    public int getLayoutId() {
        return R.layout.video_webrtc_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Kept in step with the requested orientation so getOrientation is correct before any
        // configuration change arrives.
        orientation = Configuration.ORIENTATION_LANDSCAPE;

        controlsPresenter = new ControlsPresenter(rootContainer, rootContainer);
        orientationListeners.add(controlsPresenter);

        loadingPresenter = new LoadingPresenter(rootContainer);

        // 亮度调节
        brightnessView = new BrightnessGesture(rootContainer);
        brightnessPresenter = new BrightnessPresenter(this, brightnessView);
        brightnessView.setPresenter(brightnessPresenter);

        // 音量调节
        volumeView = new VolumeGesture(rootContainer);
        volumePresenter = new VolumePresenter(this, volumeView);
        volumeView.setPresenter(volumePresenter);

        // Display cutout modes exist only from Android P, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 不使用挖孔区域
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(layoutParams);
        }
    }

    // 屏幕宽高比 -> 横屏右侧区域占屏宽的比例
    static Map<Float, Float> aspectRatioMap = new HashMap<Float, Float>() {
        {
            put(0.65f, 0.3f);
            put(0.56f, 0.26f);
            put(0.5f, 0.3f);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 分屏模式下不根据newConfig更新orientation
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode())) {
            orientation = newConfig.orientation;
        }
        // Runs even when the orientation was kept, so a resized split-screen window still gets a
        // fresh layout.
        applyOrientation(orientation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            log(String.format("onConfigurationChanged isInMultiWindowMode:%s configOrientation:%s, currOrientation:%s, resourceOrientation:%s",
                    isInMultiWindowMode(), newConfig.orientation, orientation, getResources().getConfiguration().orientation));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Brightness handling depends on window focus, so focus changes are forwarded to its
        // presenter.
        brightnessPresenter.onFocusChanged(hasFocus);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setLandscape() {
        // Outside multi-window the rotation is only locked and the field is left unchanged here;
        // inside it, the field is set and the layout applied at once.
        if (!isInMultiWindow()) {
            ViewHelper.lockLandscape(this);
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            applyOrientation(orientation);
        }
    }

    @Override
    public void setPortrait() {
        if (!isInMultiWindow()) {
            ViewHelper.lockPortrait(this);
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            applyOrientation(orientation);
        }
    }

    private boolean isInMultiWindow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }

    protected void applyOrientation(int orientation) {
        adjustVideoContainerSize();
        for (PlayerView listener : orientationListeners) {
            listener.onOrientationChanged(orientation);
        }
    }

    @Override
    public void showLoading() {
        controlsPresenter.show();
        loadingPresenter.show();
    }

    @Override
    public void hideLoading() {
        controlsPresenter.hide();
        loadingPresenter.hide();
    }

    @Override
    public void onEnterClassFailed() {
        // Both overlays are hidden before the dialog; either button closes the activity.
        controlsPresenter.hide();
        loadingPresenter.hide();
        new AlertDialog.Builder(this)
                .setDialogManager(getDialogManager())
                .setMessage("进入教室失败，请稍后重试")
                .setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        BaseWebrtcActivity.this.finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        BaseWebrtcActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    protected abstract PlayerPresenter getPlayerPresenter();

    public void adjustVideoContainerSize() {
        log("adjustVideoContainerSize");
        // With no presenter or no keynote size, keynote is null and layoutVideo sets the areas but
        // leaves the video container's size alone.
        PointF keynote = getPlayerPresenter() != null ? getPlayerPresenter().getKeynoteSize() : null;
        layoutVideo(orientation, videoContainer, keynote);

    }

    private void layoutVideo(int orientation, View videoContainer, PointF keynote) {
        ScreenSize screenSize = WindowUtils.getScreenSize(getWindowManager());
        // These are just the screen's width and height; in full screen the branches below pick the
        // longer and shorter edge with Math.max and Math.min.
        int maxEdge = screenSize.getWidth();
        int minEdge = screenSize.getHeight();
        if (ViewHelper.isLandscape(orientation)) {
            landRightArea.setVisibility(isRightAreaHidden ? View.GONE : View.VISIBLE);
            // The right area's width comes from the screen-ratio table only while it is visible;
            // otherwise it is 0 and the video gets the whole width.
            int rightWidth = ViewHelper.isVisible(landRightArea) ? computeVideoWidth(screenSize) : 0;
            portBottomArea.setVisibility(View.GONE);
            ViewHelper.setSize(landRightArea, rightWidth, -1);
            ViewGroup.LayoutParams layoutParams = videoArea.getLayoutParams();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            // The width matches the constraints, so the video fills what is left beside the
            // right area.
            params.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Ties the video area's right edge to the right area's left edge.
            params.rightToLeft = R.id.land_right_area;
            // An empty ratio clears the portrait 4:3 rule, so the height can fill the parent.
            params.dimensionRatio = "";
            videoArea.setLayoutParams(layoutParams);

            log("adjustVideoContainerSize:" + JsonUtils.toJson(keynote));
            if (keynote != null && keynote.x > 0) {
                int videoAreaWidth = isInMultiWindow() ? maxEdge : Math.max(maxEdge, minEdge);// 分屏模式，宽高直接取全屏的宽高，横屏模式下，宽要减去右边的宽度
                int videoAreaHeight = isInMultiWindow() ? minEdge : Math.min(maxEdge, minEdge);// 分屏模式，宽高直接取全屏的宽高
                // Example: a 2340x1080 full screen gives rightWidth 702 (see computeVideoWidth),
                // so the keynote is fitted into 1638x1080 and the result becomes the video
                // container's size.
                Point containerSize = new Point(videoAreaWidth - rightWidth, videoAreaHeight);
                Point keyPoint = new Point((int) keynote.x, (int) keynote.y);
                Point dest = ImageUtils.scaleToFit(containerSize, keyPoint);
                ViewHelper.setSize(videoContainer, dest.x, dest.y);
                log(String.format("adjustVideoContainerSize, leftAreaSize:%s, keynote:%s, dest:%s",
                        containerSize, keynote, dest));
            }
        } else {
            portBottomArea.setVisibility(View.VISIBLE);
            landRightArea.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = videoArea.getLayoutParams();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            // -1 is ConstraintLayout's UNSET value and removes the landscape link to the right
            // area.
            params.rightToLeft = -1;
            params.dimensionRatio = "4:3";
            videoArea.setLayoutParams(layoutParams);
            if (keynote != null && keynote.x > 0) {
                int containerWidth = isInMultiWindow() ? maxEdge : Math.min(maxEdge, minEdge);// 分屏模式，宽直接取全屏的宽，竖屏模式下，宽取较小的边
                // The same 4:3 shape as the video area: a 1080-wide container is 810 high.
                Point containerSize = new Point(containerWidth, containerWidth * 3 / 4);
                Point keyPoint = new Point((int) keynote.x, (int) keynote.y);
                Point dest = ImageUtils.scaleToFit(containerSize, keyPoint);
                ViewHelper.setSize(videoContainer, dest.x, dest.y);
            }
        }
    }


    private int computeVideoWidth(ScreenSize screenSize) {
        // 取与屏幕宽高比最接近的比例
        float ratio = screenSize.getHeight() * 1.0f / screenSize.getWidth();
        // A key wins only when it is within 1 of the ratio; if none is, fitRatio stays 1 and the
        // right area takes the full screen width. Ties keep whichever key the HashMap yields
        // first.
        float ratioMin = 1f;
        float fitRatio = 1f;
        for (float key : aspectRatioMap.keySet()) {
            float diff = ratio - key;
            if (Math.abs(diff) < ratioMin) {
                fitRatio = aspectRatioMap.get(key);
                ratioMin = Math.abs(diff);
            }
        }
        // The cast truncates: 2340 times 0.3 gives 702.
        return (int) (screenSize.getWidth() * fitRatio);
    }

    private void log(String msg) {
        Logger.log(getClass().getSimpleName(), msg);
    }

}
