package unnamed;

import android.content.Context;

/** What the pages ask of the audio player: play an item, pause and resume. */
public class AudioControl {
    private static final AudioControl INSTANCE = new AudioControl();

    public static AudioControl getInstance() {
        return INSTANCE;
    }

    public void play(Context context, PlayListItem item) {
        AudioPlayer.getInstance().play(item);
    }

    public void pause() {
        AudioPlayer.getInstance().pause();
    }

    public void resume() {
        AudioPlayer.getInstance().resume();
    }
}
