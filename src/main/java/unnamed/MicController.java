package unnamed;

import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.truman.common.data.YUVData;

import java.util.function.Consumer;

/** The mic chart's speaker view: who speaks, how long, and their video. */
public interface MicController {
    /** {@code speaker} starts ({@code on}) or stops; {@code onVisible} hears whether the view shows. */
    void notifySpeaker(Speaker speaker, boolean on, Consumer<Boolean> onVisible);

    void renderFrame(int userId, YUVData.Frame frame);

    void setCountdownText(String text);

    void showIdle();

    void showSpeaking();
}
