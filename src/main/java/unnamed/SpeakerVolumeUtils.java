package unnamed;

import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.truman.engine.BaseEngine;
import com.vallenix.android.truman.engine.LiveEngine;

/** A speaker's shown name and voice level. */
public final class SpeakerVolumeUtils {
    private SpeakerVolumeUtils() {
    }

    public static String getSpeakerName(Speaker speaker) {
        return speaker == null ? "" : speaker.getName();
    }

    /**
     * The level (0..1) on microphone {@code micId}: the live engine tells only the user's own
     * microphone; a replay tells none.
     */
    public static float getVolume(BaseEngine engine, int micId, boolean mine) {
        if (!mine || !(engine instanceof LiveEngine) || engine.isRelease()) {
            return 0f;
        }
        return ((LiveEngine) engine).getSpeechInputLevel() / 8f;
    }
}
