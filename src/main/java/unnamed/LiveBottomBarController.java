/*
 * Drives a live video's bottom bar. The constructor inflates and binds the bar without attaching
 * it and wires the orientation and full-screen buttons; onOrientationChanged lays the widgets out
 * for portrait or landscape and attaches the bar to the container. Full-screen state lives only in
 * the content view's visibility: the full-screen handler toggles it and updateFullscreenButton
 * reads it back. setPresenter must run before the orientation button is clicked. The live-type
 * switch and episode-list button are set up later through setLiveTypeSwitch and setClickListener
 * and show only in landscape.
 */
package unnamed;
import java.util.function.Consumer;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.databinding.VideoNormalLiveBottomBarBinding;
import com.vallenix.android.module.video.refact.webrtc.live.LiveBarPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 底部栏，带直播流切换、全屏切换按钮的一般视频底部栏
 */
public class LiveBottomBarController implements LiveBarPresenter.BarView, LiveBarView {

    public ViewGroup container;
    public View contentView;
    public View barView;
    public Episode episode;
    public int position;

    /**
     * Cached by onOrientationChanged; false until that has run once.
     */
    public boolean landscape;
    public boolean liveTypeEnabled;
    public Consumer<Boolean> liveTypeListener;
    public boolean videoOn = true;
    /**
     * Set by the first switch click; no method here resets it.
     */
    public boolean liveTypeClicked = false;
    public LiveBarPresenter presenter;
    /**
     * While null, the episode-list button stays hidden even in landscape.
     */
    public Consumer<Void> clickListener;

    public VideoNormalLiveBottomBarBinding binding;

