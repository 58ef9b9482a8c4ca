package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.servant.R;

/** Window set-up shared by the plain screens. */
public final class UiHelper {
    private UiHelper() {
    }

    /** A white status bar with dark icons. */
    public static void setupWindow(Activity activity) {
        WindowUtils.setStatusBarColor(activity.getWindow(), Color.WHITE);
        WindowUtils.setDarkIcons(activity.getWindow());
    }

    /** A player's play button: it offers to pause while playing, to play while paused. */
    public static void renderPlayState(ImageView playView, boolean playing) {
        playView.setImageResource(playing ? R.drawable.moment_audio_pin_pause : R.drawable.moment_audio_pin_play);
    }

    public static void renderSpeed(TextView speedView, float speed) {
        speedView.setText(speed + "x");
    }

    /** "position / length", each as the players show a time. */
    public static void renderProgress(TextView progressView, int seconds, int duration) {
        progressView.setText(ProgressController.TimeText.of(seconds) + " / " + ProgressController.TimeText.of(duration));
    }
}
