package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import java.util.function.Consumer;

/**
 * The replay player's switch for the scrolling subtitles (the chat messages over the video). The
 * switch's state is kept under the callback's key, so each episode keeps its own.
 */
public class SubtitleController implements LiveBarView {

    public interface SubtitleCallback {
        void onSwitchChanged(String collection, boolean isChecked);

        String getSwitchKey();
    }

    public final ViewGroup container;
    public final SubtitleCallback callback;
    public final CheckBox switchView;

    public SubtitleController(ViewGroup container, SubtitleCallback callback) {
        this.container = container;
        this.callback = callback;
        switchView = new CheckBox(container.getContext());
        switchView.setText("滚动字幕");
        switchView.setTextColor(0xFFFFFFFF);
        container.addView(switchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private SharedPreferences prefs() {
        return container.getContext().getSharedPreferences("video_subtitle", Context.MODE_PRIVATE);
    }

    /** Shows the stored state, then stores and reports each change. */
    public void init() {
        String key = callback.getSwitchKey();
        switchView.setChecked(prefs().getBoolean(key, false));
        switchView.setOnCheckedChangeListener((button, isChecked) -> {
            prefs().edit().putBoolean(key, isChecked).apply();
            callback.onSwitchChanged(key, isChecked);
        });
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The switch is in the landscape controls only.
        container.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
    }

    /**
     * The switch shows and hides with the player's controls; {@code onControls} hears of each
     * change too. {@code scene} is where the page shows as it is bound (11 portrait, 12 landscape).
     */
    public void bind(PlayerControls controls, Consumer<Boolean> onControls, int scene) {
        controls.addVisibilityListener(onControls);
        onOrientationChanged(scene == 11 ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
    }

    /** The same for the live player's bars. */
    public void bind(com.vallenix.android.module.video.refact.webrtc.live.LiveBarPresenter bars, Consumer<Boolean> onControls,
                     int scene) {
        bars.addVisibilityListener(onControls);
        onOrientationChanged(scene == 11 ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
    }
}