    public LiveBottomBarController(final Episode episode,
                                   final int position,
                                   final ViewGroup container,
                                   final View contentView,
                                   final Consumer<Boolean> fullscreenListener) {
        this.episode = episode;
        this.position = position;
        this.container = container;
        this.contentView = contentView;
        // Inflated with no parent, so nothing is shown until onOrientationChanged attaches it to
        // the container.
        barView = ViewHelper.inflate(
                container.getContext(),
                R.layout.video_normal_live_bottom_bar,
                null);
        binding = VideoNormalLiveBottomBarBinding.bind(barView);
        // The handler only records the click for analytics; setting it also makes the container
        // clickable.
        container.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
        binding.bottomBarOrientationSwitch.setOnClickListener(view -> {
            // Throws NullPointerException if setPresenter has not been called yet.
            presenter.toggleOrientation();
            // The last argument is 12 in landscape and 11 otherwise, read from the container's
            // resources at click time; every handler here logs this way.
            AnalyticsLogger.logEvent(episode,
                    "fb_course_live_click",
                    "change.direction",
                    position,
                    ViewHelper.isLandscape(container.getResources()) ?
                            12 : 11);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.bottomBarFullScreenSwitch.setOnClickListener(v -> {
            // Toggles the content; the button state and the listener both get whether it is now hidden (full screen).
            contentView.setVisibility(ViewHelper.isVisible(contentView) ? View.GONE : View.VISIBLE);
            updateFullscreenButton();
            fullscreenListener.accept(!ViewHelper.isVisible(contentView));
            AnalyticsLogger.logEvent(episode,
                    "fb_course_live_click",
                    "fullscreen",
                    position,
                    ViewHelper.isLandscape(container.getResources()) ?
                            12 : 11);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onOrientationChanged(int orientation) {
        landscape = ViewHelper.isLandscape(orientation);
        ((ConstraintLayout.LayoutParams) binding.bottomBarBackground.getLayoutParams()).height = DisplayUtils.dp2px(
                landscape ? 70 : 60);
        ((ConstraintLayout.LayoutParams) binding.bottomBarInfo.getLayoutParams())
                .leftMargin = DisplayUtils.dp2px(landscape ? 12 : 5);
        // Shown only in landscape with a click listener set, the same rule setClickListener
        // applies.
        binding.bottomBarEpisodeList.setVisibility(landscape && clickListener != null ? View.VISIBLE : View.GONE);
        ((ConstraintLayout.LayoutParams) binding.bottomBarVideoSwitch.getLayoutParams())
                .rightMargin = DisplayUtils.dp2px(landscape ? 15 : 10);
        binding.bottomBarVideoSwitch.setVisibility(liveTypeEnabled && landscape ? View.VISIBLE : View.GONE);
        ((ConstraintLayout.LayoutParams) binding.bottomBarFullScreenSwitch.getLayoutParams())
                .rightMargin = DisplayUtils.dp2px(landscape ? 15 : 10);
        updateFullscreenButton();
        binding.bottomBarFullScreenSwitch.setVisibility(landscape ? View.VISIBLE : View.GONE);
        ((ConstraintLayout.LayoutParams) binding.bottomBarOrientationSwitch.getLayoutParams()).rightMargin =
                DisplayUtils.dp2px(landscape ? 15 : 10);
        // Passes landscape as the visibility flag for the orientation switch.
        ViewAnimUtils.setVisibleAnimated(binding.bottomBarOrientationSwitch, landscape);
        // Detaching from any current parent first lets every orientation change re-attach the same
        // bar view.
        if (barView.getParent() != null) {
            ((ViewGroup) barView.getParent()).removeView(barView);
        }
        ViewHelper.attachView(container, barView);
    }

    @Override
    public void setProgress(int cur, int all) {
        // For setProgress(3, 10) the page shows "3" and the count " / 10".
        binding.bottomBarPage.setText(String.valueOf(cur));
        binding.bottomBarPageCount.setText(String.format(" / %s", all));
    }

    public View findBarView(int resId) {
        return barView.findViewById(resId);
    }

    public boolean isLiveTypeEnabled() {
        return liveTypeEnabled;
    }

    @Override
    public boolean isShown() {
        // Reports the container's visibility, whereas setVisibility changes the bar view itself.
        return ViewHelper.isVisible(container);
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public boolean getLiveTypeClicked() {
        return liveTypeClicked;
    }

    @Override
    public void setVisibility(int visibility) {
        this.barView.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        binding.bottomBarTitle.setText(title);
    }

    public void setClickListener(Consumer<Void> clickListener) {
        this.clickListener = clickListener;
        // The handler captures this call's argument, so each call replaces the previous handler;
        // with null the button only records the click.
        binding.bottomBarEpisodeList.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.accept(null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Uses the cached landscape flag, so before the first onOrientationChanged the list stays
        // hidden.
        binding.bottomBarEpisodeList.setVisibility(landscape && clickListener != null ? View.VISIBLE : View.GONE);
    }

    public final void updateFullscreenButton() {
        // The button's full-screen state is the inverse of the content view's visibility.
        ViewAnimUtils.updateFullscreenState(binding.bottomBarFullScreenSwitch, !ViewHelper.isVisible(contentView));
    }

    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
        binding.bottomBarVideoSwitch.setImageResource(videoOn ? R.drawable.video_bottom_bar_video_on :
                R.drawable.video_bottom_bar_video_off);
        // Notifies on every call, not only on switch clicks, so direct callers also reach the
        // listener.
        if (liveTypeListener != null) {
            liveTypeListener.accept(videoOn);
        }
    }

    public void setLiveTypeSwitch(boolean enabled, Consumer<Boolean> listener) {
        this.liveTypeEnabled = enabled;
        this.liveTypeListener = listener;
        // Reads orientation from resources now instead of the cached field, which may not be set
        // yet; the field is left unchanged.
        boolean landscape = ViewHelper.isLandscape(binding.bottomBarVideoSwitch.getResources());
        binding.bottomBarVideoSwitch.setVisibility(enabled && landscape ? View.VISIBLE : View.GONE);
        binding.bottomBarVideoSwitch.setOnClickListener(view -> {
            // Marked before toggling, so getLiveTypeClicked is already true when the listener
            // runs.
            liveTypeClicked = true;
            setVideoOn(!videoOn);
            AnalyticsLogger.logEvent(episode,
                    "fb_course_live_click",
                    "change.livetype",
                    position,
                    ViewHelper.isLandscape(container.getResources()) ?
                            12 : 11);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public LiveBottomBarController setPresenter(final LiveBarPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public void performLiveTypeClick() {
        // callOnClick runs the handler directly, without the accessibility event and click sound
        // that performClick adds; the click still sets liveTypeClicked and is logged.
        binding.bottomBarVideoSwitch.callOnClick();
    }

    /** Back while the video fills the screen brings the content beside it back. */
    public boolean interceptEvent() {
        // Returning false while the content is visible leaves the back event to the caller.
        if (contentView.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Runs the full-screen handler, which shows the content, updates the button, passes the
        // listener the new state and logs the click.
        binding.bottomBarFullScreenSwitch.performClick();
        return true;
    }
}
