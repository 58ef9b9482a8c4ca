package unnamed;

import com.vallenix.android.business.moment.bean.Audio;

import java.util.ArrayList;
import java.util.List;

/** The app's one article audio player: the current item, whether it plays, its rate and position. */
public class AudioPlayer {
    public interface PlayListener {
        void onPlay(Audio audio);

        void onPause(Audio audio);

        void onItemChanged(PlayListItem item);

        void onProgress(int progress, int duration);
    }

    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private final List<PlayListener> listeners = new ArrayList<>();
    private PlayListItem currentItem;
    private boolean playing;
    private float playRate = 1f;
    private int progress;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void addListener(PlayListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayListener listener) {
        listeners.remove(listener);
    }

    public PlayListItem getCurrentItem() {
        return currentItem;
    }

    public Audio getCurrentAudio() {
        return currentItem == null ? null : currentItem.audio;
    }

    public boolean isCurrent(Audio audio) {
        return audio != null && getCurrentAudio() != null && getCurrentAudio().getId() == audio.getId();
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getPlayRate() {
        return playRate;
    }

    public void setPlayRate(float rate) {
        playRate = rate;
    }

    public int getProgress() {
        return progress;
    }

    public void seekTo(int progress) {
        this.progress = progress;
        for (PlayListener l : new ArrayList<>(listeners)) {
            l.onProgress(progress, currentItem.audio.getDuration());
        }
    }

    public void play(PlayListItem item) {
        if (item != currentItem) {
            currentItem = item;
            progress = 0;
            for (PlayListener l : new ArrayList<>(listeners)) {
                l.onItemChanged(item);
            }
        }
        resume();
    }

    public void resume() {
        if (currentItem == null) {
            return;
        }
        playing = true;
        for (PlayListener l : new ArrayList<>(listeners)) {
            l.onPlay(currentItem.audio);
        }
    }

    public void pause() {
        if (currentItem == null) {
            return;
        }
        playing = false;
        for (PlayListener l : new ArrayList<>(listeners)) {
            l.onPause(currentItem.audio);
        }
    }
}
