package com.vallenix.android.module.video.play.page.webrtc.normal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.video.databinding.VideoNormalActivityBinding;
import com.vallenix.android.module.video.play.page.webrtc.BaseWebRTCActivity;
import com.vallenix.android.module.video.refact.common.BrightnessPresenter;
import com.vallenix.android.module.video.refact.common.VolumePresenter;
import com.vallenix.android.module.video.refact.webrtc.common.PlayerPresenter;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import unnamed.BrightnessGesture;
import unnamed.LiveBarView;
import unnamed.OrientationListener;
import unnamed.PlayerUiController;
import unnamed.ScreenSize;
import unnamed.ToastUtils;
import unnamed.VideoUiUtils;
import unnamed.VolumeGesture;
import unnamed.WindowUtils;

/**
 * Layout is driven by the orientation field, not by the live configuration. In multi-window mode
 * the field changes only through switchToLandscape/switchToPortrait.
 */
public abstract class BaseNormalActivity extends BaseWebRTCActivity implements PlayerUiController,
        PlayerPresenter.Host {

    @ViewBinding
    public VideoNormalActivityBinding binding;

    // screen aspect ratio -> fraction of the long side used by the side panel
    public static Map<Float, Float> aspectRatioMap = new HashMap<Float, Float>() {{
        // Keys are width/height ratios, matched by nearest distance in computeVideoWidth. Values
        // multiply the screen height to give the side panel width.
        put(0.65f, 0.30f);
        put(0.56f, 0.26f);
        put(0.5f, 0.3f);
    }};

    public Ticket ticket;
    public List<OrientationListener> listeners = new ArrayList<>();
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;
    public boolean controlsHidden;

    public BrightnessPresenter brightnessPresenter;
    public VolumePresenter volumePresenter;
    public BrightnessGesture brightnessHost;
    public VolumeGesture volumeHost;
    public View divider;
    /** The screen's parts, each laid out again when the screen turns. */
    public List<LiveBarView> components = new ArrayList<>();
    /** The view the player draws into. */
    public View playerSurface;
    public boolean muted;
    /** The player's controls show ({@code true}) or hide: the side panel goes with them. */
    public Consumer<Boolean> controlsCallback = visible -> {
        controlsHidden = !visible;
        updateLayout(orientation);
    };
    /** Where the page shows: 11 in portrait, 12 in landscape (as the page's events tag it). */
    public int scene = 12;

    /** The screen's data (episode, meta, ticket) is loaded; the page is built once it is. */
    public abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkBeforeLoad()) {
            loadData();
        }
    }

    /** Whether the data can load now; a screen that first needs something of the user says no. */
    public boolean checkBeforeLoad() {
        return true;
    }

    /** Builds the page's parts; the shared ones (overlay, brightness, volume) here. */
    public void initViews() {
        initControls();
    }

    /** Back is taken by a part of the page (a panel that closes) before it leaves the page. */
    public boolean interceptBackPressed() {
        return false;
    }

    /** Back in portrait: a part of the page takes it, else the page is left. */
    public void onBackInPortrait() {
        if (!interceptBackPressed()) {
            finish();
        }
    }

    public void updateLayout(int orientation) {
        updateLayoutForOrientation(orientation);
    }

    public void showLoadError(String title, String message) {
        ToastUtils.show(message == null || message.isEmpty() ? title : title + ": " + message);
    }

    @Override
    public void onProgress(long total, long position, boolean forward) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void switchToLandscape() {
        // In multi-window mode the field and layout are switched directly instead of requesting a
        // rotation. Otherwise the change arrives later through onConfigurationChanged.
        if (isInMultiWindowMode()) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            VideoUiUtils.setLandscape(this);
        }
    }

    public void updateLayoutForOrientation(int orientation) {
        ScreenSize screenSize = WindowUtils.getScreenSize(getWindowManager());
        // The side bar's container (a replay's chat, the shopping cart in portrait) is beside the video in
        // landscape and under it in portrait.
        ConstraintLayout.LayoutParams sideBarParams = (ConstraintLayout.LayoutParams) binding.sideBarContainer.getLayoutParams();
        sideBarParams.topToTop = sideBarParams.bottomToBottom = sideBarParams.startToStart = sideBarParams.endToEnd =
                (VideoUiUtils.isLandscape(orientation) ? binding.sidePanel : binding.portraitPanel).getId();
        binding.sideBarContainer.setLayoutParams(sideBarParams);

        if (VideoUiUtils.isLandscape(orientation)) {
            // The panel is hidden while controls are hidden or its chat is (full screen), and then gets width 0.
            binding.sidePanel.setVisibility(controlsHidden || !VideoUiUtils.isVisible(binding.chatContainer) ? View.GONE : View.VISIBLE);
            // The panel's width goes by the screen's upright size, as computeVideoWidth's ratios are.
            int leftPanelWidth = VideoUiUtils.isVisible(binding.sidePanel)
                    ? computeVideoWidth(new ScreenSize(Math.min(screenSize.getWidth(), screenSize.getHeight()),
                            Math.max(screenSize.getWidth(), screenSize.getHeight())))
                    : 0;
            binding.portraitPanel.setVisibility(View.GONE);
            VideoUiUtils.setSize(binding.sidePanel, leftPanelWidth, ConstraintLayout.LayoutParams.MATCH_PARENT);

            ConstraintLayout.LayoutParams mediaParams = (ConstraintLayout.LayoutParams) binding.videoContainer.getLayoutParams();
            // Width 0 lets the constraints size the video beside the panel. The ratio is cleared
            // so the portrait 4:3 does not carry over.
            mediaParams.width = 0;
            mediaParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            mediaParams.dimensionRatio = "";
            binding.videoContainer.setLayoutParams(mediaParams);
        } else {
            binding.portraitPanel.setVisibility(View.VISIBLE);
            binding.sidePanel.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams mediaParams = (ConstraintLayout.LayoutParams) binding.videoContainer.getLayoutParams();
            // Height 0 is derived from the 4:3 ratio. For example, a width of 1080 gives a height
            // of 810.
            mediaParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            mediaParams.height = 0;
            mediaParams.dimensionRatio = "4:3";
            binding.videoContainer.setLayoutParams(mediaParams);
        }
    }

    public final int computeVideoWidth(ScreenSize screenSize) {
        // Example: 1080x1920 gives 0.5625, nearest key 0.56, factor 0.26, width 499. A ratio 1 or
        // more away from every key, such as 2.0, keeps factor 1.0, so width equals height.
        float ratio = (float) screenSize.getWidth() / (float) screenSize.getHeight();
        float videoAspectRatio = 1.f;
        float min = 1.f;
        // HashMap order is unspecified. On an exact tie the strict < keeps whichever key comes
        // first.
        for (float f : aspectRatioMap.keySet()) {
            float diff = ratio - f;
            //who is closer
            if (Math.abs(diff) < min) {
                videoAspectRatio = aspectRatioMap.get(f);
                min = Math.abs(diff);
            }
        }
        return (int) ((float) screenSize.getHeight() * videoAspectRatio);
    }

    public void applyOrientation(int orientation) {
        scene = VideoUiUtils.isLandscape(orientation) ? 12 : 11;
        // Layout is updated before listeners run, so they see the new sizes.
        updateLayoutForOrientation(orientation);
        for (OrientationListener listener : listeners) {
            listener.onOrientationChanged(orientation);
        }
        for (LiveBarView component : components) {
            component.onOrientationChanged(orientation);
        }
    }

    /**
     * Must run before brightness or volume use. onWindowFocusChanged checks for a null presenter
     * because focus can change earlier.
     */
    public void initControls() {
        binding.overlayDismiss.setOnClickListener(v -> {
            hideOverlay();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        brightnessHost = new BrightnessGesture(binding.gestureArea);
        brightnessPresenter = new BrightnessPresenter(this, brightnessHost);
        brightnessHost.setPresenter(brightnessPresenter);

        volumeHost = new VolumeGesture(binding.gestureArea);
        volumePresenter = new VolumePresenter(this, volumeHost);
        volumeHost.setPresenter(volumePresenter);

        binding.moreButton.setOnClickListener(view -> {
            if (binding.morePanel.getVisibility() != View.VISIBLE) {
                binding.morePanel.setVisibility(View.VISIBLE);
            } else {
                binding.morePanel.setVisibility(View.GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void showLoading(boolean cancelable) {
        if (cancelable) {
            getDialogManager().showCancelableProgress(this, null);
        } else {
            getDialogManager().showProgress(this, null);
        }
    }

    public void hideLoading() {
        getDialogManager().dismissProgress();
    }

    public void showFailMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public int currentOrientation() {
        return orientation;
    }

    @Override
    public void hideOverlay() {
        binding.overlay.setVisibility(View.GONE);
    }

    @Override
    public void showOverlay() {
        binding.overlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In multi-window mode the configuration's orientation is ignored. The value set by
        // switchTo* is re-applied instead.
        if (!isInMultiWindowMode()) {
            orientation = newConfig.orientation;
        }
        applyOrientation(orientation);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (brightnessPresenter != null) {
            brightnessPresenter.onFocusChanged(hasFocus);
        }
    }

    @Override
    public void switchToPortrait() {
        if (isInMultiWindowMode()) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            applyOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            VideoUiUtils.setPortrait(this);
        }
    }
}
