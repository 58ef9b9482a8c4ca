/*
 * Inflates a bar of buttons (screen lock, screenshot, sign, and three mark options in a sign
 * panel) into a given container and handles their clicks. Each click updates local views, forwards
 * to the optional CenterBarListener and records analytics tagged with the episode, room type and
 * orientation. The screenshot and mark buttons go through onMainButtonClick, which closes an open
 * sign panel instead of passing the tap on. The overridden bar methods react to orientation
 * changes and show or hide the whole container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.databinding.VideoCenterBarBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CenterBarController implements LiveBarContract.ViewCallback, LiveBarView {
    /**
     * Passed to every analytics call; LiveTypeUtils.isLive on it picks the live or replay label in
     * the stat events.
     */
    public final int roomType;
    public final ViewGroup container;
    public final VideoCenterBarBinding binding;
    public final CenterBarListener listener;
    /**
     * Starts false (unlocked) and is flipped only by the lock button; it decides the lock icon and
     * whether the screenshot and sign buttons are shown.
     */
    public boolean screenLocked;

    public CenterBarController(Episode episode, int roomType, ViewGroup container, CenterBarListener listener) {
        this.roomType = roomType;
        this.container = container;
        this.listener = listener;
        // Inflated without attaching so the binding can be made from it, then added to container
        // by ViewHelper.addView.
        ViewGroup view = (ViewGroup) ViewHelper.inflate(container, R.layout.video_center_bar, false);
        this.binding = VideoCenterBarBinding.bind(view);
        ViewHelper.addView(container, view);
        this.binding.lockScreen.setOnClickListener(v -> {
            // Locking hides the screenshot and sign buttons, and unlocking shows them again. The
            // listener is told after the views change.
            CenterBarController.this.screenLocked = !CenterBarController.this.screenLocked;
            CenterBarController.this.binding.lockScreen.setImageResource(CenterBarController.this.screenLocked ? R.drawable.video_center_bar_lock_screen : R.drawable.video_center_bar_unlock_screen);
            CenterBarController.this.binding.screenshot.setVisibility(CenterBarController.this.screenLocked ? View.GONE : View.VISIBLE);
            CenterBarController.this.binding.sign.setVisibility(CenterBarController.this.screenLocked ? View.GONE : View.VISIBLE);
            if (listener != null) {
                listener.onLockChanged(CenterBarController.this.screenLocked);
            }
            // The last argument is 12 in landscape and 11 otherwise, as in every analytics call in
            // this class.
            AnalyticsLogger.logEvent(episode, "fb_course_live_click", "screenlock", roomType, ViewHelper.isLandscape(container.getResources()) ? 12 : 11);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.binding.screenshot.setOnClickListener(v -> {
            // With the sign panel open this tap only closes it and skips onMainClick;
            // onScreenshotClick is still sent in both cases.
            CenterBarController.this.onMainButtonClick();
            if (listener != null) {
                listener.onScreenshotClick();
            }
            AnalyticsLogger.logEvent(episode, "fb_course_live_click", "screenshot", roomType, ViewHelper.isLandscape(container.getResources()) ? 12 : 11);
            EventLogger.logStat(40011754L, "type", LiveTypeUtils.isLive(roomType) ? "直播" : "回放");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.binding.sign.setOnClickListener(v -> {
            // Toggles the panel; the stat event is logged only when opening it, while the
            // analytics event is logged for both directions.
            if (CenterBarController.this.isSignPanelShown()) {
                CenterBarController.this.hideSignPanel();
            } else {
                CenterBarController.this.showSignPanel();
                EventLogger.logStat(40011755L, "type", LiveTypeUtils.isLive(roomType) ? "直播" : "回放");
            }
            AnalyticsLogger.logEvent(episode, "fb_course_live_click", "sign", roomType, ViewHelper.isLandscape(container.getResources()) ? 12 : 11);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.binding.signDoubt.setOnClickListener(v -> {
            // The three mark buttons share this pattern and differ only in the listener method and
            // the mark_type label they log.
            CenterBarController.this.onMainButtonClick();
            if (listener != null) {
                listener.onDoubtClick();
            }
            AnalyticsLogger.logEvent(episode, "fb_course_live_click", "sign.doubt", roomType, ViewHelper.isLandscape(container.getResources()) ? 12 : 11);
            EventLogger.logStat(40011756L, "type", LiveTypeUtils.isLive(roomType) ? "直播" : "回放", "mark_type", "疑问");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.binding.signKeypoint.setOnClickListener(v -> {
            CenterBarController.this.onMainButtonClick();
            if (listener != null) {
                listener.onKeypointClick();
            }
            AnalyticsLogger.logEvent(episode, "fb_course_live_click", "sign.keypoint", roomType, ViewHelper.isLandscape(container.getResources()) ? 12 : 11);
            EventLogger.logStat(40011756L, "type", LiveTypeUtils.isLive(roomType) ? "直播" : "回放", "mark_type", "重点");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.binding.signSelfDefined.setOnClickListener(v -> {
            CenterBarController.this.onMainButtonClick();
            if (listener != null) {
                listener.onSelfDefinedClick();
            }
            AnalyticsLogger.logEvent(episode, "fb_course_live_click", "sign.selfdefined", roomType, ViewHelper.isLandscape(container.getResources()) ? 12 : 11);
            EventLogger.logStat(40011756L, "type", LiveTypeUtils.isLive(roomType) ? "直播" : "回放", "mark_type", "自定义");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // In landscape the lock button is removed and screenshot and sign shrink from 40dp to 35dp
        // wide; the layout params are changed in place.
        boolean isPortrait = ViewHelper.isPortrait(orientation);
        this.binding.lockScreen.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) this.binding.screenshot.getLayoutParams();
        lp1.width = DisplayUtils.dp2px(isPortrait ? 40 : 35);
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) this.binding.sign.getLayoutParams();
        lp2.width = DisplayUtils.dp2px(isPortrait ? 40 : 35);
    }

    /**
     * Closing an open sign panel takes priority over reporting, so the listener sees onMainClick
     * only when no panel was showing.
     */
    public void onMainButtonClick() {
        if (isSignPanelShown()) {
            hideSignPanel();
        } else if (this.listener != null) {
            this.listener.onMainClick();
        }
    }

    public final void hideSignPanel() {
        this.binding.signPanel.setVisibility(View.GONE);
    }

    @Override
    public boolean isVisible() {
        // Reports the container's visibility, not that of the bar's own inflated view.
        return this.container.getVisibility() == View.VISIBLE;
    }

    public final boolean isSignPanelShown() {
        return this.binding.signPanel.getVisibility() == View.VISIBLE;
    }

    public final void showSignPanel() {
        this.binding.signPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        // 8 is View.GONE, and hiding also closes the sign panel so it is not open when the bar
        // next appears; 0 is View.VISIBLE and logs a show stat on every such call, even if already
        // visible; View.INVISIBLE does neither.
        if (visibility == 8) {
            hideSignPanel();
        }
        this.container.setVisibility(visibility);
        if (visibility == 0) {
            EventLogger.logStat(40011753L, "type", LiveTypeUtils.isLive(this.roomType) ? "直播" : "回放");
        }
    }

    /**
     * Callbacks are sent only when a non-null listener was given to the constructor.
     */
    public interface CenterBarListener {
        void onMainClick();

        void onDoubtClick();

        void onKeypointClick();

        void onSelfDefinedClick();

        void onScreenshotClick();

        void onLockChanged(boolean locked);
    }
}
